/*
 * Stand-in for the Tencent Cloud face-verification SDK (not served by any registry). No
 * verification service is here: signing in to it fails with "not available", and a verification
 * started anyway finishes unsuccessful.
 */
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

/**
 * A single shared instance whose two calls ignore their context and bundle and answer the listener
 * on the calling thread before returning; with a null listener either call does nothing.
 */
public final class WbCloudFaceVerifySdk {
    /** The error code every request reports. */
    public static final String CODE_NOT_AVAILABLE = "-1";

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    /** What one verification is about, handed in the init bundle under "inputData". */
    public static class InputData implements Serializable {
        public final String appId;
        public final String agreementNo;
        public final String openApiUserId;
        public final String openApiAppVersion;
        public final String openApiSign;
        public final String userId;
        public final String idNo;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String openApiNonce;

        public InputData(String appId, String agreementNo, String openApiUserId, String openApiAppVersion,
                         String openApiSign, String userId, String idNo, FaceVerifyStatus.Mode verifyMode,
                         String openApiNonce) {
            this.appId = appId;
            this.agreementNo = agreementNo;
            this.openApiUserId = openApiUserId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiSign = openApiSign;
            this.userId = userId;
            this.idNo = idNo;
            this.verifyMode = verifyMode;
            this.openApiNonce = openApiNonce;
        }
    }

    private WbCloudFaceVerifySdk() {
    }

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context, Bundle data, WbCloudFaceVerifyLoginListener listener) {
        if (listener != null) {
            listener.onLoginFailed(notAvailable());
        }
    }

    public void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener listener) {
        if (listener != null) {
            listener.onFinish(new WbFaceVerifyResult(false, notAvailable()));
        }
    }

    private static WbFaceError notAvailable() {
        return new WbFaceError(CODE_NOT_AVAILABLE, "not available",
                "face verification is not available here");
    }
}
