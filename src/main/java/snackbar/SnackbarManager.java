package snackbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import java.lang.ref.WeakReference;

/**
 * Manager to keep track of Snackbar records and dismiss them through their Callback2 when their
 * timeout elapses.
 */
public class SnackbarManager {

    /** Timeout for Snackbars to be dismissed due to the use of the SHORT duration. */
    private static final int SHORT_DURATION_MS = 1500;

    /** Timeout for Snackbars to be dismissed due to the use of the LONG duration. */
    private static final int LONG_DURATION_MS = 2750;

    private static final int MSG_TIMEOUT = 0;

    public static SnackbarManager instance;

    /**
     * Creates the shared instance on first call and returns that same instance afterwards.
     */
    public static SnackbarManager getInstance() {
        if (instance == null) {
            instance = new SnackbarManager();
        }
        return instance;
    }

    /** Internal callback interface we provide to our managed BaseTransientBottomBars. */
    public interface Callback2 {
        void onDismissed(int event);
    }

    // Records should be accessed while holding the lock.
    @NonNull
    public final Object lock = new Object();

    /**
     * Timeout messages run on the main looper. Each message carries its record as obj, so
     * removeCallbacksAndMessages(record) cancels only that record's timeout.
     */
    @NonNull
    public final Handler handler =
            new Handler(Looper.getMainLooper(), new Handler.Callback() {
                @Override
                public boolean handleMessage(@NonNull Message message) {
                    switch (message.what) {
                        case MSG_TIMEOUT:
                            handleTimeout((SnackbarRecord) message.obj);
                            return true;
                    }
                    return false;
                }
            });

    // Current snackbar, and possible next one.
    @Nullable public SnackbarRecord currentRecord;
    @Nullable public SnackbarRecord nextRecord;

    /**
     * Returns false and leaves pending timeouts alone when the callback has already been cleared.
     * Otherwise the record's timeouts are cancelled before onDismissed, so a later timeout cannot
     * dismiss it a second time.
     */
    public final boolean dismissRecord(@NonNull SnackbarRecord r, int dismissEvent) {
        final Callback2 callback = r.callback.get();
        if (callback != null) {
            // Make sure we remove any timeouts for the SnackbarRecord
            handler.removeCallbacksAndMessages(r);
            callback.onDismissed(dismissEvent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * A timeout for a record that is neither current nor next is ignored.
     */
    public void handleTimeout(@NonNull SnackbarRecord record) {
        synchronized (lock) {
            if (currentRecord == record || nextRecord == record) {
                dismissRecord(record, BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_TIMEOUT);
            }
        }
    }

    public final boolean isCurrent(Callback2 callback) {
        return currentRecord != null && currentRecord.matchesCallback(callback);
    }

    /**
     * Pauses an active timeout for a Callback2 if the record is currently displayed. See {@link
     * #resumeTimeout(Callback2)} if the timeout is to be restored.
     *
     * @param callback A Callback2 whose timeout is currently being displayed.
     * @see #resumeTimeout(Callback2)
     */
    public void pauseTimeout(Callback2 callback) {
        synchronized (lock) {
            // A second pause is a no-op, so one resume restarts the timer exactly once.
            if (isCurrent(callback) && !currentRecord.paused) {
                currentRecord.paused = true;
                handler.removeCallbacksAndMessages(currentRecord);
            }
        }
    }

    /**
     * Removes any pause on the timeout of the current record and restarts it with the delay given by
     * {@link SnackbarRecord#duration}. If there is no pause active, nothing will happen.
     *
     * @param callback A Callback2 whose timeout is currently being paused to be resumed.
     * @see #pauseTimeout(Callback2)
     */
    public void resumeTimeout(Callback2 callback) {
        synchronized (lock) {
            if (isCurrent(callback) && currentRecord.paused) {
                currentRecord.paused = false;
                scheduleTimeout(currentRecord);
            }
        }
    }

    /**
     * LENGTH_INDEFINITE never times out, and a positive duration is taken as milliseconds.
     * LENGTH_SHORT gives 1500 ms and any other value gives 2750 ms. A resume restarts the full
     * delay, so a 4000 ms record paused after 3000 ms waits another 4000 ms.
     */
    public final void scheduleTimeout(@NonNull SnackbarRecord r) {
        if (r.duration == BaseTransientBottomBar.LENGTH_INDEFINITE) {
            // If we have been told that we don't want to have a timeout, skip this
            return;
        }
        int durationMs = LONG_DURATION_MS;
        if (r.duration > 0) {
            durationMs = r.duration;
        } else if (r.duration == BaseTransientBottomBar.LENGTH_SHORT) {
            durationMs = SHORT_DURATION_MS;
        }
        // Drops any earlier timeout for this record so that at most one is pending.
        handler.removeCallbacksAndMessages(r);
        handler.sendMessageDelayed(Message.obtain(handler, MSG_TIMEOUT, r), durationMs);
    }

    public static class SnackbarRecord {
        /**
         * Held weakly, so the record does not keep the callback reachable; once it is cleared,
         * dismissRecord returns false.
         */
        @NonNull public WeakReference<Callback2> callback;
        public int duration;
        public boolean paused;

        /**
         * A null argument never matches, even when the reference has been cleared.
         */
        public boolean matchesCallback(@Nullable Callback2 callback) {
            return callback != null && this.callback.get() == callback;
        }
    }
}
