/*
 * Initializes the ARouter routing library for the application and enables its logging and debug
 * mode first when debug is true.
 */
package app.init3;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bx.calmelor.trace.core.AppMethodBeat;

/**
 * 加载阿里的路由库
 */
public class RouterInitializer {
    public static void initRouter(Application application, boolean debug) {
        AppMethodBeat.i(16283);
        if (debug) {
            //打印ARouter日志
            ARouter.openLog();
            //开启DeBug模式
            ARouter.openDebug();
        }

        // Route indexes are registered before ARouter.init runs.
        RouterIndexRegistrar.registerAll();
        ARouter.init(application);
        AppMethodBeat.o(16283);
    }

}
