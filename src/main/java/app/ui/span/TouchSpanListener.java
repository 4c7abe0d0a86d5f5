package app.ui.span;

/**
 * 处理span点击是否被命中的回调
 */
public interface TouchSpanListener {
    /**
     * 设置span是否被触摸命中
     * @param hit 是否命中
     */
    void setTouchSpanHit(boolean hit);
}
