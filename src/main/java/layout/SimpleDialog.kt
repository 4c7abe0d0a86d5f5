package layout

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

/** A plain alert: a title and one button whose click goes to the given listener. */
object SimpleDialog {

    class Builder(context: Context) {
        private val builder = AlertDialog.Builder(context)

        fun setTitle(title: String): Builder {
            builder.setTitle(title)
            return this
        }

        fun setButton(text: String, listener: DialogInterface.OnClickListener?): Builder {
            builder.setPositiveButton(text, listener)
            return this
        }

        fun show(): AlertDialog = builder.show()
    }
}
