/*
 * Supplies a lazily created identifier kept in SharedPreferences under "cdid". The first
 * cache.get(prefs) reads it and generates a random UUID when it is absent or empty, and later
 * calls return that cached string without reading preferences again.
 */
package api.response;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.util.UUID;

public final class Cdid {

  public static CachedValue<String> cache;

  static {
    AppMethodBeat.i(18638);
    cache = new CachedValue<String>() {
      @Override public String create(Object[] args) {
        AppMethodBeat.i(18637);
        // args[0] must be a SharedPreferences, and only the first call's argument matters because
        // later calls never reach create.
        SharedPreferences sharedPreferences = (SharedPreferences) args[0];
        String s = sharedPreferences.getString(
            "cdid", "");
        if (TextUtils.isEmpty(s)) {
          s = UUID.randomUUID().toString();
          StringUtils.putString(sharedPreferences, "cdid", s);
        }
        AppMethodBeat.o(18637);
        return s;
      }
    };
    AppMethodBeat.o(18638);
  }
}
