/*
 * Gives the app one shared entry point for debug tools, forwarding each IDebugService call to an
 * implementation that ARouter looks up once when the singleton is built. The lookup result is kept
 * in delegate and never replaced. Every method checks delegate for null first: void calls then do
 * nothing, and queries fall back to fixed answers. Each method brackets its work with
 * AppMethodBeat.i and AppMethodBeat.o using the same id, and every early return calls o before
 * leaving.
 */
package com.velvatra.debugservice;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bx.calmelor.trace.core.AppMethodBeat;

import java.util.Map;

/**
 * 调试工具
 */
public class DebugService implements IDebugService {

    /**
     * Holder idiom: the static block runs only when SingletonHolder is first touched, normally
     * through getInstance. Deferring it this way delays the ARouter lookup until then, and JVM
     * class initialization makes it run once.
     */
    public static class SingletonHolder {
        public static DebugService INSTANCE;

        static {
            AppMethodBeat.i(4422);
            INSTANCE = new DebugService();
            AppMethodBeat.o(4422);
        }

        public static DebugService getInstance() {
            return INSTANCE;
        }
    }

    public static DebugService getInstance() {
        AppMethodBeat.i(4423);
        DebugService instance = SingletonHolder.getInstance();
        AppMethodBeat.o(4423);
        return instance;
    }

    /**
     * Stays null when the lookup finds nothing; every method below relies on its null check
     * instead of failing.
     */
    public final IDebugService delegate;

    private DebugService() {
        AppMethodBeat.i(4424);
        delegate = ARouter.getInstance().navigation(IDebugService.class);
        AppMethodBeat.o(4424);
    }

    @Override
    public void clearCache() {
        AppMethodBeat.i(4425);
        if (null != delegate) {
            delegate.clearCache();
        }
        AppMethodBeat.o(4425);
    }

    @Override
    public boolean isDebugging() {
        AppMethodBeat.i(4427);
        if (null == delegate) {
            AppMethodBeat.o(4427);
            return false;
        }
        boolean debugging = delegate.isDebugging();
        AppMethodBeat.o(4427);
        return debugging;
    }

    @Override
    public boolean isLoggable() {
        AppMethodBeat.i(4428);
        if (null == delegate) {
            AppMethodBeat.o(4428);
            // Unlike the other queries, logging defaults to on when no implementation exists.
            return true;
        }
        boolean loggable = delegate.isLoggable();
        AppMethodBeat.o(4428);
        return loggable;
    }

    @Override
    public void showDebugPanel(Activity activity) {
        AppMethodBeat.i(4432);
        if (null != delegate) {
            delegate.showDebugPanel(activity);
        }
        AppMethodBeat.o(4432);
    }

    @Override
    public void hideDebugPanel() {
        AppMethodBeat.i(4433);
        if (null != delegate) {
            delegate.hideDebugPanel();
        }
        AppMethodBeat.o(4433);
    }

    @Override
    public boolean isProxyEnabled() {
        AppMethodBeat.i(4430);
        if (null == delegate) {
            AppMethodBeat.o(4430);
            return false;
        }
        boolean proxyEnabled = delegate.isProxyEnabled();
        AppMethodBeat.o(4430);
        return proxyEnabled;
    }

    @Override
    public void applyParams(Map<String, Object> map) {
        AppMethodBeat.i(4431);
        if (null != delegate) {
            delegate.applyParams(map);
        }
        AppMethodBeat.o(4431);
    }

    @Override
    public String getDebugInfo() {
        AppMethodBeat.i(4429);
        // Without an implementation this still returns a non-null string.
        if (delegate == null) {
            AppMethodBeat.o(4429);
            return "";
        }
        String debugInfo = delegate.getDebugInfo();
        AppMethodBeat.o(4429);
        return debugInfo;
    }

    @Override
    public boolean isTraceEnabled() {
        AppMethodBeat.i(4426);
        if (null == delegate) {
            AppMethodBeat.o(4426);
            return false;
        }
        boolean enabled = delegate.isTraceEnabled();
        AppMethodBeat.o(4426);
        return enabled;
    }

    @Override
    public boolean isEnabled() {
        AppMethodBeat.i(4434);
        if (null != delegate) {
            boolean enabled = delegate.isEnabled();
            AppMethodBeat.o(4434);
            return enabled;
        }
        AppMethodBeat.o(4434);
        return false;
    }

    @Override
    public void init(Context context) {
        AppMethodBeat.i(4435);
        if (null != delegate) {
            delegate.init(context);
        }
        AppMethodBeat.o(4435);
    }
}
