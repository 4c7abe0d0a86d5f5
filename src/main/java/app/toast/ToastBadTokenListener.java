/*
 * Receives the toast whose window add failed with a bad token.
 */
package app.toast;

import android.widget.Toast;

import androidx.annotation.NonNull;

public interface ToastBadTokenListener {

        void onBadToken(@NonNull Toast toast);

}
