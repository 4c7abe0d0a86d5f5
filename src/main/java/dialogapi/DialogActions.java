package dialogapi;

import android.view.View;

import com.velvatra.lux.widget.dialog.luxdialog.LuxDialogDismissEventSource;

import callback.DialogActionCallback;

/**
 * The actions of a LuxDialog; the binders' dismiss and confirm clicks arrive here.
 */
public interface DialogActions extends DialogActionCallback {
    void onDismissEvent(View view, LuxDialogDismissEventSource source);

    void onPositiveClicked(View view);

    @Override
    default void onDismiss(View view, LuxDialogDismissEventSource source) {
        onDismissEvent(view, source);
    }

    @Override
    default void onConfirm(View view) {
        onPositiveClicked(view);
    }
}
