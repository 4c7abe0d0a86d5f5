package gp;

import diagnose.DiagnoseCallback;

/**
 * A screen's view of a network diagnosis: each result arrives as output text.
 */
public interface DiagnoseListener extends DiagnoseCallback {
    void onOutput(String text);

    @Override
    default void onResult(String result) {
        onOutput(result);
    }
}
