/*
 * Supplies display text for permission prompts: the app name from shared resources with a fixed
 * fallback, and a readable label for a permission string.
 */
package app.permission

import com.bx.calmelor.trace.core.AppMethodBeat
import app.theme2.ShareResourceIds

object PermissionNameResolver {

    fun getAppName(): String? {
        AppMethodBeat.i(24975);
        var app_name_ft = ui.util.getStringById(ShareResourceIds.appName)
        // A fixed name is used when the resource lookup returns null.
        if (null == app_name_ft) {
            app_name_ft = "耶扑"
        }
        AppMethodBeat.o(24975);
        return app_name_ft;
    }

    fun getPermissionLabel(permission: String): String {
        AppMethodBeat.i(24974);
        val defaultValue: String = permission

        var result: String = defaultValue
        // The hash match is confirmed with an equals check, so only that exact permission gets the
        // clipboard label and every other string returns itself.
        result = when (permission.hashCode()) {
            1545114902 -> if (permission == "android.permission.READ_CLIPBOARD_IN_BACKGROUND") "粘贴板" else defaultValue
            else -> defaultValue
        }
        AppMethodBeat.o(24974);
        return result
    }

}
