package messages;

/** Messages of the app's H5 pages. */
public final class PluginMessages {
    public static final String MISSING_URL = "链接地址为空";
    public static final String PERMISSION_DENIED = "请开启文件存储和访问权限";
}
