/*
 * Holds one offline resource package entry with its version, md5 and two download URLs.
 */
package com.velvatra.android.h5container.preload.data

import java.io.Serializable

data class OfflineItem(
    val key: String?,
//bundle_id
    var desc: String?,
//描述，不一定有
    var version: String?,
//版本号，不一定有
    var warmUp: Boolean?,
//是否预安装
    var md5: String?,
//资源包md5
    var downloadUrl: String?,
//地址
    var downloadUrl2: String?) : Serializable {
    /**
     * An entry is valid only when key, downloadUrl and version are all non-empty; md5, warmUp and
     * downloadUrl2 may be missing.
     */
    fun isValid(): Boolean {
        return !key.isNullOrEmpty() && !downloadUrl.isNullOrEmpty() && !version.isNullOrEmpty()
    }
}
