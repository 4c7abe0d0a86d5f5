/*
 * Asks a device identity content provider for an OAID by calling its "getOAID" method, and wraps
 * the returned "id" string in a Result. isSupported only checks for API levels above 28. A missing
 * provider, a null bundle, a non-zero "code" and any exception all return null.
 */
package api.response;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.util7.Logger2;

import com.bx.calmelor.trace.core.AppMethodBeat;

public final class NubiaOaidHelper implements OaidHelper {
    private static final Uri URI = Uri.parse("content://cn.nubia.identity/identity");

    @Override
    public boolean isSupported(Context context) {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
    }

    @Override
    public Result getOaid(Context context) {
        AppMethodBeat.i(19081);
        Bundle bundle = null;
        try {
            // On API 18+ a provider client is acquired so that it can be freed in the finally
            // block. close() is used from API 24 and release() below that.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ContentProviderClient provider = context.getContentResolver()
                        .acquireContentProviderClient(URI);
                // This early return still runs the outer finally, so the trace exit is recorded.
                if (provider == null) {
                    return null;
                }
                try {
                    bundle = provider.call("getOAID", null, null);
                } finally {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                   provider.close();
                }else{
                    provider.release();
                }
                }
            } else {
                // Below API 18 the resolver's call is used directly, with no client to free.
                bundle = context.getContentResolver().call(URI, "getOAID", null, null);
            }
            if (bundle == null) {
                return null;
            }
            // A missing "code" reads as -1 and counts as failure; only 0 is success. Any non-empty
            // "message" is logged before returning null.
            if (bundle.getInt("code", -1) != 0) {
                String errorMessage = bundle.getString("message");
                if (!TextUtils.isEmpty(errorMessage)) {
                    Logger2.errorDefaultTag(errorMessage);
                }
                return null;
            }
            Result result = new Result();
            // If the bundle has no "id", the Result still comes back, with a null oaid.
            result.oaid = bundle.getString("id");
            return result;
        } catch (Exception e) {
            AppLogger.log("", e);
            return null;
        } finally {
            AppMethodBeat.o(19081);
        }
    }
}
