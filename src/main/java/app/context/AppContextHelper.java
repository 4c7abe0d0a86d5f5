package app.context;

import android.content.Context;

/**
 * Keeps the Application's base context, handed over in attachBaseContext before onCreate runs.
 */
public class AppContextHelper {

    private static Context baseContext;

    public static void attach(Context base) {
        baseContext = base;
    }

    public static Context getBaseContext() {
        return baseContext;
    }
}
