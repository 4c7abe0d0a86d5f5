/*
 * Times app start-up from class loading to the end of onCreate and runs the start-up initializers
 * in order. The static block stamps startTime when the class loads. attachBaseContext restarts
 * that stamp when endTime is already set. onCreate then runs the remaining initializers and, in
 * the process whose name matches the package name, reports the elapsed milliseconds through
 * handleApplicationInitEnd. The flag set in attachBaseContext decides which tag that report uses.
 */
package com.velvatra.android.pt.container.application;

import android.app.Application;
import android.content.Context;

import com.bx.calmelor.trace.core.AppMethodBeat;

import app.init.ApplicationInitHelper;
import app.init.StartupTimer;

import app.init2.AppInitializer;
import app.init3.RouterInitializer;

import app.calmelor.CalmelorMonitor;

import app.context.AppContextHelper;
import app.context.AppGlobals;
import app.api.ApiHostInitializer;

import app.startup.AppStartup;

/**
 * 自定义Application实现类
 */
public class PtApplication extends Application {

    private final StartupTimer mInitManager;
    /**
     * Set in attachBaseContext. It is true only when endTime was already nonzero, which switches
     * the reported detail tag and adds an extra log line.
     */
    private boolean isShouldHandleRest;

    /**
     * Stamped when the class loads; attachBaseContext overwrites it only when endTime is already
     * nonzero.
     */
    public static long startTime;
    /**
     * Stays zero until handleApplicationInitEnd runs in the main process; read through getEndTime.
     */
    private static long endTime;

    static {
        AppMethodBeat.i(22759);
        startTime = System.nanoTime();
        endTime = 0;
        AppMethodBeat.o(22759);
    }

    {
        AppMethodBeat.i(22755);
        isShouldHandleRest = false;
        mInitManager = new StartupTimer();
        AppMethodBeat.o(22755);
    }

    public PtApplication() {
    }

    public static long getEndTime() {
        return endTime;
    }

    /**
     * 重写Application的attachBaseContext方法
     */
    @Override
    public void attachBaseContext(Context base) {
        AppMethodBeat.i(22756);
        super.attachBaseContext(base);
        // A nonzero endTime means the static fields still hold values from an earlier run in this
        // process, so startTime is restamped here to time only this launch.
        if (endTime > 0) {
            startTime = System.nanoTime();
            isShouldHandleRest = true;
        } else {
            isShouldHandleRest = false;
        }
        AppContextHelper.attach(base);

        AppInitializer.init(this);
        AppMethodBeat.o(22756);
    }

    @Override
    public void onCreate() {
        AppMethodBeat.i(22757);
        super.onCreate();
        // Resolved up front and compared with the package name after the initializers finish.
        String processName = AppStartup.getProcessName(this);

        mInitManager.record(this);

        AppGlobals.init(this, false);
        RouterInitializer.initRouter(this, false);
        ApiHostInitializer.applyEnvironmentHosts();
        ApplicationInitHelper.initIfEnabled(this);

        // In any other process endTime stays zero and no duration is reported.
        if (AppStartup.isSameProcess(getPackageName(), processName)) {
            handleApplicationInitEnd();
        }
        AppMethodBeat.o(22757);
    }

    private void handleApplicationInitEnd() {
        AppMethodBeat.i(22758);
        endTime = System.nanoTime();

        String detailTag;
        if (isShouldHandleRest) {
            detailTag = "Custom_Application_Init_Rested";
        } else {
            detailTag = "Custom_Application_Init";
        }
        // Nanoseconds divided by 1,000,000 give whole milliseconds, truncated: 350,400,000 ns
        // reports 350.
        CalmelorMonitor.instance.recordDuration("Custom_Application_Init", detailTag, (endTime - startTime) / 1000000);

        if (isShouldHandleRest) {
            CalmelorMonitor.instance.logInfo("CustomDataAnalyze", "RestStartTime", "class static field hasn't been reset, should reset manually");
        }
        AppMethodBeat.o(22758);
    }

}
