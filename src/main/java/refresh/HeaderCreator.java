package refresh;

import android.content.Context;

/**
 * Makes the header of a refresh layout that has none.
 */
public interface HeaderCreator {
    RefreshHeader createHeader(Context context, RefreshLayout layout);
}
