/*
 * Rate-limits repeated user actions across the whole process. One static timestamp records the
 * last accepted action, and the synchronized methods compare the clock against it, returning true
 * when the caller should drop the action.
 */
package app.analytics;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.configservice.ConfigService;

public class ActionThrottle {

    public static long lastActionTime;
    public static int minInterval;

    /**
     * 判断是否需要限流
     *
     * @return true 限流
     */
    public synchronized static boolean isWithinDefaultInterval() {
        AppMethodBeat.i(11466);
        boolean withinInterval = isWithinInterval(0);
        AppMethodBeat.o(11466);
        return withinInterval;
    }

    public synchronized static boolean isWithinInterval(int interval) {
        AppMethodBeat.i(11467);
        long currTime = System.currentTimeMillis();
        boolean fast = false;
        //限流间隔
        if (interval <= 0) {
            // Zero or less means the interval is not loaded yet; the config value, default 500 ms,
            // stays cached once it is positive.
            if (minInterval <= 0) {
                minInterval = ConfigService.getInstance().getInt("minActionTimeInterval", 500);
            }
            interval = minInterval;
        }
        //当前时间与上一次的点击时间间隔
        if ((currTime - lastActionTime) <= interval) {
            fast = true;
        }
        if (!fast) {
            lastActionTime = currTime;
        }
        AppMethodBeat.o(11467);
        return fast;
    }


}
