/*
 * Holds the Application and debug flag in static fields that init sets for the process; the
 * getters return them unchanged.
 */
package app.context;

import android.annotation.SuppressLint;
import android.app.Application;

/**
 * SDK全局变量存储
 */
public class AppGlobals {
    @SuppressLint("StaticFieldLeak")
    public static Application application;
    public static boolean debug;

    /**
     * 获取全局应用程序Applcation
     */
    public static Application getApplication() {
        return application;
    }

    /**
     * 初始化
     */
    public static void init(Application application, boolean isDebug) {
        // Until init runs, getApplication returns null and getDebug returns false.
        AppGlobals.application = application;
        AppGlobals.debug = isDebug;
    }

    public static boolean getDebug() {
        return debug;
    }
}
