package app.bridge;

/** App facts the H5 container puts into the WebView user agent and hands to pages. */
public interface BridgeConfig {
    String getPackageName();

    String getDeviceId();

    String getUid();

    String getAccessToken();

    String getAppVersion();

    String getChannel();

    String getExtraUserAgent();

    String getEnvTypeString();

    String getProcessName();
}
