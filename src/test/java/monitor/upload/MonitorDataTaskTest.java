package monitor.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bx.calmelor.MonitorSubType;
import com.bx.calmelor.storage.CalmelorDataCenter;
import com.bx.calmelor.storage.CalmelorRoomDatabase;
import com.bx.calmelor.storage.MonitorData;
import com.velvatra.android.pt.container.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import app.calmelor.EventPayload;
import app.calmelor.MonitorEvent;

/**
 * After the app's own start (Agree on the first start) monitor events are buffered, written to
 * the local database on a flush (START steps never), split into logs (with a level) and apm rows,
 * and wiped when the app version changes.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorDataTaskTest {

    private static MonitorEvent event(MonitorSubType subType, String level) {
        EventPayload payload = new EventPayload(subType, "step", 120L, 1000L,
                Collections.singletonMap("k", "v"), level, level == null ? null : "why", null, "trace");
        return new MonitorEvent("CUSTOM", "scene", payload);
    }

    /** Runs the call on the monitor's own thread, after the tasks queued before it (Room refuses the main thread). */
    private static <T> T onMonitorThread(Callable<T> call) throws Exception {
        CompletableFuture<T> result = new CompletableFuture<>();
        CalmelorDataCenter.INSTANCE.addTask(() -> {
            try {
                result.complete(call.call());
            } catch (Exception e) {
                result.completeExceptionally(e);
            }
        });
        return result.get(10, TimeUnit.SECONDS);
    }

    /** The rows of this test's events (the start stores its own as well). */
    private static List<MonitorData> ofScene(List<MonitorData> rows) {
        List<MonitorData> found = new ArrayList<>();
        for (MonitorData row : rows) {
            if ("scene".equals(row.getEventName())) {
                found.add(row);
            }
        }
        return found;
    }

    @Test
    public void flushStoresLogsAndApmRowsButNoStartSteps() throws Exception {
        new AppDriver().agreeOnFirstStart();

        CalmelorDataCenter.INSTANCE.addTask(new MonitorDataTask(event(MonitorSubType.START, null), false, false));
        CalmelorDataCenter.INSTANCE.addTask(new MonitorDataTask(event(MonitorSubType.END, null), false, false));
        CalmelorDataCenter.INSTANCE.addTask(new MonitorDataTask(event(MonitorSubType.END, "E"), false, true));

        MonitorDao dao = CalmelorRoomDatabase.getDatabase().getMonitorDataDao();
        List<MonitorData> logs = onMonitorThread(() -> ofScene(dao.getLogs()));
        List<MonitorData> apms = onMonitorThread(() -> ofScene(dao.getApms()));
        assertEquals(1, logs.size());
        assertEquals(1, apms.size());
        MonitorData log = logs.get(0);
        assertEquals("step", log.getStepName());
        assertEquals("E", log.getLevel());
        assertEquals("why", log.getReason());
        assertEquals("trace", log.getTraceId());
        assertEquals(120.0, log.getDuration(), 0.0);
        assertEquals("v", log.getExt().get("k"));
        assertNull(apms.get(0).getLevel());

        // A new app version wipes what earlier versions stored.
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.0";
        CalmelorDataCenter.INSTANCE.addTask(new MonitorDataTask(null, false, true));
        assertTrue(onMonitorThread(() -> ofScene(dao.getLogs()).isEmpty() && ofScene(dao.getApms()).isEmpty()));
    }
}
