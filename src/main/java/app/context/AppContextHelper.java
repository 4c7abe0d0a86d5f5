package app.context;

import android.content.Context;

/**
 * Holds the application's base context from attachBaseContext on, before onCreate runs.
 */
public class AppContextHelper {

    public static Context baseContext;

    public static void attach(Context base) {
        baseContext = base;
    }
}
