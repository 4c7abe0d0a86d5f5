/*
 * Decides what to do with a URL a web page tries to open, and always reports it as handled by
 * returning true. Checks run in a fixed order: the configured outside-scheme whitelist, then the
 * app's own router schemes, then mailto, geo and tel links, then http(s) pages loaded through the
 * page's createWebView; anything else is dropped. The page given to intercept is kept in webHost,
 * which isWhitelisted, openApp and the dialog callback use to reach the activity.
 */
package app.bridge2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.configservice.ConfigService;
import com.velvatra.lux.widget.dialog.LuxDialog;
import com.velvatra.tracker.annotation.TrackerDataInstrumented;

import app.webview2.H5Page;

import app.bridge.MediaFilter;

import app.tracker.AutoTrackerHelper;

import app.logger2.Logger2;

import app.config.ConfigManager;

import permission2.PermissionRequester;

import app.h5.plugins.PluginErrors;

import app.toast.ToastUtils2;

public class SchemeInterceptor implements MediaFilter {
    /**
     * Last page seen by intercept; it must be set before isWhitelisted or openApp run, as both
     * dereference it.
     */
    public H5Page webHost;

    @Override
    public boolean intercept(H5Page webPage, String url) {
        AppMethodBeat.i(1186);
        // Short-circuit order keeps a null webPage from reaching getActivity(); an empty url or
        // finishing activity is swallowed as handled.
        if (TextUtils.isEmpty(url) || webPage == null || webPage.getActivity().isFinishing()) {
            AppMethodBeat.o(1186);
            return true;
        }
        this.webHost = webPage;
        Activity activity = webPage.getActivity();
        try {
            final Activity currentActivity = activity;
            // Matching has side effects: it may launch the external app or show a confirm dialog
            // before returning true.
            if (isWhitelisted(url)) {
                AppMethodBeat.o(1186);
                return true;
            } else if (url.startsWith("bixin") || url.startsWith("velvatra") || url.startsWith("yuer") || url.startsWith("xiaoxingqiu") || url.startsWith("penta")) {
                ARouter.getInstance().build(url).navigation(currentActivity);
                AppMethodBeat.o(1186);
                return true;
            } else if (url.contains("mailto:") || url.contains("geo:") || url.contains("tel:")) {
                if (currentActivity != null) {
                    try {
                        currentActivity.startActivity(new Intent(url.contains("tel:") ? "android.intent.action.DIAL" : "android.intent.action.VIEW", Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        ToastUtils2.show(PluginErrors.ACTIVITY_NOT_FOUND);
                    }
                }
                AppMethodBeat.o(1186);
                return true;
            } else {
                // Also covers https; other schemes fall through and are still reported as handled.
                if (url.startsWith("http")) {
                    webPage.createWebView().loadUrl(url);
                }
                AppMethodBeat.o(1186);
                return true;
            }
        } catch (Exception e) {
            Logger2.e("BxInterceptModule", "intercept fail:" + e.getMessage());
            AppMethodBeat.o(1186);
            return true;
        }
    }

    public final boolean isWhitelisted(String url) {
        AppMethodBeat.i(1187);
        if (TextUtils.isEmpty(url)) {
            AppMethodBeat.o(1187);
            return false;
        }
        String string = ConfigService.getInstance().getString("yepOutsideSchemeWhiteList", "");
        if (TextUtils.isEmpty(string)) {
            AppMethodBeat.o(1187);
            return false;
        }
        String[] split = string.split(";");
        // String.split drops trailing empty strings, so a value made only of separators such as
        // ";;" gives an empty array.
        if (split.length <= 0) {
            AppMethodBeat.o(1187);
            return false;
        }
        for (int i = 0; i < split.length; i++) {
            if (!TextUtils.isEmpty(split[i]) && split[i].contains(",")) {
                String[] split2 = split[i].split(",");
                // Entries with more or fewer than one comma are skipped; the first entry whose
                // trimmed prefix starts the url wins.
                if (split2.length == 2) {
                    final String schemePrefix = split2[0];
                    final String appName = split2[1];
                    // Emptiness is checked on the untrimmed parts, while matching and the
                    // ConfigManager key use the trimmed prefix.
                    if (!TextUtils.isEmpty(schemePrefix) && !TextUtils.isEmpty(appName) && url.startsWith(schemePrefix.trim())) {
                        // Per-prefix flag defaulting to true: the first match opens the app
                        // directly and clears it, later matches ask through a dialog.
                        if (ConfigManager.getInstance().get(schemePrefix.trim(), true).booleanValue()) {
                            openApp(url, appName.trim());
                            ConfigManager.getInstance().put(schemePrefix.trim(), false);
                        } else {
                            // Only the positive button opens the app; cancel does nothing, yet the
                            // method still returns true.
                            new LuxDialog.Builder().setMessage(String.format("示例应用想要打开%s", appName.trim())).setPositiveButton("打开", new DialogInterface.OnClickListener() {
                                @Override
                                @TrackerDataInstrumented
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    AppMethodBeat.i(1176);
                                    SchemeInterceptor.this.openApp(url, appName.trim());
                                    AutoTrackerHelper.onDialogClick(dialogInterface, which);
                                    AppMethodBeat.o(1176);
                                }
                            }).setNegativeButton("取消", null).build().showDialog(this.webHost.getActivity().getSupportFragmentManager());
                        }
                        AppMethodBeat.o(1187);
                        return true;
                    }
                }
            }
        }
        AppMethodBeat.o(1187);
        return false;
    }

    public final void openApp(String url, String appName) {
        AppMethodBeat.i(1188);
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(url));
            this.webHost.getActivity().startActivity(intent);
        } catch (Throwable th) {
            ToastUtils2.showIcon("唤起" + appName + "失败,请检查App是否安装");
            Logger2.e("BxInterceptModule", "invokeApp fail:" + th.getMessage());
        }
        AppMethodBeat.o(1188);
    }
}
