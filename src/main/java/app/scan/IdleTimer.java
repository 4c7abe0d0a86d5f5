package app.scan;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Closes the scanner page after five minutes without a scan, so an idle page leaves the camera. */
public final class IdleTimer {

    public static final long IDLE_MILLIS = 5 * 60 * 1000L;

    public final Activity activity;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable finisher;

    public IdleTimer(Activity activity) {
        this.activity = activity;
        this.finisher = activity::finish;
        onActivity();
    }

    public void onActivity() {
        handler.removeCallbacks(finisher);
        handler.postDelayed(finisher, IDLE_MILLIS);
    }

    public void shutdown() {
        handler.removeCallbacks(finisher);
    }
}
