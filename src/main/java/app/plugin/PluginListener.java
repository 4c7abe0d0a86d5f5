/*
 * Reports an operation's outcome: success, or failure with code and description.
 */
package app.plugin;

public interface PluginListener {
    /**
     * 执行成功
     */
    void onSuccess();

    /**
     * 执行失败
     */
    void onError(int errorCode, String errorDescription);
}
