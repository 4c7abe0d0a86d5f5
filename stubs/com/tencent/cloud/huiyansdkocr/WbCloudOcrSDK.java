/*
 * Stand-in for the Tencent Cloud ID-card OCR SDK (not served by any registry). No OCR service is
 * here: signing in fails with "not available", a scan started anyway finishes with that status,
 * and there is never a card result.
 */
package com.tencent.cloud.huiyansdkocr;

import android.content.Context;
import android.os.Bundle;

import com.tencent.cloud.huiyansdkocr.net.EXIDCardResult;

import java.io.Serializable;

public final class WbCloudOcrSDK {
    /** The status every request reports. */
    public static final String CODE_NOT_AVAILABLE = "-1";

    private static final WbCloudOcrSDK INSTANCE = new WbCloudOcrSDK();

    /** Which side of the card is scanned. */
    public enum WBOCRTYPEMODE {
        WBOCRSDKTypeFrontSide,
        WBOCRSDKTypeBackSide
    }

    public interface OcrLoginListener {
        void onLoginSuccess();

        void onLoginFailed(String errorCode, String errorMsg);
    }

    public interface IDCardScanResultListener {
        void onFinish(String resultCode, String resultMsg);
    }

    /** What one scan is about, handed in the init bundle under "inputData". */
    public static class InputData implements Serializable {
        public final String orderNo;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;

        public InputData(String orderNo, String openApiAppId, String openApiAppVersion, String openApiNonce,
                         String openApiUserId, String openApiSign) {
            this.orderNo = orderNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
        }
    }

    private WbCloudOcrSDK() {
    }

    public static WbCloudOcrSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Bundle data, OcrLoginListener listener) {
        if (listener != null) {
            listener.onLoginFailed(CODE_NOT_AVAILABLE, "ID-card OCR is not available here");
        }
    }

    public void startActivityForOcr(Context context, IDCardScanResultListener listener, WBOCRTYPEMODE mode) {
        if (listener != null) {
            listener.onFinish(CODE_NOT_AVAILABLE, "ID-card OCR is not available here");
        }
    }

    /** The last scanned card; there is none here. */
    public EXIDCardResult getResultReturn() {
        return null;
    }
}
