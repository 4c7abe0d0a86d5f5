package app.init;

import android.app.Application;

import app.calmelor.CalmelorMonitor;

/**
 * Times the Application from its creation to the start of onCreate: the clock starts with the
 * instance, record reports the milliseconds since then.
 */
public class StartupTimer {

    private final long createdAt = System.nanoTime();

    public void record(Application application) {
        long duration = (System.nanoTime() - createdAt) / 1000000;
        CalmelorMonitor.INSTANCE.recordDuration("Custom_Application_Init", "Attach_To_Create", duration, null);
    }
}
