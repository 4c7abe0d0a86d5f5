package app.listener;

/**
 * item事件监听器
 */
public interface OnItemEventListener {

    /**
     * 响应事件
     */
    void onEvent(String eventName, Object arg, Object item);
}
