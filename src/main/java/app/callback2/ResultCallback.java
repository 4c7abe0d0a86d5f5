/*
 * Receives one string result through a single callback method.
 */
package app.callback2;

public interface ResultCallback {
    void onResult(String str);
}
