/*
 * True when the running device's API level is Android P or newer.
 */
package ui.util

import android.os.Build

object BuildVersion {
    @JvmStatic
    val isAndroidP: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
}
