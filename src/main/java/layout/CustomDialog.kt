package layout

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/**
 * The app's notice dialog: a title, a message and a positive button, shown as an AlertDialog.
 */
class CustomDialog {

    class Builder(context: Context) {
        private val builder = AlertDialog.Builder(context)

        fun setTitle(title: CharSequence?): Builder = apply { builder.setTitle(title) }

        fun setMessage(message: CharSequence?): Builder = apply { builder.setMessage(message) }

        fun setPositiveButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): Builder =
            apply { builder.setPositiveButton(text, listener) }

        fun create(): AlertDialog = builder.create()
    }
}
