package monitor.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bx.calmelor.MonitorSubType;
import com.bx.calmelor.storage.CalmelorRoomDatabase;
import com.bx.calmelor.storage.MonitorData;
import com.velvatra.environment.EnvironmentService;
import com.velvatra.environment.IEnvironmentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.List;

import app.calmelor.CalmelorMonitor;
import app.calmelor.EventPayload;
import app.calmelor.MonitorEvent;

/**
 * Monitor events are buffered, written to the local database on a flush (START steps never),
 * split into logs (with a level) and apm rows, and wiped when the app version changes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MonitorDataTaskTest {

    private String version = "1.0";

    @Before
    public void setUp() throws Exception {
        CalmelorMonitor.INSTANCE.setApplicationContext(RuntimeEnvironment.getApplication());
        // The environment service is an ARouter provider; this test hands in its own.
        Application app = RuntimeEnvironment.getApplication();
        // ARouter's start reads the package's versionName.
        Shadows.shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        ARouter.init(app);
        EnvironmentService.getInstance().delegate = (IEnvironmentService) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IEnvironmentService.class},
                (proxy, method, args) -> "getVersion".equals(method.getName()) ? version : null);
    }

    private static MonitorEvent event(MonitorSubType subType, String level) {
        EventPayload payload = new EventPayload(subType, "step", 120L, 1000L,
                Collections.singletonMap("k", "v"), level, level == null ? null : "why", null, "trace");
        return new MonitorEvent("CUSTOM", "scene", payload);
    }

    /** Room refuses the main thread, so each task runs on its own thread. */
    private static void runTask(MonitorDataTask task) throws InterruptedException {
        Thread thread = new Thread(task);
        thread.start();
        thread.join();
    }

    private static <T> T onWorker(java.util.concurrent.Callable<T> call) throws Exception {
        Object[] result = new Object[1];
        Thread thread = new Thread(() -> {
            try {
                result[0] = call.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        thread.start();
        thread.join();
        @SuppressWarnings("unchecked") T t = (T) result[0];
        return t;
    }

    @Test
    public void flushStoresLogsAndApmRowsButNoStartSteps() throws Exception {
        runTask(new MonitorDataTask(event(MonitorSubType.START, null), false, false));
        runTask(new MonitorDataTask(event(MonitorSubType.END, null), false, false));
        runTask(new MonitorDataTask(event(MonitorSubType.END, "E"), false, true));

        MonitorDao dao = CalmelorRoomDatabase.getDatabase().getMonitorDataDao();
        List<MonitorData> logs = onWorker(dao::getLogs);
        List<MonitorData> apms = onWorker(dao::getApms);
        assertEquals(1, logs.size());
        assertEquals(1, apms.size());
        MonitorData log = logs.get(0);
        assertEquals("scene", log.getEventName());
        assertEquals("step", log.getStepName());
        assertEquals("E", log.getLevel());
        assertEquals("why", log.getReason());
        assertEquals("trace", log.getTraceId());
        assertEquals(120.0, log.getDuration(), 0.0);
        assertEquals("v", log.getExt().get("k"));
        assertNull(apms.get(0).getLevel());

        // A new app version wipes what earlier versions stored.
        version = "2.0";
        runTask(new MonitorDataTask(null, false, true));
        assertEquals(0, (int) onWorker(dao::countLogs));
        assertEquals(0, (int) onWorker(dao::countApms));
    }
}
