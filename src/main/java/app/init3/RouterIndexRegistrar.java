package app.init3;

import com.alibaba.android.arouter.core.LogisticsCenter;

import java.lang.reflect.Method;

/**
 * Hands ARouter its route index classes, as ARouter's build plugin does by calling
 * LogisticsCenter.register(className) for each of them. Without the plugin ARouter looks for them
 * by scanning the installed dex files, which finds nothing where the app runs on the JVM.
 * Runs before ARouter.init so that init already finds the interceptor service it builds. A module
 * whose index classes are not in the build is skipped.
 */
public class RouterIndexRegistrar {

    private static final String[] INDEX_CLASSES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$getui",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$getui",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$nimlib",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$nimlib",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$debugonline",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$debugonline",
    };

    public static void registerAll() {
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String className : INDEX_CLASSES) {
                if (isPresent(className)) {
                    register.invoke(null, className);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter route index registration failed", e);
        }
    }

    private static boolean isPresent(String className) {
        try {
            Class.forName(className, false, RouterIndexRegistrar.class.getClassLoader());
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
