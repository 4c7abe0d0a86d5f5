package toast

import app.toast.ToastUtils2

/** Shows a short plain toast. */
fun showMessage(text: CharSequence?) {
    ToastUtils2.show(text)
}
