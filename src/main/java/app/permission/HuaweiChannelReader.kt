/*
 * Reads install attribution for this app from the Huawei app market content provider, but only
 * when the environment channel is "pt-hw". It queries the provider with the app's package name as
 * the selection argument and reads the first row into an OuterMarketTrackMo. The referrer and two
 * time columns are always read, and the track id is added when enough columns exist. It returns
 * null for another channel or a blank package name; otherwise it returns the object, which stays
 * empty if the query returns null, has too few columns or throws. Errors go to CalmelorMonitor,
 * and the cursor is closed in finally.
 */
package app.permission

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import app.logger.Logger2
import app.push2.CrashReasonHelper
import app.calmelor.CalmelorMonitor
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.container.permission.OuterMarketTrackMo
import com.velvatra.environment.EnvironmentService

/**
 * 从华为应用市场读取安装来源信息
 */
object HuaweiChannelReader {

    fun readChannelInfo(): OuterMarketTrackMo? {
        AppMethodBeat.i(24858);
        val environmentService = EnvironmentService.getInstance()
        // Any other channel returns null at once, without touching the content provider.
        if (!TextUtils.equals("pt-hw", environmentService.getChannel())) {
            AppMethodBeat.o(24858);
            return null;
        }
        val mo = OuterMarketTrackMo()
        val parse: Uri = Uri.parse("content://com.huawei.appmarket.commondata/item/5")
        var cursor: Cursor? = null
        val context: Context = environmentService.getContext()
        val resolver: ContentResolver = context.getContentResolver()
        val packageName: String? = context.packageName
        if (packageName == null || packageName.isBlank()) {
            AppMethodBeat.o(24858);
            return null;
        }
        // The package name goes in selectionArgs while the selection itself is null.
        val hw = arrayOf(
            packageName
        )
        try {
            cursor = resolver.query(parse, null, null, hw, null)
            if (cursor != null) {
                // If the cursor has no row, the getString calls below throw and are handled by the
                // catch block, so mo comes back with no fields set.
                cursor.moveToFirst()
                when {
                    // Five or more columns read indexes 0, 1, 2 and 4 and skip 3; three or four
                    // columns read 0 to 2; two or fewer set nothing.
                    cursor.columnCount > 4 -> {
                        mo.INDEX_REFERRER = cursor.getString(0)
                        mo.INDEX_ENTER_AG_TIME = cursor.getString(1)
                        mo.INDEX_INSTALLED_FINISH_TIME = cursor.getString(2)
                        mo.INDEX_TRACKID = cursor.getString(4)
                        Logger2.info("huawei ad channel:" + mo.INDEX_TRACKID)
                    }
                    cursor.columnCount > 2 -> {
                        mo.INDEX_REFERRER = cursor.getString(0)
                        mo.INDEX_ENTER_AG_TIME = cursor.getString(1)
                        mo.INDEX_INSTALLED_FINISH_TIME = cursor.getString(2)
                        Logger2.info("huawei ad channel:" + mo.INDEX_REFERRER)
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
        } catch (throwable: Throwable) {
            // Both the reason extracted from the stack trace and the full stack trace text are
            // sent with the report.
            val stackTraceString = Log.getStackTraceString(throwable)
            CalmelorMonitor.instance.reportMonitor(
                "container",
                "HuaweiChannel", CrashReasonHelper.Formatter.extractReason(stackTraceString),
                stackTraceString
            )
        } finally {
            cursor?.close()
        }
        AppMethodBeat.o(24858);
        // mo is returned even after an exception, so callers get a non-null object whenever the
        // channel and package checks passed.
        return mo
    }
}
