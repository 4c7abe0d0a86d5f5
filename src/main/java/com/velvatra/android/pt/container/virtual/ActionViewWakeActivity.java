/*
 * Entry screen for a launch link. onCreate hands the launching intent to DeepLinkHandler. A
 * successful result from a started activity makes it reopen the same intent data URI through
 * DeepLinkHandler. Both paths pass a callback that reports the handled URI's UTM fields through
 * reportUtm, and permission answers are forwarded to PermissionUtils.
 */
package com.velvatra.android.pt.container.virtual;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bx.calmelor.trace.core.AppMethodBeat;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import app.util6.BundleUtils;
import app.analytics.AnalyticsHelper;
import app.deeplink.DeepLinkHandler;
import app.util2.PermissionUtils;

@Route(path = "/container/actionViewWake")
public class ActionViewWakeActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(22998);
        super.onCreate(savedInstanceState);

        DeepLinkHandler.launchFromIntent(this, getIntent(), this::onWakeCreateUri);
        AppMethodBeat.o(22998);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(22999);
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK, together with an intent that holds a data URI, triggers the second open;
        // any other result is ignored here.
        if (resultCode == RESULT_OK) {
            Intent intent = getIntent();
            if (intent != null && intent.getData() != null) {
                DeepLinkHandler.openUri(this, intent.getData(), this::onWakeResultUri);
            }
        }
        AppMethodBeat.o(22999);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The link waits in PermissionUtils.requestPermission for this answer.
        PermissionUtils.onRequestPermissionsResult(requestCode);
    }

    /**
     * Builds the analytics map from the bundle returned for the URI string. utm_medium and
     * utm_name are added only when non-empty. utm_source falls back to 11 when it is missing or
     * when there is no bundle, and utm_scheme always holds the full URI. For example, a bundle
     * with only utm_medium set to m yields utm_medium m, utm_source 11 and utm_scheme set to the
     * URI.
     */
    public final void reportUtm(Uri uri) {
        AppMethodBeat.i(23000);
        if (uri == null) {
            AppMethodBeat.o(23000);
            return;
        }
        Bundle bundle = BundleUtils.getUrlParams(uri.toString());
        Map<String, String> param = new HashMap<>();
        if (bundle != null) {
            String utmMedium = bundle.getString("utm_medium", "");
            if (!TextUtils.isEmpty(utmMedium)) {
                param.put("utm_medium", utmMedium);
            }
            String utmSource = bundle.getString("utm_source", "");
            if (!TextUtils.isEmpty(utmSource)) {
                param.put("utm_source", utmSource);
            } else {
                param.put("utm_source", "11");
            }
            String utmName = bundle.getString("utm_name", "");
            if (!TextUtils.isEmpty(utmName)) {
                param.put("utm_name", utmName);
            }
        } else {
            param.put("utm_source", "11");
        }
        param.put("utm_scheme", uri.toString());
        AnalyticsHelper.trackEvent("PageId-388AA2AH","ElementId-786232DA", param);
        AppMethodBeat.o(23000);
    }

    /**
     * Callback for the create path; it returns null as its Unit result.
     */
    private Unit onWakeCreateUri(Uri uri) {
        AppMethodBeat.i(23003);
        reportUtm(uri);
        AppMethodBeat.o(23003);
        return null;
    }

    private Unit onWakeResultUri(Uri uri) {
        AppMethodBeat.i(23002);
        reportUtm(uri);
        AppMethodBeat.o(23002);
        return null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
