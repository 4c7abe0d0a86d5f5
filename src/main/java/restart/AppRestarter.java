package restart;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

/**
 * Restarts the app: its launcher activity in a new task, then this process ends, so the next
 * process starts from the Application again and reads the stored settings anew.
 */
public class AppRestarter {

    public static void restart(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
