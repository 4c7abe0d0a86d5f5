/*
 * Config item that copies the stored bd_did, install_id and ssid into the JSON as headers and adds
 * "register_time". It resets that time to 0 in preferences when the stored IDs are no longer
 * usable.
 */
package api.response;

import android.content.Context;
import android.content.SharedPreferences;

import com.bx.calmelor.trace.core.AppMethodBeat;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterInfo extends BaseConfigItem {
  public final ConfigState store;

  public RegisterInfo(Context context, ConfigState store, HeaderProvider provider) {
    super(true, false, false);
    this.store = store;
  }

  @Override public boolean parseConfig(JSONObject x) throws JSONException {
    AppMethodBeat.i(19157);
    SharedPreferences sp = this.store.preferences;
    String bdDid = sp.getString("bd_did", null);
    HeaderProvider.putHeader(x, "bd_did", bdDid);
    String installId = sp.getString("install_id", null);
    String ssid = sp.getString(store.getSsidKey(), null);
    HeaderProvider.putHeader(x, "install_id", installId);
    HeaderProvider.putHeader(x, "ssid", ssid);
    long registerTime = sp.getLong("register_time", 0L);
    // isNotAllZero(null) is always false, so the middle term reduces to the bd_did check. A
    // nonzero time is reset when any of install_id, bd_did or ssid is empty, "unknown", "null" or
    // all zeros. For example, install_id "0000" with a stored time of 1000 writes 0.
    if (!(DeviceUtils.isNotAllZero(installId) && (DeviceUtils.isNotAllZero(null) || DeviceUtils.isNotAllZero(bdDid)) &&
        DeviceUtils.isNotAllZero(ssid)) && registerTime != 0L) {
      registerTime = 0L;
      this.store.preferences.edit().putLong("register_time", registerTime).apply();
    }

    x.put("register_time", registerTime);
    AppMethodBeat.o(19157);
    return true;
  }
}
