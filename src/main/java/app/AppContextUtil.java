/*
 * Gives static access to the application Context from AppGlobals, and reads the app's version name
 * through the PackageManager, returning an empty string when that lookup throws.
 */
package app;

import android.app.Application;
import android.content.Context;

import com.bx.calmelor.trace.core.AppMethodBeat;

import app.context.AppGlobals;

public class AppContextUtil {

    public static Context getAppContext() {
        AppMethodBeat.i(570);
        Application application = AppGlobals.getApplication();
        AppMethodBeat.o(570);
        return application;
    }

    public static String getVersionName() {
        AppMethodBeat.i(573);
        try {
            // Both getAppContext calls go through AppGlobals; flags 0 asks for the basic
            // PackageInfo only.
            String versionName = getAppContext().getPackageManager().getPackageInfo(
                    getAppContext().getPackageName(), 0
            ).versionName;
            AppMethodBeat.o(573);
            return versionName;
        } catch (Exception e) {
            // ignore
        }
        // Reached after any exception, such as an unknown package name.
        AppMethodBeat.o(573);
        return "";
    }

}
