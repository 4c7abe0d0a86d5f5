/*
 * Runnable that shows a message when storage permission is missing.
 */
package com.velvatra.android.h5container.plugin

import toast.showMessage

object PermissionDeniedTask : Runnable {
    override fun run() {
        showMessage("没有存储权限,保存失败")
    }
}
