package api.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the analytics request header: the config items put their values through it.
 */
public class HeaderProvider {

    /**
     * Puts value under key; a null value leaves the key out.
     */
    public static void putString(JSONObject header, String key, String value) throws JSONException {
        header.put(key, value);
    }
}
