/*
 * Runs device-identifier setup through MiitIdListener, but only on devices and channels that pass
 * two checks. initMiit calls isDeviceSupported first and isChannelAllowed second, and runs
 * initDeviceIds only when both return true. It returns false only when that setup throws; a
 * skipped setup still returns true. Each method brackets its body with AppMethodBeat.i and
 * AppMethodBeat.o using the same id, and calls o before every return.
 */
package app.init

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.environment.EnvironmentService
import log.Logger2

object MiitHelper {

    /**
     * Compared as a substring of Build.MODEL, so any model string that contains it is excluded
     * too.
     */
    private val DOOM_DEVICE_MODEL = "NX563J"

    /**
     * The result only means "did not fail". For example, on a Samsung device nothing runs and the
     * method still returns true.
     */
    fun initMiit(context: Context): Boolean {
        AppMethodBeat.i(24622)
        // The && short-circuits, so the channel is never read on an excluded device.
        if (isDeviceSupported() && isChannelAllowed()) {
            try {
                MiitIdListener.getInstance().initDeviceIds(context)
                Logger2.log("MiitInit", "Miit初始化成功 渠道号:" + EnvironmentService.getInstance().getChannel())
            } catch (t: Throwable) {
                // Any Throwable is swallowed here, Errors included, and o is called before this
                // early return so the trace pair stays matched.
                AppMethodBeat.o(24622)
                return false
            }
        }
        AppMethodBeat.o(24622)
        return true
    }

    fun isDeviceSupported(): Boolean {
        //三星设备返回false
        AppMethodBeat.i(24673)
        val brand = Build.BRAND
        if (!TextUtils.isEmpty(brand)) {
            // The match is case-sensitive, so only a brand containing the lowercase text "samsung"
            // is excluded.
            if (brand.contains("samsung")) {
                AppMethodBeat.o(24673)
                return false
            }
        }
        val model = Build.MODEL
        // An empty model skips the check, and the device counts as supported.
        if (!TextUtils.isEmpty(model)) {
            if (model.contains(DOOM_DEVICE_MODEL)) {
                AppMethodBeat.o(24673)
                return false
            }
        }
        AppMethodBeat.o(24673)
        return true
    }

    /**
     * 渠道白名单
     */
    fun isChannelAllowed(): Boolean {
        AppMethodBeat.i(24639)
        val service = EnvironmentService.getInstance()
        // In production every channel passes, even an empty one, so the whitelist below only
        // applies outside production.
        if (service != null && service.isProduction) {
            //生产环境
            AppMethodBeat.o(24639)
            return true
        }

        val channel = EnvironmentService.getInstance().getChannel()
        // Outside production, a missing or empty channel is rejected.
        if (TextUtils.isEmpty(channel)) {
            AppMethodBeat.o(24639)
            return false
        }

        // Matching is by prefix, so "pt-gdt-01" passes. && binds tighter than ||, so the SDK check
        // applies only to "pt-xm" channels: "pt-xm1" passes on API 28 (P) or later and fails below
        // it.
        val isChannelAllow: Boolean = channel.startsWith("pt-toutiao") ||
                channel.startsWith("pt-gdt") ||
                channel.startsWith("pt-weibo") ||
                channel.startsWith("pt-bilibili") ||
                channel.startsWith("pt-kuaishou") ||
                channel.startsWith("pt-ks") ||
                channel.startsWith("pt-kjd") ||
                channel.startsWith("pt-zuiyou") ||
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && channel.startsWith("pt-xm")
        AppMethodBeat.o(24639)
        return isChannelAllow
    }

}
