/*
 * Contract for filling an inflated dialog view from builder settings and routing its clicks.
 */
package dialog;

import android.view.View;

import com.velvatra.lux.widget.dialog.LuxDialog;

import callback.DialogActionCallback;

public interface DialogBinder {
    void bind(View rootView, LuxDialog.Builder builder, DialogActionCallback callback);
}
