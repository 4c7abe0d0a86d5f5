package app.util4;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * JSON conversions: objects to and from JSON text with Gson, bridge parameters (fastjson
 * objects) to beans and strings. Text that doesn't parse gives null.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return fromJson(json, (Type) cls);
    }

    public static <T> T fromJson(String json, TypeToken<T> token) {
        return fromJson(json, token.getType());
    }

    public static <T> T fromJson(String json, Type type) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T parseObject(JSONObject json, Class<T> cls) {
        return json == null ? null : json.toJavaObject(cls);
    }

    public static <T> T parse(JSONObject json, Class<T> cls) {
        return parseObject(json, cls);
    }

    public static JSONObject parseJson(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return JSON.parseObject(json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The value under key as a string, or null when it is missing. */
    public static String valueOf(JSONObject json, String key) {
        return json == null ? null : json.getString(key);
    }

    /** The value under key as a string, or "" when it is missing. */
    public static String optString(JSONObject json, String key) {
        String value = valueOf(json, key);
        return value == null ? "" : value;
    }

    /** An org.json object for the text; an empty one when the text doesn't parse. */
    public static org.json.JSONObject toJsonObject(String json) {
        try {
            return new org.json.JSONObject(json == null ? "" : json);
        } catch (org.json.JSONException e) {
            return new org.json.JSONObject();
        }
    }
}
