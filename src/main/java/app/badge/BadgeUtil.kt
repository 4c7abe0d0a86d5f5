/*
 * Sets the app icon badge number through a launcher content provider chosen from
 * Build.MANUFACTURER. setBadgeCount clamps the count at zero, skips a value equal to the cached
 * last one, and dispatches to setHuaweiBadge or setOppoBadge. A thrown exception is logged and
 * leaves the cache unchanged, so the same count is tried again on the next call.
 */
package app.badge

import android.net.Uri
import android.os.Build
import android.os.Bundle
import app.log.Logger2
import app.util4.ClassChecker as ClassExistenceChecker
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.environment.EnvironmentService
import kotlin.math.max

object BadgeUtil {
    /**
     * setHuaweiBadge reads these as the "package" and "class" values on every call, so changing
     * them affects the next update.
     */
    var packageName = "com.velbevio.gaigai"
    var className = "com.bx.container.splash.SplashActivity"
    //增加缓存，避免短时间（有些场景会有多次）重复设置
    private var badgeCount = -1


    @JvmStatic
    fun setBadgeCount(alertCount: Int) {
        AppMethodBeat.i(8943)
        // This compares the raw argument, not the clamped value. While the cache still holds its
        // initial -1, a call with -1 returns here. After a negative count such as -5 is stored as
        // 0, a repeated -5 is sent again.
        if (badgeCount == alertCount) {
            AppMethodBeat.o(8943)
            return
        }
        val tempCount = max(alertCount, 0)
        val manufacturer = Build.MANUFACTURER
        var isSuc = true
        isSuc = try {
            when {
                manufacturer.equals("Huawei", true) -> {
                    setHuaweiBadge(tempCount)
                }
                manufacturer.equals("Xiaomi", true) -> {
                    //No Support
                }
                manufacturer.equals("vivo", true) -> {
                    setVivoBadge()
                }
                manufacturer.equals("OPPO", true) -> {
                    setOppoBadge(tempCount)
                }
            }
            // Branches that do nothing, and manufacturers with no branch, still count as success,
            // so their count is cached.
            true
        } catch (e: Throwable) {
            Logger2.e(
                "BadgeUtil",
                String.format("setMsgBadge manufacturer:%s badgeCount:%s, exception:%s", manufacturer, tempCount, e.message)
            )
            false
        }
        if (!isSuc) {
            AppMethodBeat.o(8943)
            return
        }
        badgeCount = tempCount
        AppMethodBeat.o(8943)
    }

    fun setVivoBadge() {
        // vivo 不设置角标
    }

    fun setHuaweiBadge(count: Int) {
        AppMethodBeat.i(8944)
        val context = EnvironmentService.getInstance().context
        val contentValues = Bundle()
        contentValues.putString("package", packageName)
        ClassExistenceChecker.checkClassExists(className)
        contentValues.putString("class", className)
        contentValues.putInt("badgenumber", count)
        context.contentResolver.call(
            Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
            "change_badge", null, contentValues
        )
        AppMethodBeat.o(8944)
    }

    fun setOppoBadge(count: Int) {
        AppMethodBeat.i(8946)
        val bundle = Bundle()
        bundle.putInt(
            "app_badge_count",
            count
        )
        val context = EnvironmentService.getInstance().context
        val uri =
            Uri.parse("content://com.android.badge/badge")
        context.contentResolver.call(
            uri,
            "setAppBadgeCount",
            null,
            bundle
        )
        AppMethodBeat.o(8946)
    }

}
