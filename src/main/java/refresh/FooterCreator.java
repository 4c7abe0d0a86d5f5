package refresh;

import android.content.Context;

/**
 * Makes the footer of a refresh layout that has none.
 */
public interface FooterCreator {
    RefreshFooter createFooter(Context context, RefreshLayout layout);
}
