package callback;

import android.view.View;

import com.velvatra.lux.widget.dialog.luxdialog.LuxDialogDismissEventSource;

/**
 * Receives the clicks that a dialog binder routes from the dialog's views.
 */
public interface DialogActionCallback {
    void onDismiss(View view, LuxDialogDismissEventSource source);

    void onConfirm(View view);
}
