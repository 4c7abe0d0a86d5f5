/*
 * Device helpers: one reads the app's files directory path through EnvironmentService, and the
 * other reports the device's supported ABI lists to CalmelorMonitor once, gated by a stored config
 * flag.
 */
package app.analytics

import android.content.Context
import android.os.Build
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.environment.EnvironmentService
import app.calmelor.CalmelorMonitor
import config.ConfigManager

/**
 * 设备信息相关的工具类
 */
object DeviceUtils {

    @JvmStatic
    fun getFilesDirPath(): String? {
        AppMethodBeat.i(11601);
        var returnString: String? = EnvironmentService.getInstance().context?.filesDir?.absolutePath;
        AppMethodBeat.o(11601);
        return returnString;
    }

    @JvmStatic
    fun reportAbi(context: Context?) {
        AppMethodBeat.i(11602);
        // Build.SUPPORTED_ABIS and its 32-bit and 64-bit variants exist only from API 21, so older
        // devices return before reading them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            AppMethodBeat.o(11602);
            return;
        }
        context?.let {
            try {
                // The flag defaults to true and is cleared only after logging. If anything throws,
                // the empty catch swallows it and the flag stays set, so the next call tries
                // again.
                if (!ConfigManager.getInstance().get("needABICheck", true)) {
                    AppMethodBeat.o(11602);
                    return;
                }
                val sb = StringBuffer()
                sb.append("abis:")
                Build.SUPPORTED_ABIS?.forEach { item ->
                        sb.append(item).append(",")
                    }
                sb.append("abis32:")
                Build.SUPPORTED_32_BIT_ABIS?.forEach { item ->
                        sb.append(item).append(",")
                    }
                sb.append("abis64:")
                Build.SUPPORTED_64_BIT_ABIS?.forEach { item ->
                        sb.append(item).append(",")
                    }
                // For a device listing arm64-v8a and armeabi-v7a this gives
                // abis:arm64-v8a,armeabi-v7a,abis32:armeabi-v7a,abis64:arm64-v8a, with a comma
                // after every entry.
                val abiInfo = sb.toString()
                CalmelorMonitor.logInfo("container", "abis", abiInfo, Build.FINGERPRINT)
                ConfigManager.getInstance().put("needABICheck", false)
            } catch (e: Throwable) {
            }
        }
        AppMethodBeat.o(11602);
    }
}
