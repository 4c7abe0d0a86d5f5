/*
 * Stand-in for the Getui GTC SDK's logger (not served by any registry). It logs to logcat under
 * its global tag when logcat is enabled; file logs go to logcat too, since no log files are kept
 * here.
 */
package com.getui.gtc.base.log;

import android.content.Context;
import android.util.Log;

public class Logger {
    private String tag = "gtc";
    private boolean logcatEnabled = true;

    public Logger(Context context) {
    }

    public void setGlobalTag(String tag) {
        this.tag = tag;
    }

    public void setFileEnableProperty(String property) {
    }

    public void setLogcatEnable(boolean enable) {
        logcatEnabled = enable;
    }

    public void setLogFileNameSuffix(String suffix) {
    }

    public void setStackOffset(int offset) {
    }

    public void d(String message) {
        if (logcatEnabled) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public void w(String message) {
        if (logcatEnabled) {
            Log.w(tag, String.valueOf(message));
        }
    }

    public void w(Throwable throwable) {
        if (logcatEnabled) {
            Log.w(tag, throwable);
        }
    }

    public void e(String message) {
        if (logcatEnabled) {
            Log.e(tag, String.valueOf(message));
        }
    }

    public void e(Throwable throwable) {
        if (logcatEnabled) {
            Log.e(tag, "", throwable);
        }
    }

    /** level is an android.util.Log priority; the sub-tag, message and throwable may each be null. */
    public void filelog(int level, String subTag, String message, Throwable throwable) {
        String text = (subTag == null ? "" : subTag + ": ") + (message == null ? "" : message);
        if (throwable != null) {
            text = text + '\n' + Log.getStackTraceString(throwable);
        }
        Log.println(Math.max(level, Log.VERBOSE), tag, text);
    }
}
