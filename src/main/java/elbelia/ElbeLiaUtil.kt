/*
 * Drops references held through private platform fields so that dialogs and views stop being
 * reachable from them. fixDialogLeak reads Dialog's pending cancel and show Messages by
 * reflection, recycles them and clears both listeners. fixInputMethodLeak sets
 * InputMethodManager's mLastSrvView field to null. It caches the resolved Field across calls, and
 * the enabled flag shuts the feature off for good once the lookup fails.
 */
package elbelia

import android.app.Dialog
import android.content.Context
import android.os.Message
import android.util.Log
import android.view.inputmethod.InputMethodManager
import androidx.cardview.widget.CardView
import java.lang.reflect.Field

object ElbeLiaUtil {
    /**
     * Process-wide state. Once it is false, every later fixInputMethodLeak call returns at once.
     */
    private var enabled = true
    /**
     * The resolved mLastSrvView field, reused so that later calls skip the reflective lookup.
     */
    private var lastSrvViewField: Field? = null
    private val cardViewClasses = setOf<Class<CardView>>(CardView::class.java)

    /**
     * A null dialog is ignored. Both Messages are recycled before the listeners are cleared.
     */
    fun fixDialogLeak(dialog: Dialog?) {
        if (dialog != null) {
            recycleMessage(getFieldValue(dialog, "mCancelMessage"), "mCancelMessage")
            recycleMessage(getFieldValue(dialog, "mShowMessage"), "mShowMessage")
            dialog.setOnDismissListener(null)
            dialog.setOnCancelListener(null)
        }
    }

    /**
     * Returns null for a null argument, for an unknown field name, or for any reflection failure,
     * because every Throwable is caught.
     */
    fun getFieldValue(dialog: Dialog?, fieldName: String?): Any? {
        try {
            if (dialog == null || fieldName == null) {
                return null
            }
            // getDeclaredField searches only the given class, so the lookup uses Dialog, which declares the fields.
            val field = Dialog::class.java.getDeclaredField(fieldName)
            field.isAccessible = true
            return field.get(dialog)
        } catch (ignore: Throwable) {
            return null
        }
    }

    fun recycleMessage(value: Any?, fieldName: String?) {
        // Null and any value that is not a Message are ignored.
        if (value is Message) {
            value.recycle()
            Log.v("ElbeLiaUtil", "fixDialogLeak $fieldName success!!!")
        }
    }

    fun fixInputMethodLeak(context: Context?) {
        if (context != null) {
            if (!enabled) {
                return
            }
            // If the system service is unavailable, the method does nothing and enabled stays
            // unchanged.
            val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            if (inputMethodManager != null) {
                val targetViews = arrayOf("mLastSrvView")
                // Stays disabled when the field cannot be resolved
                enabled = false
                for (targetView in targetViews) {
                    try {
                        val declaredField: Field? =
                            lastSrvViewField ?: inputMethodManager::class.java.getDeclaredField(
                                targetView
                            ).also {
                                lastSrvViewField = it
                            }
                        if (declaredField != null) {
                            enabled = true
                        }
                        if (declaredField != null) {
                            declaredField.isAccessible = true
                            // Clearing the field drops the manager's reference to the last served
                            // view.
                            declaredField.set(inputMethodManager, null as Any?)
                        }
                    } catch (ignore: Throwable) {
                    }
                }
            }
        }
    }
}
