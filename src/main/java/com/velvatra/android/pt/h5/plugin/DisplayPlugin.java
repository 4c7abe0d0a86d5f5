/*
 * Bridge plugin that lets web content switch the hosting activity between portrait and landscape
 * and between normal and full-screen windows, and keep the screen on. onPrepare registers the
 * three action names with the tag collector, and handleEvent dispatches each H5Event by its action
 * string. Full-screen changes go through h5Context.post, and both full-screen paths also switch
 * the visibility of the view returned by h5Context.createWebView(). The plugin declares no fields
 * besides its constants; all the state it changes lives in the activity window.
 */
package com.velvatra.android.pt.h5.plugin;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.h5container.core.H5Event;
import com.velvatra.android.pt.h5.model.GameScreenBean;

import app.h5bridge.H5BridgeBase;
import app.webview2.TagCollector;
import h5.factory.AlriLix;
import app.util4.JsonUtils;

/**
 * 显示相关操作的插件
 */
public class DisplayPlugin extends AlriLix {

    /**
     * The web side sends these action strings; onPrepare registers them and handleEvent matches
     * against them, so renaming one changes the bridge contract.
     */
    public static final String ACTION_DISPLAY_MODE = "requestAppToFullScreenAndLandscapeScreen";
    public static final String ACTION_FULL_SCRENN = "full_screen";
    public static final String ACTION_KEEP_LIGHT = "configScreenLongLight";

    @Override
    public void onPrepare(TagCollector tags) {
        AppMethodBeat.i(1581);
        tags.addTag(ACTION_DISPLAY_MODE);
        tags.addTag(ACTION_FULL_SCRENN);
        tags.addTag(ACTION_KEEP_LIGHT);
        AppMethodBeat.o(1581);
    }

    @Override
    public void handleEvent(H5BridgeBase bridge, H5Event event) {
        AppMethodBeat.i(1582);
        // Unknown actions are ignored. ACTION_FULL_SCRENN always enters full screen and takes no
        // params, and this class only calls keepScreenLongLight with true, so nothing here turns
        // keep-screen-on off.
        if (ACTION_DISPLAY_MODE.equals(event.action)) {
            requestDisplayMode(event.params);
        } else if (ACTION_FULL_SCRENN.equals(event.action)) {
            setFullScreen();
        } else if (ACTION_KEEP_LIGHT.equals(event.action)) {
            keepScreenLongLight(bridge.getActivity(), true);
        }
        AppMethodBeat.o(1582);
    }

    private void requestDisplayMode(JSONObject params) {
        AppMethodBeat.i(1583);
        // Missing params are ignored, and a null result from JsonUtils.parse also leaves the
        // screen as it is.
        if (params == null) {
            AppMethodBeat.o(1583);
            return;
        }
        GameScreenBean bean = JsonUtils.parse(params, GameScreenBean.class);
        if (bean != null) {
            // Because GameScreenBean treats anything but "0" as true, params without either field
            // ask for landscape full screen; {"full_screen":"0"} gives landscape without full
            // screen.
            resetScreenConfig(bean.isFullScreen(), bean.isLandScapeScreen());
        }
        AppMethodBeat.o(1583);
    }

    private void resetScreenConfig(boolean isFullScreen, boolean isLandScape) {
        AppMethodBeat.i(1584);
        // Orientation is applied directly here, while the full-screen step below goes through
        // h5Context.post.
        if (isLandScape) {
            h5Context.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            h5Context.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (isFullScreen) {
            setFullScreen();
        } else {
            quitFullScreen();
        }
        AppMethodBeat.o(1584);
    }

    /**
     * 设置全屏
     */
    public void setFullScreen() {
        AppMethodBeat.i(1585);
        h5Context.post(() -> enterFullScreenWindow());
        AppMethodBeat.o(1585);
    }

    /**
     * 清除全屏
     */
    public void quitFullScreen() {
        AppMethodBeat.i(1586);
        h5Context.post(() -> exitFullScreenWindow());
        AppMethodBeat.o(1586);
    }

    /**
     * 退出全屏
     */
    private void exitFullScreenWindow() {
        AppMethodBeat.i(1590);
        // Makes the createWebView() view visible again, undoing the GONE set in
        // enterFullScreenWindow.
        h5Context.createWebView().setVisibility(View.VISIBLE);
        WindowManager.LayoutParams attr = h5Context.getActivity().getWindow().getAttributes();
        //清除全屏标志
        attr.flags &= ~(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        h5Context.getActivity().getWindow().setAttributes(attr);
        // clearWindowFlag also replaces the decor's system UI flags, which drops the hide and
        // immersive bits set by hideNavigationBar but keeps layout-stable and layout-fullscreen,
        // so content still lays out behind the status bar.
        clearWindowFlag();
        AppMethodBeat.o(1590);
    }

    /**
     * 进入全屏
     */
    private void enterFullScreenWindow() {
        AppMethodBeat.i(1591);
        // GONE hides the view and frees its layout space. The setFlags mask equals the value, so
        // FLAG_FULLSCREEN is the only window flag changed.
        h5Context.createWebView().setVisibility(View.GONE);
        h5Context.getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideNavigationBar();
        AppMethodBeat.o(1591);
    }

    /**
     * 去除 FLAG_LAYOUT_NO_LIMITS
     */
    private void clearWindowFlag() {
        AppMethodBeat.i(1587);
        Window window = h5Context.getActivity().getWindow();
        // clearFlags removes FLAG_LAYOUT_NO_LIMITS whether or not it was set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // setSystemUiVisibility overwrites the whole flag set rather than adding to it.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        AppMethodBeat.o(1587);
    }

    /**
     * 隐藏系统栏
     */
    public void hideNavigationBar() {
        AppMethodBeat.i(1588);
        // Overwrites all decor system UI flags. With the non-sticky SYSTEM_UI_FLAG_IMMERSIVE, a
        // user swipe brings the bars back and the platform clears the hide flags, so the bars stay
        // visible until this runs again.
        h5Context.getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
        AppMethodBeat.o(1588);
    }

    /**
     * @param keepScreenOn 是否保持亮屏
     */
    public void keepScreenLongLight(Activity activity, boolean keepScreenOn) {
        AppMethodBeat.i(1589);
        // A null or finishing activity is skipped, so its window flags are left unchanged.
        if (activity == null || activity.isFinishing()) {
            AppMethodBeat.o(1589);
            return;
        }
        if (keepScreenOn) {
            // FLAG_KEEP_SCREEN_ON stays on this window until it is cleared.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        AppMethodBeat.o(1589);
    }
}
