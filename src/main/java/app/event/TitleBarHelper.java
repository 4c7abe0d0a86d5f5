/*
 * Adjusts an H5 page's title bar and the top margin of the content view beneath it.
 * applyTitleBarStyle and setTitleBarVisible both fetch the page's layout holder and title bar.
 * They then set the content's topMargin so that it sits below a shown toolbar, or reaches the top
 * when the bar is pure, hidden or gone. applyImmersiveAlpha fades the toolbar by a 0..1 alpha,
 * switching the status bar style, divider line, button text colors and shadows, and the title and
 * background colors.
 */
package app.event;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.velvatra.android.h5container.widget.H5TitleBar;
import com.velvatra.android.h5container.widget.H5Toolbar;

import color.ColorUtil;
import app.util6.DensityUtil;
import app.h5.page.H5PageFragment;
import app.webview2.H5Page;
import statusbar.StatusBarUtil;

/**
 * TitleBar设置
 */
public class TitleBarHelper {

    /**
     * 设置TitleBar的样式
     * @param titleBarStyle default pure hide
     */
    public static void applyTitleBarStyle(H5Page page, String titleBarStyle){
        if (page == null || TextUtils.isEmpty(titleBarStyle)) {
            return;
        }

        H5PageFragment container = page.createLayoutHolder();
        H5TitleBar titleBar = page.createTitleBar();

        // Either missing piece aborts before setTitleBarType, so the bar type and the margin stay
        // as they were.
        if (container == null || container.getContainer() == null || titleBar == null) {
            return;
        }

        titleBar.setTitleBarType(titleBarStyle);

        View v = container.getContainer();
        // The cast requires the content view to sit in a FrameLayout. When it has no params yet,
        // new ones with match-parent width and wrap-content height (-1, -2) are used.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(-1, -2);
        }
        // Any style other than pure, hide or default leaves topMargin unchanged, though the params
        // are still reapplied below.
        if (TextUtils.equals(titleBarStyle, "pure") || TextUtils.equals(titleBarStyle,
                "hide")) {
            params.topMargin = 0;
        } else if (TextUtils.equals(titleBarStyle, "default")) {
            params.topMargin = titleBar.getToolbarHeight();
            // Toolbar mode 0 selects a dark status bar, and any other mode selects a light one.
            if (H5Toolbar.getMode() == 0) {
                StatusBarUtil.setDarkStatusBar(page.getActivity());
            }
            else {
                StatusBarUtil.setLightStatusBar(page.getActivity());
            }
        }
        v.setLayoutParams(params);


    }
    /**
     * 设置TitleBar是否显示
     */
    public static void setTitleBarVisible(H5Page page,boolean isVisible){
        if (page == null) {
            return;
        }

        H5PageFragment container = page.createLayoutHolder();
        H5TitleBar titleBar = page.createTitleBar();
        if (container == null || container.getContainer() == null || titleBar == null) {
            return;
        }

        View v = container.getContainer();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(-1, -2);
        }

        // Current type 0 pushes the content below the toolbar and type 1 lets it reach the top.
        // Any other type keeps the existing margin.
        if (isVisible){
            titleBar.setVisibility(View.VISIBLE);
            if (titleBar.getCurrentType() == 0){
                params.topMargin = titleBar.getToolbarHeight();
            }else if (titleBar.getCurrentType() == 1){
                params.topMargin = 0;
            }
        }else {
            // A gone bar takes no space, so in this branch the margin is always zero.
            titleBar.setVisibility(View.GONE);
            params.topMargin = 0;
        }
        v.setLayoutParams(params);
    }

    public static void applyImmersiveAlpha(Activity activity, H5TitleBar h5TitleBar, float alpha) {
        if (h5TitleBar == null || h5TitleBar.getToolbar() == null ||
                activity == null ||
                activity.isFinishing()) {
            return;
        }
        H5Toolbar toolbar = h5TitleBar.getToolbar();

        // Read once and reused below to choose the status bar style and the title and background
        // colors.
        boolean isEnableDarkStatusBar = H5Toolbar.getMode() == 0;
        // Alpha is clamped to 0..1. For example, 1.4 becomes 1, which shows the divider line and
        // uses the mode's status bar style, while -0.2 becomes 0, which hides the line and forces
        // a dark status bar.
        if (alpha >= 1) {
            alpha = 1;
            if (isEnableDarkStatusBar) {
                StatusBarUtil.setDarkStatusBar(activity);
            } else {
                StatusBarUtil.setLightStatusBar(activity);
            }
            toolbar.setLineVisible(true);
        } else {
            if (alpha < 0) {
                alpha = 0;
            }
            toolbar.setLineVisible(false);
            StatusBarUtil.setDarkStatusBar(activity);
        }

        // Button text color is blendArgb of white and the mode's immersion title color at alpha.
        // Below 0.1 a radius-5 shadow is drawn 1dp down; otherwise the radius is 0.
        int textShadowOffset = DensityUtil.dp2px(1);
        int color = ColorUtil.blendArgb(Color.WHITE,
                H5Toolbar.getMode() == 0 ? H5Toolbar.getImmersionLightTitleColor() : H5Toolbar.getImmersionDarkTitleColor(), alpha);
        if (toolbar.getLeftButtonText() != null) {
            toolbar.getLeftButtonText().setTextColor(color);
            if (alpha < 0.1f) {
                toolbar.getLeftButtonText().setShadowLayer(5, 0, textShadowOffset, 0x33000000);
            } else {
                toolbar.getLeftButtonText().setShadowLayer(0, 0, textShadowOffset, 0x33000000);
            }
        }
        if (toolbar.getLeftButton2Text() != null) {
            toolbar.getLeftButton2Text().setTextColor(color);
            if (alpha < 0.1f) {
                toolbar.getLeftButton2Text().setShadowLayer(5, 0, textShadowOffset, 0x33000000);
            } else {
                toolbar.getLeftButton2Text().setShadowLayer(0, 0, textShadowOffset, 0x33000000);
            }
        }
        if (toolbar.getRightButtonText() != null) {
            toolbar.getRightButtonText().setTextColor(color);
            if (alpha < 0.1f) {
                toolbar.getRightButtonText().setShadowLayer(5, 0, textShadowOffset, 0x33000000);
            } else {
                toolbar.getRightButtonText().setShadowLayer(0, 0, textShadowOffset, 0x33000000);
            }
        }
        // Mode 0 uses the light immersion title color and other modes the dark one. It is passed
        // through withAlpha with 0, then with alphaNum, which truncates alpha*255, so alpha 0.5
        // gives 127.
        int tarnTextColor = ColorUtil.withAlpha(H5Toolbar.getImmersionLightTitleColor(), 0);
        int actTextColor = isEnableDarkStatusBar ? tarnTextColor : ColorUtil.withAlpha(H5Toolbar.getImmersionDarkTitleColor(), 0);
        int alphaNum = (int) (alpha * 255);

        int needTextColor = ColorUtil.withAlpha(actTextColor, alphaNum);

        if(toolbar.getTitleView() != null) {
            toolbar.getTitleView().setTextColor(needTextColor);
        }
        // The background follows the same scheme with the light or dark immersion background
        // color, so alpha 0 passes 0 and alpha 1 passes 255 to withAlpha.
        int tarnBgColor = ColorUtil.withAlpha(H5Toolbar.getImmersionLightBackgroundColor(), 0);
        int actBgColor = isEnableDarkStatusBar ? tarnBgColor : ColorUtil.withAlpha(H5Toolbar.getImmersionDarkBackgroundColor(), 0);

        int needBgColor = ColorUtil.withAlpha(actBgColor, alphaNum);

        toolbar.setBackgroundColor(needBgColor);
    }
}
