/*
 * One shared instance turns a request's numbers into a string map. It records them on
 * CalmelorMonitor, along with the duration, under the network category and the request's path.
 */
package fp;

import java.util.HashMap;
import java.util.Map;

import app.calmelor.CalmelorMonitor;

/**
 * Reports the timing and sizes of one network request to the performance monitor.
 */
public class StatsReporter {
    private static final StatsReporter INSTANCE = new StatsReporter();

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    public void report(long startTimeMillis, String path, int retryCount, int monitorType, int stateCode,
                       long requestSize, long responseSize, int duration) {
        // Each value is stored as its decimal string, so a requestSize of 2048 becomes "2048";
        // path and duration go to recordDuration as arguments, not in the map.
        Map<String, String> map = new HashMap<>();
        map.put("startTime", String.valueOf(startTimeMillis));
        map.put("retryCount", String.valueOf(retryCount));
        map.put("monitorType", String.valueOf(monitorType));
        map.put("stateCode", String.valueOf(stateCode));
        map.put("requestSize", String.valueOf(requestSize));
        map.put("responseSize", String.valueOf(responseSize));
        CalmelorMonitor.INSTANCE.recordDuration("network", path, duration, map);
    }
}
