/*
 * Keeps the network module's shared state in two static fields, the Application and the NetConfig.
 * init stores the Application and passes it to MapiSign.init, and the two-argument form also swaps
 * in a non-null config. getApplication works before init by falling back to EnvironmentService's
 * context.
 */
package com.elralix.net;

import android.app.Application;
import android.content.Context;
import android.yupaopao.mapisign.MapiSign;

import androidx.annotation.NonNull;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.net.bean.NetConfig;
import com.velvatra.environment.EnvironmentService;

/**
 * module 统一管理工具
 */
public class NetModule {

    private static Application mApplication;
    @NonNull
    private static NetConfig sNetConfig;

    static {
        AppMethodBeat.i(776);
        // Set in the static initializer so getNetConfig returns a default config even if init is
        // never called.
        sNetConfig = new NetConfig();
        AppMethodBeat.o(776);
    }

    private NetModule() {}

    public static Context getApplication() {
        AppMethodBeat.i(775);
        if(mApplication != null){
            AppMethodBeat.o(775);
            return mApplication;
        }
        Context context = EnvironmentService.getInstance().getContext();
        AppMethodBeat.o(775);
        return context;
    }

    /**
     * 获取网络模块的配置信息
     */
    @NonNull
    public static NetConfig getNetConfig() {
        return sNetConfig;
    }

    /**
     * @param application 应用的Application
     */
    public static void init(Application application) {
        AppMethodBeat.i(773);
        mApplication = application;
        MapiSign.init(application);
        AppMethodBeat.o(773);
    }

    /**
     * 初始化net模块需要的配置
     *
     * @param netConfig   配置信息
     */
    public static void init(Application application, NetConfig netConfig) {
        AppMethodBeat.i(774);
        init(application);
        // A null argument keeps the current config, so init(app, null) behaves like init(app).
        if (netConfig != null) {
            sNetConfig = netConfig;
        }
        AppMethodBeat.o(774);
    }

}
