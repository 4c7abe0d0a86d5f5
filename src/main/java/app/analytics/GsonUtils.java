/*
 * Gson helpers that register the project's Uri serializer or deserializer so Uri fields can be
 * converted, plus a lookup that finds the Activity behind a Context. Both JSON methods catch
 * errors and return a null or empty fallback instead of throwing.
 */
package app.analytics;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.google.gson.GsonBuilder;

import json.UriDeserializer;
import json.UriSerializer;

public class GsonUtils {

    @Nullable
    public static <T> T fromJson(@Nullable String text, Class<T> cls) {
        AppMethodBeat.i(11433);
        // Null or empty text returns null at once; otherwise a new Gson is built on every call.
        if (TextUtils.isEmpty(text)) {
            AppMethodBeat.o(11433);
            return null;
        }
        try {
            T result = new GsonBuilder()
                    .registerTypeAdapter(Uri.class, new UriDeserializer())
                    .create().fromJson(text, cls);
            AppMethodBeat.o(11433);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            AppMethodBeat.o(11433);
            return null;
        }
    }

    public static <T> String toJson(@Nullable T o) {
        AppMethodBeat.i(11431);
        // A null object yields an empty string, the same value returned when serialization fails.
        if (o == null) {
            AppMethodBeat.o(11431);
            return "";
        }
        try {
            String json = new GsonBuilder()
                    .registerTypeAdapter(Uri.class, new UriSerializer())
                    .create().toJson(o);
            AppMethodBeat.o(11431);
            return json;
        } catch (Exception e) {
            e.printStackTrace();
            AppMethodBeat.o(11431);
            return "";
        }
    }


    @Nullable
    public static Activity getActivity(@Nullable Context context) {
        AppMethodBeat.i(11435);
        if (context == null) {
            AppMethodBeat.o(11435);
            return null;
        }
        if (context instanceof Activity) {
            Activity act = (Activity) context;
            AppMethodBeat.o(11435);
            return act;
        }
        // Unwraps one wrapper layer per recursive call, so a themed wrapper around an Activity
        // returns that Activity. A chain that ends in a context that is neither an Activity nor a
        // wrapper yields null.
        if (context instanceof ContextWrapper) {
            Context base = ((ContextWrapper) context).getBaseContext();
            Activity result = getActivity(base);
            AppMethodBeat.o(11435);
            return result;
        }
        AppMethodBeat.o(11435);
        return null;
    }

}
