/*
 * Stand-in for the crash-report SDK's callback (not served by any registry): what the app tells
 * the reporter about itself for each report.
 */
package crashinfo;

import org.json.JSONObject;

public interface CrashInfoCallback {
    boolean isDebug();

    String getAppId();

    JSONObject buildExtraJson();

    String getActivityStack();

    String resolvePath();

    String getPrefixedId();
}
