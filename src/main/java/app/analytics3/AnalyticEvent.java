/*
 * Holds one analytics event as a mutable string-to-string map that subclasses and callers fill
 * through chained putParam and setArgs calls, then hand to AnalyticProvider through getParams.
 * putParam is the single gate for values: it rejects null or empty keys and null values. setArgs
 * flattens a whole map into one comma-joined string stored under a single key. Each method calls
 * AppMethodBeat.o with the number it passed to AppMethodBeat.i on every return path, so a new
 * early return must do the same.
 */
package app.analytics3;

import android.text.TextUtils;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.yppanalytic.sdk.bean.AnalyticField;

import settings.AnalyticLog;

import java.util.HashMap;
import java.util.Map;

public class AnalyticEvent {
    public Map<String, String> params;

    public AnalyticEvent() {
        AppMethodBeat.i(9284);
        params = new HashMap<>();
        AppMethodBeat.o(9284);
    }


    /**
     * 删除参数表中空的key
     */
    public static Map<String, String> removeEmptyKeys(Map<String, String> params) {
        AppMethodBeat.i(9288);
        if (params != null) {
            // Strips the null key and the empty-string key in place; the same map object is
            // returned, and a null map comes back as null.
            params.remove(null);
            params.remove("");
        }
        AppMethodBeat.o(9288);
        return params;
    }

    public Map<String, String> getParams() {
        AppMethodBeat.i(9287);
        // Returns the live map, not a copy, so later putParam calls show up in a map already
        // handed out.
        Map<String, String> ret = params;
        removeEmptyKeys(ret);
        AppMethodBeat.o(9287);
        return ret;
    }

    public final String joinParams(Map<String, String> args) {
        AppMethodBeat.i(9289);
        String strArgs = "";
        if (args == null) {
            AppMethodBeat.o(9289);
            return strArgs;
        }
        StringBuilder argsBuilder = new StringBuilder();
        // Entry order follows the map's iteration order; for {a=1, b=2} the loop builds "a=1,b=2,"
        // and the trailing comma is cut below, giving "a=1,b=2". A null value appears as the text
        // null.
        for (String key : args.keySet()) {
            argsBuilder.append(key);
            argsBuilder.append("=");
            argsBuilder.append(args.get(key));
            argsBuilder.append(",");
        }
        strArgs = argsBuilder.toString();
        // Only an empty map reaches the else branch, where the result stays an empty string.
        if (!TextUtils.isEmpty(strArgs)) {
            strArgs = strArgs.substring(0, strArgs.length() - 1);
            AppMethodBeat.o(9289);
            return strArgs;
        } else {
            strArgs = "";
        }
        AppMethodBeat.o(9289);
        return strArgs;
    }

    /**
     * 事件参数
     */
    public AnalyticEvent setArgs(Map<String, String> args) {
        AppMethodBeat.i(9286);
        // A null map leaves params untouched, while an empty map stores an empty string under the
        // ARGS key.
        if (args != null) {
            String strArgs = joinParams(args);
            params.put(AnalyticField.ARGS.value, strArgs);
        }
        AppMethodBeat.o(9286);
        return this;
    }

    public AnalyticEvent putParam(String key, String value) {
        AppMethodBeat.i(9285);
        // Bad input is logged and dropped without throwing, and this is still returned so a chain
        // keeps going.
        if (TextUtils.isEmpty(key) || value == null) {
            AnalyticLog.error("YppCustomAnalytic", "key is null or key is empty or value is null,please check it!");
        } else {
            params.remove(key);
            params.put(key, value);
        }
        AppMethodBeat.o(9285);
        return this;
    }
}
