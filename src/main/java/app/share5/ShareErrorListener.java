/*
 * Adds to ShareListener an error callback carrying an error value and a message.
 */
package app.share5;

/**
 * 带失败原因的回调
 *
 */
public interface ShareErrorListener extends ShareListener {
    void onError(String error, String message);
}
