/*
 * Result callback given to ImageSaver for the QR image: an error shows a fixed failure toast, a
 * result shows the success tip, and onFinish does nothing.
 */
package com.velvatra.android.pt.user.activity

import com.bx.calmelor.trace.core.AppMethodBeat
import app.toast.ToastUtils2
import res.StringRes
import media.save.AsyncResult

class SaveQrCodeCallback : AsyncResult.Callback<String> {
    override fun onError(e: Throwable?) {
        AppMethodBeat.i(7988);
        ToastUtils2.show("保存失败")
        AppMethodBeat.o(7988);
    }

    /**
     * Delegates to onSaveSuccess, which shows the same tip whatever data holds, null included.
     */
    override fun onResult(data: String?) {
        AppMethodBeat.i(7987);
        onSaveSuccess(data)
        AppMethodBeat.o(7987);
    }

    override fun onFinish() {
    }

    fun onSaveSuccess(savedPath: String?) {
        AppMethodBeat.i(7986);
        ToastUtils2.showText(StringRes.ui_share_qr_code_toast)
        AppMethodBeat.o(7986);
    }
}
