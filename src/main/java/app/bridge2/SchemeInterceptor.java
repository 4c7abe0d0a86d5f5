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
    public H5Page webHost;

    @Override
    public boolean accept(H5Page webPage, String str) {
        AppMethodBeat.i(1186);
        if (TextUtils.isEmpty(str) || webPage == null || webPage.getActivity().isFinishing()) {
            AppMethodBeat.o(1186);
            return true;
        }
        this.webHost = webPage;
        Activity activity = webPage.getActivity();
        try {
            final Activity currentActivity = activity;
            if (isWhitelisted(str)) {
                AppMethodBeat.o(1186);
                return true;
            } else if (str.startsWith("bixin") || str.startsWith("velvatra") || str.startsWith("yuer") || str.startsWith("xiaoxingqiu") || str.startsWith("penta")) {
                ARouter.getInstance().build(str).navigation(currentActivity);
                AppMethodBeat.o(1186);
                return true;
            } else if (str.contains("mailto:") || str.contains("geo:") || str.contains("tel:")) {
                if (currentActivity != null) {
                    try {
                        currentActivity.startActivity(new Intent(str.contains("tel:") ? "android.intent.action.DIAL" : "android.intent.action.VIEW", Uri.parse(str)));
                    } catch (ActivityNotFoundException e) {
                        ToastUtils2.show(PluginErrors.ACTIVITY_NOT_FOUND);
                    }
                }
                AppMethodBeat.o(1186);
                return true;
            } else {
                if (str.startsWith("http")) {
                    webPage.createWebView().loadUrl(str);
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

    public final boolean isWhitelisted(String str) {
        AppMethodBeat.i(1187);
        if (TextUtils.isEmpty(str)) {
            AppMethodBeat.o(1187);
            return false;
        }
        String string = ConfigService.getInstance().getString("yepOutsideSchemeWhiteList", "");
        if (TextUtils.isEmpty(string)) {
            AppMethodBeat.o(1187);
            return false;
        }
        String[] split = string.split(";");
        if (split.length <= 0) {
            AppMethodBeat.o(1187);
            return false;
        }
        for (int i = 0; i < split.length; i++) {
            if (!TextUtils.isEmpty(split[i]) && split[i].contains(",")) {
                String[] split2 = split[i].split(",");
                if (split2.length == 2) {
                    final String str2 = split2[0];
                    final String str3 = split2[1];
                    if (!TextUtils.isEmpty(str2) && !TextUtils.isEmpty(str3) && str.startsWith(str2.trim())) {
                        if (ConfigManager.getInstance().get(str2.trim(), true).booleanValue()) {
                            openApp(str, str3.trim());
                            ConfigManager.getInstance().put(str2.trim(), false);
                        } else {
                            new LuxDialog.Builder().setMessage(String.format("示例应用想要打开%s", str3.trim())).setPositiveButton("打开", new DialogInterface.OnClickListener() {
                                @Override
                                @TrackerDataInstrumented
                                public void onClick(DialogInterface dialogInterface, int i2) {
                                    AppMethodBeat.i(1176);
                                    SchemeInterceptor.this.openApp(str, str3.trim());
                                    AutoTrackerHelper.onDialogClick(dialogInterface, i2);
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

    public final void openApp(String str, String str2) {
        AppMethodBeat.i(1188);
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addFlags(268435456);
            intent.setData(Uri.parse(str));
            this.webHost.getActivity().startActivity(intent);
        } catch (Throwable th) {
            ToastUtils2.showIcon("唤起" + str2 + "失败,请检查App是否安装");
            Logger2.e("BxInterceptModule", "invokeApp fail:" + th.getMessage());
        }
        AppMethodBeat.o(1188);
    }
}
