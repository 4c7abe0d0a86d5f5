package app.push2

import app.calmelor.CalmelorMonitor

/**
 * Reports when the Xposed hooking framework is loaded into the app's process.
 */
object XposedDetector {

    private const val XPOSED_BRIDGE = "de.robv.android.xposed.XposedBridge"

    @JvmStatic
    fun check(): Boolean {
        val present = try {
            Class.forName(XPOSED_BRIDGE, false, ClassLoader.getSystemClassLoader())
            true
        } catch (e: Throwable) {
            false
        }
        if (present) {
            CalmelorMonitor.logWarn("Security", "Xposed", "$XPOSED_BRIDGE is loaded")
        }
        return present
    }
}
