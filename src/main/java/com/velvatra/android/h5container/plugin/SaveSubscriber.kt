/*
 * Receives the save result: it casts each value to String and shows a success toast, or a failure
 * toast after the base class handles the error.
 */
package com.velvatra.android.h5container.plugin

import com.elralix.net.lift.ResultSubscriber

import app.event.ToastUtil

class SaveSubscriber : ResultSubscriber<String>() {
    override fun onNext(o: Any?) {
        onSaveSuccess(o as String)
    }

    override fun onError(e1: Throwable) {
        super.onError(e1)
        ToastUtil.showToast("保存图片失败")
    }

    private fun onSaveSuccess(path: String) {
        ToastUtil.showToast("保存图片成功")
    }
}
