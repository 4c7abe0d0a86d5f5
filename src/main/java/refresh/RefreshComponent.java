package refresh;

import android.view.View;

import com.velvatra.refresh.layout.constant.RefreshState;

/**
 * A header or footer of a refresh layout: its view, and the callbacks of the layout's states.
 */
public interface RefreshComponent {
    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);

    void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight);

    /** Returns how long, in milliseconds, the finished state stays visible. */
    int onFinish(RefreshLayout refreshLayout, boolean success);

    void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight);
}
