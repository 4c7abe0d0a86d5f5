/*
 * Gives static access to named private SharedPreferences files through the context held by
 * EnvironmentService. Also holds helpers for a login flag and a new-user flag, and each helper
 * writes synchronously with commit.
 */
package storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.environment.EnvironmentService;

public class PrefsHelper {

    /**
     * Each call opens the file again and returns a new editor. Changes persist only after the
     * caller commits or applies it.
     */
    public static SharedPreferences.Editor getEditor(String name) {
        AppMethodBeat.i(11378);
        SharedPreferences.Editor editor = getPrefs(name).edit();
        AppMethodBeat.o(11378);
        return editor;
    }

    public static SharedPreferences getPrefs(String name) {
        AppMethodBeat.i(11379);
        SharedPreferences sharedPreferences = EnvironmentService.getInstance().getContext()
                .getSharedPreferences(name, Context.MODE_PRIVATE);
        AppMethodBeat.o(11379);
        return sharedPreferences;
    }

    public static Boolean isLoggedIn() {
        AppMethodBeat.i(11381);
        // Returns false when the flag has never been written.
        Boolean isLoggedIn = getPrefs("logininfo_preferences").getBoolean("logininfo_islogin", false);
        AppMethodBeat.o(11381);
        return isLoggedIn;
    }

    public static void setLoggedIn(Boolean isLoggedIn) {
        AppMethodBeat.i(11382);
        SharedPreferences.Editor editor = getEditor("logininfo_preferences");
        // A null argument throws NullPointerException when unboxed to the primitive boolean.
        editor.putBoolean("logininfo_islogin", isLoggedIn);
        // commit blocks until the write finishes, unlike the apply used in BasePrefs.
        editor.commit();
        AppMethodBeat.o(11382);
    }

    public static void setNewRegisterUser(boolean newRegisterUser) {
        AppMethodBeat.i(11392);
        SharedPreferences.Editor editor = getEditor("setting_preferences");
        editor.putBoolean("new_register_user", newRegisterUser);
        editor.commit();
        AppMethodBeat.o(11392);
    }
}
