/*
 * Dialog that shows a user-agreement web page from a pop-up config and offers only two choices:
 * agree or quit the app. newInstance packs the config and scene into the fragment arguments.
 * initView binds the views, and setupContent reads those arguments to style the card, feed web
 * progress and the page title into the header, and load the config's scheme URL. Agreeing
 * dismisses the dialog, reports the action and calls the callback with true so the showing service
 * can move on. Closing dismisses it and exits the app.
 */
package com.velvatra.android.pt.container.pop;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.theme2.ColorIds;
import app.theme2.ResId;
import app.theme2.ResLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvatra.android.h5container.widget.H5WebView;
import com.velvatra.android.pt.basecontainer.pop.PopScene;
import com.velvatra.android.pt.basecontainer.pop.model.PopActionRequest;
import com.velvatra.android.pt.basecontainer.pop.model.PopFormatDTO;
import com.velvatra.android.pt.basecontainer.pop.model.PopInfoConfig;
import com.velvatra.android.pt.h5.PtWebViewClient;
import com.velvatra.lux.utils.LuxShapeBuilder;
import com.velvatra.lux.widget.button.LuxButton;

import java.io.Serializable;

import lifecycle.AppLifecycleManager;

import popcore.PopActions;

import ui.util.ResourcesKt;
import ui.util.ScreenUtils;

public class UserAgreementDialog extends CommonBaseDialog {
    private ConstraintLayout rootLayout;
    private TextView titleView;
    private ProgressBar progressBar;
    private H5WebView webView;
    private PopInfoConfig popConfig;
    private PopFormatDTO formatDto;

    /**
     * The scene is stored as its toString() string under scene_key, the same value the service
     * used as popIndexKey when fetching.
     */
    public static UserAgreementDialog newInstance(PopInfoConfig model, PopScene scene) {
        Bundle args = new Bundle();
        args.putSerializable("data_key", model);
        args.putString("scene_key", scene.toString());

        UserAgreementDialog dialog = new UserAgreementDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null) {
            // Swallow the back key so the dialog cannot be dismissed with it.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        }
    }

    @Override
    public int getLayoutResId() {
        return ResLayout.dialog_user_agreement;
    }

    @Override
    public void initView(@NonNull View view) {
        rootLayout = view.findViewById(ResId.dialog_root);
        titleView = view.findViewById(ResId.tv_title);

        View btnClose = view.findViewById(ResId.tv_cancel);
        LuxButton btnAgree = view.findViewById(ResId.btn_agree);
        progressBar = view.findViewById(ResId.progress_bar);
        webView = view.findViewById(ResId.web_view);

        setupContent();

        btnAgree.setOnClickListener(v -> onAgreeClicked(v));
        btnClose.setOnClickListener(v -> onCloseClicked(v));
    }

    @Override
    public int getDialogWidth() {
        // Width is fixed at 295 dp, converted to pixels for the current screen density.
        return ScreenUtils.dpToPx(295.0F);
    }

    private void setupContent() {
        LuxShapeBuilder builder = new LuxShapeBuilder();
        builder.setCornerRadius(ScreenUtils.dpToPxFloat(16.0F));
        builder.setSolidColor(ResourcesKt.getColorCompat(ColorIds.dialog_background));
        GradientDrawable drawable = builder.build();
        rootLayout.setBackground(drawable);

        Bundle args = getArguments();
        // Without arguments the method stops here, so no web clients are set, nothing loads, and
        // popConfig stays null, which later makes sendPopAction send nothing.
        if (args == null) {
            return;
        }

        Serializable serializable = args.getSerializable("data_key");
        if (serializable instanceof PopInfoConfig) {
            popConfig = (PopInfoConfig) serializable;
            formatDto = popConfig.formatDTO;
        } else {
            // An argument of another type falls back to empty config objects, so the later null
            // checks on popConfig and formatDto pass.
            popConfig = new PopInfoConfig();
            formatDto = new PopFormatDTO();
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (progressBar != null) {
                    // The bar hides once progress reaches its maximum; with a maximum of 100,
                    // progress 40 shows the bar at 40 and progress 100 hides it.
                    if (newProgress >= progressBar.getMax()) {
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setProgress(newProgress);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (titleView != null) {
                    titleView.setText(title);
                }
            }
        });

        webView.setWebViewClient(new PtWebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only a URL equal to the config's scheme loads inside the web view, and any other
                // link, such as one tapped in the agreement text, goes to ARouter in this dialog's
                // context. Returning true keeps the WebView from loading that URL itself.
                if (formatDto != null && TextUtils.equals(formatDto.scheme, url)) {
                    view.loadUrl(url);
                } else {
                    ARouter.getInstance().build(url).navigation(UserAgreementDialog.this.getContext());
                }
                return true;
            }
        });

        if (formatDto != null) {
            webView.loadUrl(formatDto.scheme);
        }
    }

    private void onAgreeClicked(View v) {
        dismiss();
        sendPopAction();

        // Passing true lets the service's queue callback show the next pending dialog.
        if (getCallback() != null) {
            getCallback().test(true);
        }
    }

    private void onCloseClicked(View v) {
        // The callback is not called here, so dialogs still queued for the scene are not shown
        // after a close.
        dismiss();
        AppLifecycleManager.getInstance().exitApp(null);
    }

    private void sendPopAction() {
        if (popConfig != null) {
            PopActionRequest request = new PopActionRequest();
            request.popSceneKeyId = popConfig.popSceneKeyId;
            Bundle bundle = getArguments();
            if (bundle != null) {
                request.popIndexKey = bundle.getString("scene_key");
            }

            // Sent through the shared PopActions handler rather than through the service's
            // sendAction.
            PopActions.getHandler().sendAction(request);
        }
    }
}
