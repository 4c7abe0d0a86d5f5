/*
 * Persists each badge as JSON in SharedPreferences under its tagId. The preferences file is opened
 * lazily on first use and its name is built from the scope and suffix.
 */
package reddot;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.net.util.JsonUtil;
import com.velvatra.lib.reddot.repo.Badge;

public class SharedPrefsBadgeStorage implements BadgeStorage {

    public Context context;
    public String scope;
    public String suffix;
    public SharedPreferences prefs = null;

    /**
     * @param context {@link android.content.Context}对象
     * @param scope 隔离作用域
     * @param suffix 数据文件名后缀
     */
    public SharedPrefsBadgeStorage(Context context, String scope, String suffix) {
        this.context = context;
        this.scope = scope;
        this.suffix = suffix;
    }

    @Override
    public void save(Badge badge) {
        AppMethodBeat.i(2279);
        // Keyed by tagId, so saving another badge with the same tag overwrites the earlier one.
        // apply writes to disk asynchronously.
        getPrefs()
                .edit()
                .putString(badge.tagId, JsonUtil.toJson(badge))
                .apply();
        AppMethodBeat.o(2279);
    }

    @Override
    public Badge load(String tagId) {
        AppMethodBeat.i(2280);
        String cache = getPrefs().getString(tagId, "");
        // A missing key and a stored empty string both come back as null rather than as a badge.
        if (TextUtils.isEmpty(cache)) {
            AppMethodBeat.o(2280);
            return null;
        }

        Badge loadedBadge = JsonUtil.fromJson(cache, Badge.class);
        AppMethodBeat.o(2280);
        return loadedBadge;
    }

    public final SharedPreferences getPrefs() {
        AppMethodBeat.i(2278);
        // The file is opened once and then reused. Scope "home" with suffix "_v" gives the file
        // "RedDotPref_home_v".
        if (prefs == null) {
            prefs = context.getSharedPreferences("RedDotPref_" +
                    scope + suffix, Context.MODE_PRIVATE);
        }
        AppMethodBeat.o(2278);
        return prefs;
    }
}
