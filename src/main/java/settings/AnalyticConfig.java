package settings;

/**
 * Settings of the analytics pipeline: app identity, batching and upload limits, switches, and
 * the collector hosts.
 */
public class AnalyticConfig {
    public static String appId = "";
    public static String appName = "";
    public static String appVersion = "";
    public static String channel = "";
    public static String deviceToken = "";

    public static String appKey = "";
    public static String secretKey = "";
    public static String channelId = "";
    public static String userId = "";
    public static String productId = "";

    /** Events sent in one request. */
    public static int batchSize = 20;
    /** Seconds between timed uploads. */
    public static int uploadInterval = 30;
    /** Seconds in the background after which a new session starts. */
    public static float sessionTimeout = 30f;
    public static long millisPerSecond = 1000L;

    /** Events collected before an upload. */
    public static int uploadLimit = 20;
    /** Upload limit while a debug proxy is on, so events show at once. */
    public static int debugUploadLimit = 1;
    /** Events held in memory before they are written to the database. */
    public static int dbBatchSize = 10;
    /** Stored events above which new ones are dropped while offline. */
    public static int maxOfflineCount = 1000;

    public static boolean useMemoryCache = false;
    public static boolean debug = false;
    public static boolean logEnabled = false;
    public static boolean trackingStopped = false;
    public static boolean pushDisabled = false;

    public static String releaseBaseUrl = "https://analytics.example";
    public static String debugBaseUrl = "https://test-analytics.example";

    public static String getReleaseBaseUrl() {
        return releaseBaseUrl;
    }

    public static String getDebugBaseUrl() {
        return debugBaseUrl;
    }
}
