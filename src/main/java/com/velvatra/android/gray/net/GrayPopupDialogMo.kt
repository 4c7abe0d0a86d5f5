/*
 * Carries popup dialog details as mutable nullable strings; versionCode and forceUpdate stay text,
 * leaving any numeric or flag meaning to callers.
 */
package com.velvatra.android.gray.net

import java.io.Serializable

data class GrayPopupDialogMo(var versionName: String?,
                             var versionCode: String?,
                             var forceUpdate: String?,
                             var downloadUrl: String?,
                             var desc: String?,
                             var fileName: String?) : Serializable
