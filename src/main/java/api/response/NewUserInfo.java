/*
 * Config item that marks the outgoing JSON with "new_user_mode": 1 only when UserModeChecker
 * reports a new user. It logs the mode when debugging is enabled or the user is new, and always
 * reports success.
 */
package api.response;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bx.calmelor.trace.core.AppMethodBeat;

import org.json.JSONException;
import org.json.JSONObject;

public class NewUserInfo extends BaseConfigItem {

  public Context context;

  public NewUserInfo(Context context) {
    super(true, false);
    this.context = context;
  }

  @SuppressLint("MissingPermission")
  @Override public boolean parseConfig(JSONObject x) throws JSONException {
    AppMethodBeat.i(18957);
    boolean isNewUser = UserModeChecker.isNewUser(context);
    if (isNewUser) {
      x.put("new_user_mode", 1);
    }
    if (AppLogger.debugEnabled || isNewUser) {
      AppLogger.log("new user mode = " + isNewUser, null);
    }
    AppMethodBeat.o(18957);
    return true;
  }
}
