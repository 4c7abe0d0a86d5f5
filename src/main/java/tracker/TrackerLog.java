/*
 * Writes Android log messages at error, verbose and debug level, each dropped when debugEnabled is
 * false or the tag or message is null.
 */
package tracker;

import android.util.Log;

import com.velvatra.environment.EnvironmentService;

public class TrackerLog {

  /**
   * Read once from the environment service when the class loads; it is public and non-final, so
   * callers can change it.
   */
  public static boolean debugEnabled = EnvironmentService.getInstance().isProduction();

  public static void logError(String tag, String msg) {
    if (!debugEnabled)
      return;
    if (tag == null || msg == null)
      return;
    Log.e(tag, msg);
  }

  public static void logVerbose(String tag, String msg) {
    if (!debugEnabled)
      return;
    if (tag == null || msg == null)
      return;
    Log.v(tag, msg);
  }

  public static void logDebug(String tag, String msg) {
    if (!debugEnabled)
      return;
    if (tag == null || msg == null)
      return;
    Log.d(tag, msg);
  }

}
