/*
 * Shared error handler for image downloads that ignores the throwable and shows a generic
 * save-failed toast.
 */
package com.velvatra.android.h5container.plugin

import io.reactivex.functions.Consumer

import app.event.ToastUtil

object SaveErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        onSaveError(t)
    }

    private fun onSaveError(error: Throwable) {
        ToastUtil.showToast("保存图片失败")
    }
}
