/*
 * Signals a load's outcome as success or error, with no data.
 */
package app.callback2;

public interface LoadCallback {
    void onSuccess();

    void onError();
}
