/*
 * Static holder for the Application and an indicator type, filled by init and read through the
 * getters. Nothing is set until init or setApplication runs, so before that getApplication returns
 * null and getIndicatorType returns 0. Options is a small builder whose setter returns itself for
 * chaining.
 */
package app.indicator;

import android.app.Application;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.lux.component.indicator.LuxIndicator;

public class AppHolder {
    public static Application application;
    @LuxIndicator.Type
    public static int indicatorType;

    public static Application getApplication() {
        return application;
    }

    public static int getIndicatorType() {
        return indicatorType;
    }

    public static void setApplication(Application application) {
        AppHolder.application = application;
    }

    /**
     * 注入当前应用的application
     */
    public static void init(Application application, Options options) {
        AppMethodBeat.i(20529);
        setApplication(application);

        // A null options keeps the indicator type already stored rather than resetting it; the
        // application is replaced either way.
        if (options != null) {
            indicatorType = options.indicatorType;
        }

        AppMethodBeat.o(20529);
    }

    public static class Options {
        @LuxIndicator.Type
        public int indicatorType;

        public Options setIndicatorType(@LuxIndicator.Type int indicatorType) {
            this.indicatorType = indicatorType;
            return this;
        }
    }
}
