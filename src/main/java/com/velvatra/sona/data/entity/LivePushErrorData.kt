/*
 * Holds a live-push error code and its message as a serializable pair.
 */
package com.velvatra.sona.data.entity

import java.io.Serializable

data class LivePushErrorData(var code: String, var err: String) : Serializable {
    /**
     * Codes are strings, so match them against code by string equality.
     */
    companion object {
        /**录屏申请权限被拒绝*/
        const val SCREEN_RECORD_PERMISSION_DENY = "1"
        /**投屏被占用*/
        const val SCREEN_RECORD_COLLIDE = "2"
    }
}
