/*
 * Fixed drawable resource id that getSmallIcon uses when no 'push_small' drawable exists.
 */
package app.push;

public final class NotifyDefaults {
    // 默认的通知小图标资源
    public static final int SMALL_ICON_RES;

    static {
        SMALL_ICON_RES = 2131231177;
    }
}
