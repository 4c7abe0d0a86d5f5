/*
 * Supplies the network layer's BaseApiConfig hooks from app services: the app id, tokens, account
 * id, device id, channel, mock switches, and the error and toast callbacks. The getters read
 * singletons such as UserManager, AppIdentity, EnvironmentService and DebugService on every call,
 * so returned values follow the current login and environment without caching. onResponseError
 * maps server codes from CommonbizApiException to EventBus events and reports signing failures to
 * CalmelorMonitor. Methods that open with AppMethodBeat.i close with o using the same id on every
 * return path.
 */
package com.velvatra.android.pt.container.api;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.net.exception.ApiException;
import com.elralix.net.retrofit.ApiDefaultConfig;
import com.elralix.net.retrofit.BaseApiConfig;
import com.velvatra.android.pt.commonbiz.net.CommonbizApiException;
import com.velvatra.debugservice.DebugService;
import com.velvatra.environment.EnvironmentService;

import app.user2.AppIdentity;
import app.user2.UserManager;

import event.CheckUpdateEvent;
import app.event.LogoutEvent;

import org.greenrobot.eventbus.EventBus;

import log.Logger2;

import app.calmelor.CalmelorMonitor;

import app.theme2.ShareResourceIds;

import app.analytics.DeviceUtils;

import app.util4.AbiHelper;

import app.toast.ToastUtils2;

import ui.util.ResourcesKt;

import java.util.List;

public class ApiConfig implements BaseApiConfig {
    @Override
    public int getAppId() {
        return 1;
    }

    @Override
    public String getAccessToken(String clientPackage) {
        AppMethodBeat.i(22739);
        // In unified mode the plain access token is returned for every package, before the package
        // check runs.
        if (ApiDefaultConfig.getUseUnified() == ApiDefaultConfig.USE_UNIFIED) {
            String accessToken = UserManager.getInstance().getAccessToken();
            AppMethodBeat.o(22739);
            return accessToken;
        }
        // For this one package the value joins three parts with dots: token "abc", userId "42" and
        // account "7" give "abc.42.7". A null part is appended as the text "null" by string
        // concatenation.
        if (TextUtils.equals(clientPackage, "com.mivomex.xiaoyuzhou")) {
            // token=accessToken.userId.accountId
            String token;
            token = UserManager.getInstance().getAccessToken() + ".";
            token += UserManager.getInstance().getUserId();
            token += ".";
            token += UserManager.getInstance().getAccountId();
            AppMethodBeat.o(22739);
            return token;
        }
        // Every other package gets the plain access token.
        String accessToken = UserManager.getInstance().getAccessToken();
        AppMethodBeat.o(22739);
        return accessToken;
    }

    @Override
    public String userId() {
        AppMethodBeat.i(22742);
        // Despite the method name, this reports UserManager's account id, not getUserId().
        String accountId = UserManager.getInstance().getAccountId();
        AppMethodBeat.o(22742);
        return accountId;
    }


    @Override
    public String getPackageName() {
        return null;
    }

    @Override
    public boolean openCat() {
        AppMethodBeat.i(22744);
        // The result is always the negation of isDebug().
        boolean openCat = !isDebug();
        AppMethodBeat.o(22744);
        return openCat;
    }


    @Override
    public boolean openMock() {
        AppMethodBeat.i(22746);
        // The mock switch follows the debug service's proxy setting, and mockUrl supplies that
        // service's debug info as the address.
        boolean debug = DebugService.getInstance().isProxyEnabled();
        AppMethodBeat.o(22746);
        return debug;
    }

    @Override
    public String mockUrl() {
        AppMethodBeat.i(22747);
        String debugInfo = DebugService.getInstance().getDebugInfo();
        AppMethodBeat.o(22747);
        return debugInfo;
    }


    @Override
    public boolean isDebug() {
        AppMethodBeat.i(22736);
        boolean production = EnvironmentService.getInstance().isProduction();
        AppMethodBeat.o(22736);
        return production;
    }

    @Override
    public String getUDID() {
        AppMethodBeat.i(22748);
        String deviceId = AppIdentity.getInstance().getDeviceId();
        AppMethodBeat.o(22748);
        return deviceId;
    }

    @Override
    public String getChannel() {
        AppMethodBeat.i(22749);
        String channel = EnvironmentService.getInstance().getChannel();
        AppMethodBeat.o(22749);
        return channel;
    }

    @Override
    public void onResponseError(ApiException apiException) {
        AppMethodBeat.i(22750);
        // A null exception or an empty code dispatches nothing, and the signing-failure report
        // below is skipped as well.
        if (apiException == null) {
            AppMethodBeat.o(22750);
            return;
        }
        String code = apiException.getCode();
        if (TextUtils.isEmpty(code)) {
            AppMethodBeat.o(22750);
            return;
        }
        if (CommonbizApiException.CHECK_UPDATE.equals(code)) {
            EventBus.getDefault().post(new CheckUpdateEvent());
        } else if (CommonbizApiException.LOGOUT_8060.equals(code)
                || CommonbizApiException.LOGOUT_10001.equals(code)
                || CommonbizApiException.LOGOUT_41001.equals(code)) {
            Logger2.error("onResponseError", "responseCode=" + code + ",responseMsg=" + apiException.getMessage());
            // Only 41001 forwards the server message into the LogoutEvent; 8060 and 10001 post an
            // empty string.
            EventBus.getDefault().post(new LogoutEvent(CommonbizApiException.LOGOUT_41001.equals(code) ? apiException.getMessage() : ""));
        }

        // This check runs whether or not a branch above fired. Catching Throwable keeps failures
        // in the resource lookup or the monitor from escaping the error callback.
        try {
            // Matches three fixed codes, or a message containing the localized sign-failure text;
            // the isEmpty guard avoids calling contains on a null message.
            if (TextUtils.equals(code, "40002") ||
                    TextUtils.equals(code, "600002") ||
                    TextUtils.equals(code, "600003") ||
                    (!TextUtils.isEmpty(apiException.getMessage()) && apiException.getMessage().contains(ResourcesKt.getStringById(ShareResourceIds.signFailMessage)))) {
                List<String> cpuAbis = AbiHelper.getSupportedAbis();
                // The supported ABI list is added only when it is non-null; the files path and the
                // build fingerprint are reported either way.
                if (cpuAbis != null)
                    CalmelorMonitor.INSTANCE.logError("NetRequestError", "MApiSignFail_" + code,
                            apiException.getMessage(), "cpu:" + cpuAbis.toString() + ",path:" + DeviceUtils.getFilesDirPath() + ",fingerprint:" + Build.FINGERPRINT);
                else
                    CalmelorMonitor.INSTANCE.logError("NetRequestError", "MApiSignFail_" + code,
                            apiException.getMessage(), "path:" + DeviceUtils.getFilesDirPath() + ",fingerprint:" + Build.FINGERPRINT);
            }
        } catch (Throwable ignored) {
        }

        AppMethodBeat.o(22750);
    }

    @Override
    public void showToast(@Nullable String msg) {
        AppMethodBeat.i(22751);
        // A null or empty message shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils2.showIcon(msg);
        }
        AppMethodBeat.o(22751);
    }
}
