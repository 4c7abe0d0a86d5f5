package app.tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.util.LinkedList;

/**
 * Tracks {@link Activity}'s allowing the {@link Activity}'s to be examined or finished if necessary.
 */
public class ActivityTracker {
  public static final ActivityTracker INSTANCE;

  /**
   * Stays null until registerCallbacks runs; finishAll relies on that check.
   */
  public LinkedList<Activity> activities = null;
  public boolean foreground = false;

  static {
    AppMethodBeat.i(84);
    INSTANCE = new ActivityTracker();
    AppMethodBeat.o(84);
  }

  /**
   *
   * @return singleton instance of {@link ActivityTracker}
   */
  public static ActivityTracker getInstance() {
    return INSTANCE;
  }

  /**
   * Finishes all {@link Activity}'s that are currently open.
   */
  public void finishAll() {
    AppMethodBeat.i(81);
    if (this.activities != null) {

      for (final Activity activity: activities) {
        // finish() only requests closing and onActivityDestroyed runs later, so the list is not
        // changed while this loop iterates.
        activity.finish();
      }

      activities.clear();
    }
    AppMethodBeat.o(81);
  }

  /**
   * {@link ActivityTracker} needs to register to receive lifecycle callbacks
   * from the {@link Application} instance
   *
   * @param application the application whose activities are tracked
   */
  public void registerCallbacks(Application application) {
    AppMethodBeat.i(79);
    // Each call starts a new, empty list and registers another set of callbacks.
    this.activities = new LinkedList<Activity>();

    application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
        // Counts started minus stopped activities; zero means none is visible.
        public int startedCount = 0;
        public boolean changingConfigurations = false;

        @Override
        public void onActivityStopped(Activity activity) {
          AppMethodBeat.i(70);
          // This is recorded on stop so the next start does not change foreground. On rotation,
          // stop takes the count from 1 to 0 with the flag true, then start takes it from 0 to 1,
          // and foreground stays true.
          changingConfigurations = activity.isChangingConfigurations();
          if (--startedCount == 0 && !changingConfigurations) {
            foreground = false;
          }
          AppMethodBeat.o(70);
        }

        @Override
        public void onActivityStarted(Activity activity) {
          AppMethodBeat.i(69);
          if (++startedCount == 1 && !changingConfigurations) {
            foreground = true;
          }
          AppMethodBeat.o(69);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

        @Override
        public void onActivityResumed(Activity activity) {}

        @Override
        public void onActivityPaused(Activity activity) {}

        @Override
        public void onActivityDestroyed(Activity activity) {
          AppMethodBeat.i(72);
          // This does nothing if the activity was already dropped by the cap or by finishAll's
          // clear.
          activities.remove(activity);
          AppMethodBeat.o(72);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
          AppMethodBeat.i(68);
          // Newest activities go first. The 101st created activity pushes out the oldest, so the
          // list holds at most 100.
          activities.addFirst(activity);
          if(activities.size() > 100) {
            activities.removeLast(); //Safety mechanism.
          }
          AppMethodBeat.o(68);
        }
    });
    AppMethodBeat.o(79);
  }

  /**
   *
   * @return true if any {@link Activity} of the {@link Application} is visible to the user.
   */
  public boolean isForeground() {
    return this.foreground;
  }
}
