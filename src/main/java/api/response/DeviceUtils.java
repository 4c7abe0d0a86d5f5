/*
 * Static helpers for copying and comparing JSON, ending database transactions and closing streams
 * without throwing, and validating identifier strings. The JSON and database helpers log errors
 * through AppLogger, while closeQuietly drops IOExceptions silently. withOaid builds on mergeJson:
 * it copies the input, then rewrites the copy's "oaid" entry.
 */
package api.response;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.io.Closeable;
import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceUtils {

  public static String cachedOaid;

  /**
   * Returns null for null input. Otherwise it returns a new object holding every top-level entry
   * of json, with "oaid" replaced by the parsed string when parsing yields a non-empty one. If
   * parsing throws, the copy is still returned with the original "oaid" value.
   */
  public static JSONObject withOaid(JSONObject json) {
    JSONObject remote = null;
    AppMethodBeat.i(18565);
    if (json != null) {
      remote = new JSONObject();
      mergeJson(remote, json);
      try {
        String oaid = OaidParser.parse(remote.optJSONObject("oaid"));
        if (!TextUtils.isEmpty(oaid)) {
          remote.put("oaid", oaid);
        }
      } catch (Exception e) {
        AppLogger.log(
            "U SHALL NOT PASS!",
            e);
      }
    }
    AppMethodBeat.o(18565);
    return remote;
  }

  /**
   * Copies each top-level key of source into merged, overwriting existing keys. Nested values are
   * shared, not deep-copied. A JSONException stops the loop and leaves the keys copied so far.
   * source must not be null.
   */
  public static JSONObject mergeJson(JSONObject merged, JSONObject source) {
    AppMethodBeat.i(18563);
    try {
      Iterator<String> iterator = source.keys();
      while (iterator.hasNext()) {
        String key = iterator.next();
        merged.put(key, source.opt(key));
      }
    } catch (JSONException e) {
      AppLogger.log(
          "U SHALL NOT PASS!",
          e);
    }
    AppMethodBeat.o(18563);
    return merged;
  }

  /**
   * A null database is ignored, and any Throwable from endTransaction is logged instead of
   * propagated.
   */
  public static void endTransactionSafely(SQLiteDatabase db) {
    AppMethodBeat.i(18567);
    if (db != null) {
      try {
        db.endTransaction();
      } catch (Throwable e) {
        AppLogger.log(
            "U SHALL NOT PASS!",
            e);
      }
    }
    AppMethodBeat.o(18567);
  }

  /**
   * If either side is null, the result is true only when both are null. Otherwise it compares
   * serialized text, so key insertion order matters: {"a":1,"b":2} and {"b":2,"a":1} built in
   * different orders compare unequal.
   */
  public static boolean isJsonEqual(JSONObject lhs, JSONObject rhs) {
    AppMethodBeat.i(18561);
    if (rhs == null || lhs == null) {
      boolean result = lhs == rhs || lhs != null && lhs.equals(rhs);
      AppMethodBeat.o(18561);
      return result;
    }
    String rhsString = rhs.toString();
    boolean result = lhs.toString().equals(rhsString);
    AppMethodBeat.o(18561);
    return result;
  }

  /**
   * Only IOException is swallowed; runtime exceptions from close still propagate.
   */
  public static void closeQuietly(Closeable closeable) {
    AppMethodBeat.i(18566);
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException e) {
      }
    }
    AppMethodBeat.o(18566);
  }

  /**
   * Returns false for empty input, "unknown" or "null" in any case, or a string made only of '0'
   * characters. For example, "000" gives false and "0a0" gives true.
   */
  public static boolean isNotAllZero(String value) {
    AppMethodBeat.i(18568);
    if (TextUtils.isEmpty(value) || "unknown".equalsIgnoreCase(value) ||
        "Null".equalsIgnoreCase(value)) {
      AppMethodBeat.o(18568);
      return false;
    }
    boolean allSame = true;
    for (int i = 0; i < value.length(); i++) {
      if (value.charAt(i) != '0') {
        allSame = false;
        break;
      }
    }
    boolean result = !allSame;
    AppMethodBeat.o(18568);
    return result;
  }

  /**
   * Treats null and "" as equal. Otherwise it uses plain equals, so (null, "") gives true and
   * ("a", null) gives false.
   */
  public static boolean equalsNullable(String lhs, String rhs) {
    AppMethodBeat.i(18564);
    boolean result =
        TextUtils.isEmpty(lhs) && TextUtils.isEmpty(rhs) || lhs != null && lhs.equals(rhs);
    AppMethodBeat.o(18564);
    return result;
  }

  /**
   * Accepts 13 to 128 characters, each a hex digit in either case or '-'. Null counts as length 0
   * and fails. A 36-character UUID string passes.
   */
  public static boolean isValidHexId(String str) {
    AppMethodBeat.i(18562);
    int length = str != null ? str.length() : 0;
    if (length < 13 || length > 128) {
      AppMethodBeat.o(18562);
      return false;
    }

    for (int i = 0; i < length; i++) {
      char idChar = str.charAt(i);
      if (!((idChar <= '9' && idChar >= '0') || (idChar <= 'f' && idChar >= 'a') ||
          (idChar <= 'F' && idChar >= 'A') || idChar == '-')) {
        AppMethodBeat.o(18562);
        return false;
      }
    }

    AppMethodBeat.o(18562);
    return true;
  }

}
