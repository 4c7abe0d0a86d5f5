package com.elralix.net.retrofit;

import androidx.annotation.Nullable;

import com.elralix.net.exception.ApiException;

import net.valnelor.ApiConfigDefaults;

import java.util.List;

/**
 * What the app hands the network layer through ApiServiceManager.init: identity, tokens, switches
 * and the error and toast hooks.
 */
public interface BaseApiConfig {
    int getAppId();

    String getAccessToken(String clientPackage);

    String userId();

    String getPackageName();

    boolean openCat();

    boolean openMock();

    String mockUrl();

    boolean isDebug();

    String getUDID();

    String getChannel();

    void onResponseError(ApiException apiException);

    void showToast(@Nullable String msg);

    default List<String> getLogBlackList() {
        return ApiConfigDefaults.getLogBlackList(this);
    }
}
