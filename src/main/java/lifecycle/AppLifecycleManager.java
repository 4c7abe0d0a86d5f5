package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks the app's activities and tells listeners when the app goes to the foreground (first
 * activity started) or the background (last activity stopped), and when it exits.
 */
public class AppLifecycleManager implements Application.ActivityLifecycleCallbacks {

    /** Every callback has an empty default, so a listener overrides only what it uses. */
    public interface Listener {
        default void onForeground() {
        }

        default void onBackground() {
        }

        default void onAppForeground() {
        }

        default void onAppBackground() {
        }

        default void onAppExit() {
        }

        default void onDestroy() {
        }
    }

    public interface AppStatusListener extends Listener {
        /** Called after each foreground or background change. */
        default void onAppStatusChanged() {
        }
    }

    public interface AppStateListener extends Listener {
    }

    public interface LifecycleListener extends Listener {
        /** Called once, when the main thread first goes idle after an activity resumed. */
        default void onIdle() {
        }
    }

    private static final AppLifecycleManager INSTANCE = new AppLifecycleManager();

    private final List<Activity> activities = new CopyOnWriteArrayList<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private Application application;
    private Activity currentActivity;
    private int startedCount;
    private boolean idleSent;

    public static AppLifecycleManager getInstance() {
        return INSTANCE;
    }

    /** Registers with the application once; later calls do nothing. */
    public synchronized void init(Application application) {
        if (this.application != null) {
            return;
        }
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void addLifecycleListener(LifecycleListener listener) {
        addListener(listener);
    }

    /** The live activities, oldest first. */
    public List<Activity> getActivities() {
        return new ArrayList<>(activities);
    }

    /** The newest live activity, or null. */
    public Activity getTopActivity() {
        int size = activities.size();
        return size == 0 ? null : activities.get(size - 1);
    }

    /** The resumed activity, or null while none is resumed. */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    /** Finishes every activity and tells listeners the app exits; the argument is not used. */
    public void exitApp(Object unused) {
        for (Listener listener : listeners) {
            listener.onAppExit();
            listener.onDestroy();
        }
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            for (Listener listener : listeners) {
                listener.onForeground();
                listener.onAppForeground();
                if (listener instanceof AppStatusListener) {
                    ((AppStatusListener) listener).onAppStatusChanged();
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        if (!idleSent) {
            idleSent = true;
            Looper.myQueue().addIdleHandler(() -> {
                for (Listener listener : listeners) {
                    if (listener instanceof LifecycleListener) {
                        ((LifecycleListener) listener).onIdle();
                    }
                }
                return false;
            });
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0 && --startedCount == 0) {
            for (Listener listener : listeners) {
                listener.onBackground();
                listener.onAppBackground();
                if (listener instanceof AppStatusListener) {
                    ((AppStatusListener) listener).onAppStatusChanged();
                }
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
