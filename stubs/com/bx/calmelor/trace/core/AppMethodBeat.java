/*
 * Stand-in for the method tracer that the build instruments into every method (i on entry, o on
 * exit, at on window focus). The real tracer is a repackaged APM library that no registry serves;
 * this one keeps the enable switch that the code sets and counts the calls while tracing is on.
 */
package com.bx.calmelor.trace.core;

import android.app.Activity;

public final class AppMethodBeat {
    private static volatile boolean disabled;
    private static volatile long methodCalls;

    private AppMethodBeat() {
    }

    public static void i(int methodId) {
        if (!disabled) {
            methodCalls++;
        }
    }

    public static void o(int methodId) {
    }

    public static void at(Activity activity, boolean hasFocus) {
    }

    public static void setAppMethodBeatDisable(boolean disable) {
        disabled = disable;
    }
}
