/*
 * Serializable titled link entry whose free-form type string may equal one of the companion's
 * action constants.
 */
package com.velvatra.android.pt.user.net.response

import java.io.Serializable

data class AboutPtConfigItem(var title: String?, var url: String?, var type: String?) : Serializable {
    companion object {
        /**
         * 检查新版本
         */
        const val CHECK_UPDATE = "checkUpdate"
        /*
         * 给我们评价
         */
        const val LIKE_US = "likeUs"
    }
}
