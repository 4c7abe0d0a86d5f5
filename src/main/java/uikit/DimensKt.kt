package uikit

import android.content.res.Resources

/**
 * dp to pixels on this device's screen, rounded.
 */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
