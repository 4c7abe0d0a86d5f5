package refresh;

import android.view.View;

/** Decides whether the content may be pulled to refresh or to load more. */
public interface ScrollCheckListener {
    boolean canRefresh(View content);

    boolean canLoadMore(View content);
}
