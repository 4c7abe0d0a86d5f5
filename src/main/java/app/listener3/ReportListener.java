/*
 * Declares callbacks for a reporting job's state, reported tab items, progress and a final error
 * code.
 */
package app.listener3;

import java.util.List;

import app.tab.TabItem;

public interface ReportListener {

    void onStateChanged(int state);

    void onItemsReported(List<TabItem> items);

    void onProgress(int position, float progress, int maxProgress);

    void onCompleted(int errorCode);
}
