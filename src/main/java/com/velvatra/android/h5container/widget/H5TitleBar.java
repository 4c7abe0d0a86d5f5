/*
 * FrameLayout that inflates a layout holding an H5Toolbar and passes most calls through to it. It
 * also decides what the right button shows: a string resource from ButtonIcons, an image loaded
 * through H5Container's ImageLoader, or a literal fallback glyph. The back button calls the
 * hosting Activity's onBackPressed. The last right icon key is stored in rightIconType so that
 * setTitleBarType can re-apply it after recoloring. init must finish before any other method,
 * because every method except the two plain getters dereferences toolbar.
 */
package com.velvatra.android.h5container.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.tracker.annotation.TrackerDataInstrumented;

import app.tracker.AutoTrackerHelper;

import app.bridge.ImageLoader;

import app.event.ButtonIcons;

import app.webview.H5Container;

import zk.Drawables;
import zk.Ids;
import zk.InputDialogLayout;

/**
 * H5页面titlebar（顶部标题栏）自定义组件
 *
 */
public class H5TitleBar extends FrameLayout {

    /**
     * Set once in init from the inflated layout; null if the layout has no view with Ids.toolbar.
     */
    public H5Toolbar toolbar;
    /**
     * Last key passed to either right-button method, stored even when no resource matches it;
     * setTitleBarType looks it up again.
     */
    public String rightIconType;

    public H5TitleBar(Context context) {
        super(context);
        AppMethodBeat.i(7267);
        init(context);
        AppMethodBeat.o(7267);
    }

    public H5TitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(7268);
        init(context);
        AppMethodBeat.o(7268);
    }

    public H5TitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(7269);
        init(context);
        AppMethodBeat.o(7269);
    }

    public void init(Context context) {
        AppMethodBeat.i(7270);
        LayoutInflater.from(context).inflate(InputDialogLayout.titleBar, this, true);
        toolbar = (H5Toolbar) findViewById(Ids.toolbar);
        // Runs in every constructor, so each title bar starts with back navigation wired up.
        setBackClickListener();
        AppMethodBeat.o(7270);
    }

    public void setBackClickListener() {
        AppMethodBeat.i(7272);
        toolbar.setLeftButtonListener(new OnClickListener() {
            @Override
            @TrackerDataInstrumented
            public void onClick(View v) {
                AppMethodBeat.i(7242);
                // When the view is hosted somewhere other than an Activity, a tap does nothing but
                // still reaches the click tracker.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).onBackPressed();
                }
                AutoTrackerHelper.onViewClick(v);
                AppMethodBeat.o(7242);
            }
        });
        AppMethodBeat.o(7272);
    }

    public void setRightIcon(String rightIcon) {
        AppMethodBeat.i(7275);
        // Only an icon key is given, so with no matching resource the button is left as it was.
        applyRightButtonWithFallback(rightIcon, null, null, null);
        AppMethodBeat.o(7275);
    }

    /**
     * Resolves the key through ButtonIcons first. If no resource matches and both imageName and
     * imageUrl are non-empty, the string loaded is imageName; imageUrl only has to be non-empty.
     */
    public void applyRightButton(String iconKey, String imageName, String imageUrl) {
        AppMethodBeat.i(7274);
        rightIconType = iconKey;
        Integer iconName = ButtonIcons.getIconRes(iconKey);
        // When neither branch runs, the right button keeps whatever it showed before; it is not
        // hidden.
        if (iconName != null) {
            setRightButtonText(iconName);
        } else if (!TextUtils.isEmpty(imageName) && !TextUtils.isEmpty(imageUrl)) {
            setRightButtonImage(imageName);
        }
        AppMethodBeat.o(7274);
    }

    /**
     * Tries three sources in order: the icon resource for iconKey, then imageName as an image,
     * then fallbackIconKey set as literal text. For example, ("x", "y", "", null) with no resource
     * for "x" skips the empty image name and shows the text "y".
     */
    public void applyRightButtonWithFallback(String iconKey, String fallbackIconKey, String imageName, String imageUrl) {
        AppMethodBeat.i(7276);
        rightIconType = iconKey;
        Integer iconName = ButtonIcons.getIconRes(iconKey);
        if (iconName != null) {
            setRightButtonText(iconName);
        } else if (!TextUtils.isEmpty(imageName)) {
            setRightButtonImage(imageName);
        } else if (!TextUtils.isEmpty(fallbackIconKey)) {
            setRightButtonText(fallbackIconKey);
        }
        AppMethodBeat.o(7276);
    }

    public int getCurrentType() {
        AppMethodBeat.i(7286);
        int currentType = toolbar.getCurrentType();
        AppMethodBeat.o(7286);
        return currentType;
    }

    public String getRightIconType() {
        return rightIconType;
    }

    public H5Toolbar getToolbar() {
        return toolbar;
    }

    public int getToolbarHeight() {
        AppMethodBeat.i(7285);
        int toolbarHeight = toolbar.getToolbarHeight();
        AppMethodBeat.o(7285);
        return toolbarHeight;
    }

    public void setCloseButtonListener(OnClickListener listener) {
        AppMethodBeat.i(7284);
        toolbar.setLeftButton2Listener(listener);
        AppMethodBeat.o(7284);
    }

    public void setCloseButtonVisible(boolean visible) {
        AppMethodBeat.i(7280);
        toolbar.setLeftButton2Visible(visible);
        AppMethodBeat.o(7280);
    }

    public void setRightButtonListener(OnClickListener listener) {
        AppMethodBeat.i(7283);
        toolbar.setRightButtonListener(listener);
        AppMethodBeat.o(7283);
    }

    public void setRightButtonVisible(boolean visible) {
        AppMethodBeat.i(7279);
        toolbar.setRightButtonVisible(visible);
        AppMethodBeat.o(7279);
    }

    public void setTitle(String title) {
        AppMethodBeat.i(7271);
        toolbar.setTitle(title);
        AppMethodBeat.o(7271);
    }

    /**
     * "pure" selects immersion type 1; any other value, null included, selects type 0. After the
     * toolbar recolors itself, the three button colors are set again here. For "pure" the button
     * glyphs therefore end up in lightButtonColor rather than the white that setImmersionType(1)
     * applies, while the title stays white.
     */
    public void setTitleBarType(String titleBarType) {
        AppMethodBeat.i(7273);
        if (TextUtils.equals(titleBarType, "pure")) {
            toolbar.setImmersionType(1);
            toolbar.setLeftButtonColor(H5Toolbar.getImmersionLightButtonColor());
            toolbar.setLeftButton2Color(H5Toolbar.getImmersionLightButtonColor());
            toolbar.setRightButtonColor(H5Toolbar.getImmersionLightButtonColor());
        } else {
            toolbar.setImmersionType(0);
            // Mode 0 uses the light palette; any other mode uses the dark one. This mirrors the
            // choice setImmersionType(0) makes.
            if (H5Toolbar.getMode() == 0) {
                toolbar.setLeftButtonColor(H5Toolbar.getImmersionLightButtonColor());
                toolbar.setLeftButton2Color(H5Toolbar.getImmersionLightButtonColor());
                toolbar.setRightButtonColor(H5Toolbar.getImmersionLightButtonColor());
            } else {
                toolbar.setLeftButtonColor(H5Toolbar.getImmersionDarkButtonColor());
                toolbar.setLeftButton2Color(H5Toolbar.getImmersionDarkButtonColor());
                toolbar.setRightButtonColor(H5Toolbar.getImmersionDarkButtonColor());
            }
        }
        // Re-applies the back, close and current right glyphs. A null lookup leaves the existing
        // text, and a non-null one also makes the left buttons visible.
        Integer iconName = ButtonIcons.getIconRes(ButtonIcons.backKey);
        if (iconName != null) {
            toolbar.setLeftButtonText(iconName);
        }
        iconName = ButtonIcons.getIconRes(ButtonIcons.closeKey);
        if (iconName != null) {
            toolbar.setLeftButton2Text(iconName);
        }
        iconName = ButtonIcons.getIconRes(rightIconType);
        if (iconName != null) {
            toolbar.setRightButtonText(iconName);
        }
        AppMethodBeat.o(7273);
    }

    /**
     * A resId of 0 is ignored by the toolbar, but the right button container is still made
     * visible.
     */
    private void setRightButtonImage(@DrawableRes int resId) {
        AppMethodBeat.i(7281);
        toolbar.setRightButtonImage(resId);
        toolbar.setRightButtonVisible(true);
        AppMethodBeat.o(7281);
    }

    /**
     * Shows the image slot and hides the icon before loading. If H5Container has no ImageLoader,
     * the slot stays visible with whatever it held before.
     */
    private void setRightButtonImage(String url) {
        AppMethodBeat.i(7282);
        toolbar.setRightButtonImageVisible(true);
        ImageLoader imageLoader = H5Container.getImageLoader();
        if (imageLoader != null) {
            imageLoader.load(toolbar.getRightButtonImage(), url, Drawables.placeholder);
        }
        AppMethodBeat.o(7282);
    }

    /**
     * The toolbar's text setters only swap icon and image, so the container is made visible here.
     */
    private void setRightButtonText(String iconKey) {
        AppMethodBeat.i(7277);
        toolbar.setRightButtonText(iconKey);
        toolbar.setRightButtonVisible(true);
        AppMethodBeat.o(7277);
    }

    private void setRightButtonText(@StringRes int resId) {
        AppMethodBeat.i(7278);
        toolbar.setRightButtonText(resId);
        toolbar.setRightButtonVisible(true);
        AppMethodBeat.o(7278);
    }
}
