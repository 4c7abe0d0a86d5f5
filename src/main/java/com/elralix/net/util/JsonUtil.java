/*
 * Wraps Gson and org.json so that JSON conversion never throws to the caller. A failure prints a
 * stack trace and yields null, the given default, an empty string or an empty JSONObject,
 * depending on the method. Each call builds its own Gson, so the methods share no state and need
 * no call order. The Class overload of fromJson delegates to parseJson, and the TypeToken overload
 * covers generic types that a Class cannot express.
 */
package com.elralix.net.util;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    public static <T> T parseJson(String json, Class<T> clazz) {
        AppMethodBeat.i(2121);
        try {
            // Gson returns null for a null or empty json string rather than throwing. Malformed
            // text throws JsonSyntaxException and falls into the catch.
            T t = new GsonBuilder().create().fromJson(json, clazz);
            AppMethodBeat.o(2121);
            return t;
        } catch (Exception e) {
            e.printStackTrace();
            AppMethodBeat.o(2121);
            return null;
        }
    }

    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        AppMethodBeat.i(2119);
        Gson gson = new GsonBuilder().create();
        try {
            // getType keeps the full generic type, for example List<Foo> rather than a raw List.
            T fromJson = gson.fromJson(json, typeToken.getType());
            AppMethodBeat.o(2119);
            return fromJson;
        } catch (Exception e) {
            e.printStackTrace();
            AppMethodBeat.o(2119);
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        AppMethodBeat.i(2118);
        T parseJson = parseJson(json, clazz);
        AppMethodBeat.o(2118);
        return parseJson;
    }

    public static <T> T getValue(String json, String key, T defaultValue) {
        AppMethodBeat.i(2120);
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has(key)) {
                // Unchecked cast: the value keeps its org.json type, such as Integer, String or
                // JSONObject. If T differs, the ClassCastException appears at the caller's
                // assignment, not inside this try.
                T t = (T) jsonObject.get(key);
                AppMethodBeat.o(2120);
                return t;
            }
            AppMethodBeat.o(2120);
            return defaultValue;
        } catch (JSONException e) {
            e.printStackTrace();
            AppMethodBeat.o(2120);
            return defaultValue;
        }
    }

    public static <T> String toJson(T t) {
        AppMethodBeat.i(2117);
        if (t == null) {
            AppMethodBeat.o(2117);
            return "";
        }
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.disableHtmlEscaping();
        Gson gson = gsonBuilder.create();
        try {
            String json = gson.toJson(t);
            AppMethodBeat.o(2117);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            AppMethodBeat.o(2117);
            return "";
        }
    }

    public static JSONObject getJsonObject(String jsonString) {
        AppMethodBeat.i(2122);
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            AppMethodBeat.o(2122);
            return jsonObject;
        } catch (Exception e) {
            // Any parse failure yields an empty object, so callers can call has or opt on it
            // without a null check.
            JSONObject emptyObject = new JSONObject();
            AppMethodBeat.o(2122);
            return emptyObject;
        }
    }
}
