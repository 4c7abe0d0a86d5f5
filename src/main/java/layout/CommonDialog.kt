package layout

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

/**
 * The app's plain message dialog: a title, a message, a positive and a negative button and an action
 * run once the dialog is dismissed.
 */
class CommonDialog {

    class Builder(context: Context?) {
        private val builder = AlertDialog.Builder(context)
        private var dismissAction: Runnable? = null

        fun setTitle(title: CharSequence?) = apply { builder.setTitle(title) }

        fun setMessage(message: CharSequence?) = apply { builder.setMessage(message) }

        fun setPositiveButton(text: CharSequence?, listener: DialogInterface.OnClickListener?) =
            apply { builder.setPositiveButton(text, listener) }

        fun setNegativeButton(text: CharSequence?, listener: DialogInterface.OnClickListener?) =
            apply { builder.setNegativeButton(text, listener) }

        fun setCancelable(cancelable: Boolean) = apply { builder.setCancelable(cancelable) }

        fun setOnDismissAction(action: Runnable) = apply { dismissAction = action }

        fun show(): Dialog = builder.setOnDismissListener { dismissAction?.run() }.show()
    }
}
