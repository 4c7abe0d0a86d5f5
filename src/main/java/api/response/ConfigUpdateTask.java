/*
 * Fetches the remote logging configuration and saves its settings. updateConfig posts a compressed
 * JSON body built from the current header. With encryption on, it sends a fresh key and iv, then
 * decrypts and decompresses the reply; it falls back to a plain post when the encrypted one
 * returns nothing. A reply is used only if it parses as JSON and carries the expected magic_tag:
 * its config object replaces ConfigState.config and its fields are range-checked into shared
 * preferences. The saved fetch_interval and last config time feed getFetchInterval and the
 * constructor on later runs.
 */
package api.response;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.applog.Level;

import api.response.AppGlobals;

import java.security.SecureRandom;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigUpdateTask extends AbstractConfigTask {

    /**
     * Restores the last successful config time from preferences, or 0 when none has been saved.
     */
    public ConfigUpdateTask(TaskContext context) {
        super(context);
        lastConfigTime = context.configState.prefs.getLong("app_log_last_config_time", 0L);
    }

    @Override
    public String getTaskName() {
        return "configer";
    }

    @Override
    public long[] getIntervals() {
        // Uses the same retry delay table as RegisterTask.
        return RegisterTask.RETRY_DELAYS_NORMAL;
    }

    @Override
    public long getFetchInterval() {
        // Returns the interval in milliseconds that updateConfig last saved, or 21600000 (six
        // hours) before any config has been stored.
        return context.configState.prefs.getLong("fetch_interval", 60 * 60 * 6 * 1000L);
    }

    @Override
    public boolean updateConfig() throws JSONException {
        HeaderProvider hp = context.headerProvider;
        JSONObject headerObj = hp.getHeader();
        // Gives up before any network call while the header provider reports state 0 or has no
        // header.
        if (hp.getState() == 0 || headerObj == null) {
            return false;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("magic_tag", "ss_app_log");
        jsonObject.put("header", headerObj);
        jsonObject.put("_gen_time", System.currentTimeMillis());
        if (context.configState.options.isEventFilterEnabled()) {
            jsonObject.put("event_filter", 1);
        }
        // When present, the key and iv are sent in the request body, and the same strings later
        // decrypt the reply.
        String[] encryptKey;
        if (AppGlobals.isEncryptEnabled()) {
            encryptKey = getEncryptKey();
        } else {
            encryptKey = null;
        }
        if (encryptKey != null) {
            jsonObject.put("key", encryptKey[0]);
            jsonObject.put("iv", encryptKey[1]);
        }

        String realUrl = NetworkParams.appendParams(RequestBuilder.build(context.appContext, hp.getHeader(), context.getSettings().getConfigUrl(), true, Level.L1), NetworkParams.baseUrl);
        HashMap<String, String> header = NetworkParams.getHeaders();
        String response = null;

        boolean enableEncrypt = false;
        try {
            byte[] requestBytes = CryptoUtils.compress(jsonObject.toString());
            String key = jsonObject.optString("key");
            String iv = jsonObject.optString("iv");
            // Encryption is chosen only when both key and iv were placed in the body, which
            // happens only when getEncryptKey returned a pair.
            enableEncrypt = !TextUtils.isEmpty(key) && !TextUtils.isEmpty(iv);

            if (enableEncrypt) {
                byte[] encryptBytes = AppGlobals.getNetClient().postForBytes(realUrl, requestBytes, header);
                if (encryptBytes != null) {
                    byte[] decryptBytes = null;
                    try {
                        Cipher decryptCp = Cipher.getInstance("AES/CBC/PKCS7PADDING");
                        // the characters of the hex strings serve directly as key and iv bytes
                        byte[] keyBytes = new byte[key.length()];
                        // A 32-character key string yields a 32-byte AES key, and the 16-character
                        // iv string yields a 16-byte iv, the AES block size.
                        for (int i = 0; i < keyBytes.length; i++) {
                            keyBytes[i] = (byte) key.charAt(i);
                        }
                        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
                        byte[] ivBytes = new byte[iv.length()];
                        for (int i = 0; i < ivBytes.length; i++) {
                            ivBytes[i] = (byte) iv.charAt(i);
                        }
                        IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
                        decryptCp.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
                        decryptBytes = decryptCp.doFinal(encryptBytes);
                    } catch (Throwable tr0) {
                        AppLogger.log("", tr0);
                    }
                    // If decryption threw, the raw reply bytes are used as the response text; if
                    // decompression returns null, the response stays null.
                    if (decryptBytes != null) {
                        byte[] responseBytes = CryptoUtils.decompress(decryptBytes);
                        if (responseBytes != null) {
                            response = new String(responseBytes);
                        }
                    } else {
                        response = new String(encryptBytes);
                    }
                } else {
                    // fall back to the plain request
                    enableEncrypt = false;
                }
            }

            // Also reached when the encrypted post returned null; any exception escaping this
            // block leaves response null.
            if (!enableEncrypt) {
                response = AppGlobals.getNetClient().post(realUrl, requestBytes, header);
            }
        } catch (Throwable tr) {
            AppLogger.log("", tr);
        }

        JSONObject responseObj = null;
        if (response != null) {
            try {
                responseObj = new JSONObject(response);
                // If the text is not valid JSON, responseObj stays null and the reply is treated
                // as invalid below.
                NetworkParams.checkResponse(responseObj);
            } catch (JSONException e) {
                AppLogger.log("", e);
            }
        }

        JSONObject configObj = null;
        boolean validResp = false;
        // A reply without magic_tag "ss_app_log" leaves configObj null even when it parsed.
        if (responseObj != null && "ss_app_log".equals(responseObj.optString("magic_tag", ""))) {
            validResp = true;
        }

        if (validResp) {
            configObj = responseObj.optJSONObject("config");
        }
        ConfigState state = context.configState;
        ConfigNotifier cn = ConfigNotifier.getInstance();
        // Listeners are notified on every call, including with a null config after a failed or
        // invalid reply; the first argument is the negation of DeviceUtils.jsonEquals on the new
        // and stored configs.
        cn.onConfigUpdated(!DeviceUtils.jsonEquals(configObj, state.config), configObj);

        if (configObj != null) {
            if (AppLogger.debugEnabled) {
                AppLogger.log("setConfig, " + configObj.toString(), null);
            }
            state.config = configObj;
            long now = System.currentTimeMillis();

            // Each field below is validated, and an out-of-range or absent value removes its key
            // instead of keeping the earlier stored value.
            SharedPreferences.Editor e = state.prefs.edit();
            // Seconds, kept if in 1..604800 (seven days) and stored in milliseconds; for example,
            // 30 becomes 30000.
            long duration = configObj.optInt("session_interval", 0);
            if (duration > 0 && duration <= 604800) {
                e.putLong("session_interval", duration * 1000);
            } else {
                e.remove("session_interval");
            }

            // Defaults to 60 seconds, i.e. 60000 ms, inside the accepted 10000 to 300000 ms
            // window; 5 seconds (5000 ms) would be removed.
            duration = configObj.optInt("batch_event_interval", 60) * 1000L;
            if (duration >= 10000 && duration <= 300000) {
                e.putLong("batch_event_interval", duration);
            } else {
                e.remove("batch_event_interval");
            }

            // Stored as raw seconds, unlike the millisecond fields around it.
            int time = configObj.optInt("send_launch_timely", 0);
            if (time > 0 && time <= 604800) {
                e.putInt("send_launch_timely", time);
            } else {
                e.remove("send_launch_timely");
            }

            // Must exceed 20 seconds, so a value of exactly 20 is removed; kept values are stored
            // in milliseconds.
            duration = configObj.optInt("abtest_fetch_interval", 0);
            if (duration > 20 && duration <= 604800) {
                e.putLong("abtest_fetch_interval", duration * 1000);
            } else {
                e.remove("abtest_fetch_interval");
            }

            // Falls back to the options setting when the config omits the flag, and the result is
            // mirrored into state as 1 or 0.
            boolean bavLogCollect = configObj.optBoolean("bav_log_collect", state.options.isLogCollectEnabled());
            if (bavLogCollect) {
                e.putBoolean("bav_log_collect", true);
            } else {
                e.remove("bav_log_collect");
            }
            state.bavLogCollect = bavLogCollect ? 1 : 0;

            if (configObj.optBoolean("bav_ab_config", false)) {
                e.putBoolean("bav_ab_config", true);
            } else {
                e.remove("bav_ab_config");
            }

            JSONArray events = configObj.optJSONArray("real_time_events");
            if (events != null && events.length() > 0) {
                e.putString("real_time_events", events.toString());
            } else {
                e.remove("real_time_events");
            }
            // Clears the in-memory copy of the real-time event list, which was just rewritten or
            // removed.
            state.realTimeEventsCache = null;

            int rate = configObj.optInt("bav_monitor_rate", 0);
            if (rate > 0 && rate <= 100) {
                e.putInt("bav_monitor_rate", rate);
            } else {
                e.remove("bav_monitor_rate");
            }

            int port = configObj.optInt("http_monitor_port", 0);
            // A zero or absent port leaves any previously stored port in place rather than
            // removing it.
            if (port > 0) {
                e.putInt("http_monitor_port", port);
            }

            e.putLong("app_log_last_config_time", now);
            // -1 means absent and leaves the stored flag unchanged; 0 stores false and any
            // positive value stores true.
            int forbiddenPhone = configObj.optInt("forbid_report_phone_detail_info", -1);
            if (forbiddenPhone >= 0) {
                e.putBoolean("forbid_report_phone_detail_info", forbiddenPhone > 0);
            }
            // Given in seconds with a default of 21600. Values outside 30 minutes to 48 hours
            // reset to six hours: 600 s gives 600000 ms, below 1800000, so 21600000 is stored.
            long fetchInterval = 1000L * configObj.optLong("fetch_interval", 60 * 60 * 6);
            if (fetchInterval < 1000L * 60 * 30 || fetchInterval > 1000L * 60 * 60 * 48) {
                fetchInterval = 1000L * 60 * 60 * 6;
            }
            e.putLong("fetch_interval", fetchInterval);
            e.apply();

            // apply updates the in-memory preferences at once, so this read already sees the value
            // just written.
            AppGlobals.setForbidReportPhoneDetailInfo(state.prefs.getBoolean("forbid_report_phone_detail_info", false));

            // Dropping pending message 13 before sending keeps repeated updates from queuing
            // duplicates.
            context.handler.removeMessages(13);
            context.handler.sendEmptyMessage(13);

            if (context.configState.options.isEventFilterEnabled()) {
                // The event filter is rebuilt from the new config only when filtering is enabled
                // in the options.
                context.eventFilter = EventFilter.create(context.appContext, configObj);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Generates a random AES key and iv as hex strings, or null on failure.
     */
    private static String[] getEncryptKey() {
        String[] encryptKey = new String[2];
        try {
            // Produces a 128-bit AES key (16 bytes) and 8 random iv bytes, each hex-encoded.
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            SecureRandom random = new SecureRandom();
            keyGenerator.init(128, random);
            encryptKey[0] = CryptoUtils.toHex(keyGenerator.generateKey().getEncoded());
            byte[] ivBytes = new byte[8];
            random.nextBytes(ivBytes);
            encryptKey[1] = CryptoUtils.toHex(ivBytes);
            // Rejects any result whose lengths differ from 32 and 16, the lengths that two hex
            // digits per byte give for 16 and 8 bytes.
            if (TextUtils.isEmpty(encryptKey[0]) || encryptKey[0].length() != 32
                    || TextUtils.isEmpty(encryptKey[1]) || encryptKey[1].length() != 16) {
                return null;
            }
        } catch (Throwable tr) {
            return null;
        }
        return encryptKey;
    }
}
