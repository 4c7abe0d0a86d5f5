package gateway;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the app's channel from the manifest's UMENG_CHANNEL meta-data; null when it is not set.
 */
public final class GatewayResolver {

    public static String resolveGateway(Context context) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
    }
}
