/*
 * Stand-in for the Shumei slide-captcha view (not served by any registry). No captcha service is
 * reachable here: initWithOption fails with SMCAPTCHA_NOT_AVAILABLE and reports it to onError, so
 * no captcha is ever passed.
 */
package com.ishumei.sdk.captcha;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Ignores the option and loads nothing into the view: initWithOption calls onError before it
 * returns, and onReady and onSuccess are never called, unlike the Shumei SDK, which shows its
 * captcha in this view.
 */
public class SmCaptchaWebView extends WebView {
    public static final int SMCAPTCHA_SUCCESS = 0;
    public static final int SMCAPTCHA_NOT_AVAILABLE = -1;

    public interface ResultListener {
        void onReady();

        void onSuccess(CharSequence rid, boolean pass);

        void onError(int code);
    }

    public static class SmOption {
        private String organization;
        private String appId;
        private String deviceId;
        private String mode;

        public String getOrganization() {
            return organization;
        }

        public void setOrganization(String organization) {
            this.organization = organization;
        }

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }
    }

    public SmCaptchaWebView(Context context) {
        super(context);
    }

    public SmCaptchaWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int initWithOption(SmOption option, ResultListener listener) {
        if (listener != null) {
            listener.onError(SMCAPTCHA_NOT_AVAILABLE);
        }
        return SMCAPTCHA_NOT_AVAILABLE;
    }
}
