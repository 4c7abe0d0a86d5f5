/*
 * Dialog fragment hosting a captcha web view; on a passed check it hands a result with the
 * returned rid to a listener. showIn builds it through newInstance, which stores the listener in a
 * field and certType in the arguments. onCreate reads certType back and closes a re-created
 * instance. onCreateView inflates the layout and finds captchaView. onActivityCreated then calls
 * setupCaptcha, which sizes the view, picks a mode from certType and initializes the captcha with
 * a result listener.
 */
package com.velvatra.android.pt.login.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import res.ids.DrawableRes2;
import res.ids.IdRes2;
import res.ids.LayoutRes2;
import res.ids.StringRes2;
import res.StyleRes2;

import app.calmelor.CalmelorMonitor;
import app.toast.ToastUtils2;
import ui.util.ResourcesKt;
import ui.util.ScreenUtils;
import verify.VerifyResult2;
import logging.Logger2;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.ishumei.sdk.captcha.SmCaptchaWebView;
import com.ishumei.smantifraud.SmAntiFraud;
import com.velvatra.android.pt.ui.BaseDialogFragment;

/**
 * The captcha dialog
 */
public class SlideVerificationDialog extends BaseDialogFragment {

    /**
     * Never null in these flows: it starts empty, and onCreate falls back to "100" when no value
     * was stored.
     */
    public String certType = "";
    public VerifyListener verifyListener;

    public SmCaptchaWebView captchaView;

    public static SlideVerificationDialog newInstance(String certType, VerifyListener listener) {
        AppMethodBeat.i(17594);
        SlideVerificationDialog f = new SlideVerificationDialog();
        f.setVerifyListener(listener);
        Bundle bundle = new Bundle();
        if (certType != null) {
            // A null certType leaves the key absent, so onCreate later uses "100".
            bundle.putString("certType", certType);
        }
        f.setArguments(bundle);
        AppMethodBeat.o(17594);
        return f;
    }

    public static void showIn(AppCompatActivity activity, String certType, VerifyListener listener) {
        AppMethodBeat.i(17593);
        newInstance(certType, listener).commitToManager(activity.getSupportFragmentManager());
        AppMethodBeat.o(17593);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(17597);
        super.onActivityCreated(savedInstanceState);

        if (requireDialog().getWindow() != null) {
            requireDialog().getWindow().setWindowAnimations(StyleRes2.dialogAnimation);

        }
        setupCaptcha();
        AppMethodBeat.o(17597);
    }

    /**
     * Maps certType codes to captcha modes. Any other code, including the "100" default, gives
     * slide.
     */
    public String getMode() {
        AppMethodBeat.i(17599);
        String mode = "slide";
        switch (certType) {
            case "104":
                mode = "select";
                break;
            case "105":
                mode = "seq_select";
                break;
            case "106":
                mode = "icon_select";
                break;
            case "107":
                mode = "spatial_select";
                break;
        }
        AppMethodBeat.o(17599);
        return mode;
    }

    /**
     * Returns early when inflation failed in onCreateView and left captchaView null.
     */
    public final void setupCaptcha() {
        AppMethodBeat.i(17598);
        if (captchaView == null) {
            AppMethodBeat.o(17598);
            return;
        }
        // Width is 80% of the screen, and height keeps a 325 by 236.5 ratio. A 1080px screen gives
        // width 864 and height 864 × 236.5 / 325 ≈ 628.7, truncated to 628.
        int width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        int height = (int) (width * 236.5f / 325f);
        ViewGroup.LayoutParams layoutParams = captchaView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        captchaView.setLayoutParams(layoutParams);
        captchaView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        captchaView.getSettings().setSavePassword(false);

        SmCaptchaWebView.ResultListener resultListener = new SmCaptchaWebView.ResultListener() {
            @Override
            public void onSuccess(CharSequence rid, boolean pass) {
                AppMethodBeat.i(17591);
                Logger2.debug("SlideVerificationDialog", "onSuccess rid:" + rid + " pass:" + pass);
                // A failed check or an empty rid leaves the dialog open for another try.
                if (pass && !TextUtils.isEmpty(rid)) {
                    // The callback can arrive after the fragment is detached; these checks skip
                    // the toast, the result and dismiss in that case.
                    if (getActivity() == null) {
                        AppMethodBeat.o(17591);
                        return;
                    }
                    if (isAdded()) {
                        ToastUtils2.show(ResourcesKt.getStringById(StringRes2.verifySuccess));
                        VerifyResult2 result = new VerifyResult2();
                        result.rid = rid.toString();

                        if (verifyListener != null) {
                            verifyListener.onVerifyResult(result);
                        }
                        dismiss();
                    }
                }
                AppMethodBeat.o(17591);
            }

            // Errors are only logged and the dialog stays open.
            @Override
            public void onError(int code) {
                AppMethodBeat.i(17589);
                Logger2.info("SlideVerificationDialog", "code:" + code);
                AppMethodBeat.o(17589);
            }

            @Override
            public void onReady() {
                AppMethodBeat.i(17588);
                Logger2.info("SlideVerificationDialog", "onReady");
                AppMethodBeat.o(17588);
            }
        };

        SmCaptchaWebView.SmOption smOption = new SmCaptchaWebView.SmOption();
        smOption.setOrganization("YOUR_ORGANIZATION");
        smOption.setAppId("YOUR_APP_ID");
        smOption.setDeviceId(SmAntiFraud.getDeviceId());
        smOption.setMode(getMode());

        // A failed init is only logged, so the dialog stays visible without a working captcha.
        int status = captchaView.initWithOption(smOption, resultListener);
        if (SmCaptchaWebView.SMCAPTCHA_SUCCESS != status) {
            Logger2.error("SlideVerificationDialog", "init failed:" + status);
        }
        AppMethodBeat.o(17598);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(17595);
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The two-argument getString returns "100" when the key is missing.
            certType = bundle.getString("certType", "100");
        }
        // Re-created by the system (rotation, restore), the dialog has lost its listener, which
        // only the request that opened it gives: it closes, and the user asks for the code again.
        if (verifyListener == null) {
            dismissAllowingStateLoss();
        }
        AppMethodBeat.o(17595);
    }

    public void setVerifyListener(VerifyListener listener) {
        verifyListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(17596);
        // The dialog exists by this point in the fragment lifecycle, so requireDialog does not
        // throw here.
        requireDialog().setCanceledOnTouchOutside(true);
        if (requireDialog().getWindow() == null) {
            View v = super.onCreateView(inflater, container, savedInstanceState);
            AppMethodBeat.o(17596);
            return v;
        }
        // The no-title feature must be requested before the content view is attached.
        requireDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        requireDialog().getWindow().setBackgroundDrawableResource(DrawableRes2.dialogBackground);
        // The window is 80% of the screen width, matching the captcha width set in setupCaptcha.
        requireDialog().getWindow().getAttributes().width = (int) (ScreenUtils.getScreenWidth() * 0.8);
        View view = null;
        try {
            view = inflater.inflate(LayoutRes2.slideVerificationDialog, container, false);
            captchaView = view.findViewById(IdRes2.captchaView);
        } catch (Exception e) {
            CalmelorMonitor.instance.logError("WebView", "SlideVerificationDialog", e.getMessage());
            view = new View(getContext());
            if (e.getMessage() != null && e.getMessage().contains("webview")) {
                ToastUtils2.showText(StringRes2.webViewUnavailable);
            }
        }
        AppMethodBeat.o(17596);
        return view;
    }

    /**
     * Receives the verification result, which carries the rid, once per successful check before
     * the dialog dismisses.
     */
    public interface VerifyListener {
        void onVerifyResult(VerifyResult2 result);
    }
}
