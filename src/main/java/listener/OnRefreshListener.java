/*
 * Declares a single callback, onRefresh, which receives the RefreshLayout it concerns.
 */
package listener;

import refresh.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
