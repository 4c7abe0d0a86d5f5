/*
 * Maps the four button keys (back, close, more, help) to ResourceIds icon values, filled once by
 * the static block, and looks an icon up by its key string.
 */
package app.event;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import res.ResourceIds;

public class ButtonIcons {

    public static String moreKey = "more";
    public static String helpKey = "help";
    public static String backKey = "back";
    public static String closeKey = "close";

    public static Map<String,Integer> iconMap = new HashMap<>();

    static {
        iconMap.put(backKey, ResourceIds.iconBack);
        iconMap.put(closeKey, ResourceIds.iconClose);
        iconMap.put(moreKey, ResourceIds.iconMore);
        iconMap.put(helpKey, ResourceIds.iconHelp);
    }

    /**
     * A null or empty key returns null without a lookup, and a key that is not mapped also yields
     * null from the map.
     */
    public static Integer getIconRes(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return iconMap.get(key);
    }
}
