package app.h5.plugins;

/** Messages the H5 plugins show to the user. */
public final class PluginErrors {
    public static final String ACTIVITY_NOT_FOUND = "未找到可打开的应用";
}
