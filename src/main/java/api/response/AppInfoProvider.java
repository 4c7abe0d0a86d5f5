/*
 * Read-only accessors for app and device identity values: ids, channel, region, version codes,
 * process name and ABI code.
 */
package api.response;

public interface AppInfoProvider {
    String getAppId();

    String getAppName();

    String getChannel();

    String getDeviceId();

    int getVersionCode();

    String getVersionName();

    String getSdkVersion();

    int getUpdateVersionCode();

    int getManifestVersionCode();

    String getRegion();

    String getProcessName();

    int getAbiCode();

    @Deprecated
    long getLegacyTimestamp();
}
