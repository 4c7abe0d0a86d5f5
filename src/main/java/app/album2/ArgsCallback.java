/*
 * Untyped vararg callback; withTmpCropDir passes the crop directory path as args[0].
 */
package app.album2;

@FunctionalInterface
public interface ArgsCallback {
    void onResult(Object... args);
}
