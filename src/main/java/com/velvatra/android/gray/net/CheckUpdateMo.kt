/*
 * Holds update details as mutable nullable strings, so any field may be absent; Serializable
 * allows Java serialization.
 */
package com.velvatra.android.gray.net

import java.io.Serializable

data class CheckUpdateMo(
        var downloadUrl: String?,
        var forceUpdate: String?,
        var description: String?,
        var versionCode: String?,
        var versionName: String?,
        var fileName: String?,
        var channel: String?
) : Serializable
