/*
 * H5 bridge handler for the setWebviewDisplayType and ui_setDisplayType tags. It reads orientation
 * and fullScreen from the event and applies them to the hosting activity through h5Context.
 * Entering fullscreen hides the title bar, adds FLAG_FULLSCREEN, and installs a listener that
 * re-applies immersive system UI flags on each visibility change. Leaving fullscreen reverses
 * those three steps.
 */
package app.h5.handler;

import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSONObject;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.h5container.core.H5Event;

import app.event.TitleBarHelper;
import app.h5bridge.H5BridgeBase;
import app.webview2.TagCollector;
import h5.factory.AlriLix;

/**
 * 全屏的设置
 */
public class FullScreenPlugin extends AlriLix {

    @Override
    public void handleEvent(H5BridgeBase bridgeBase, H5Event event) {

        AppMethodBeat.i(6153);

        JSONObject params = event.getParams();
        // Returns early when there are no params or the activity is missing or finishing, so no
        // window or orientation change is made.
        if (params == null || h5Context == null || h5Context.getActivity() == null || h5Context.getActivity().isFinishing()) {

            AppMethodBeat.o(6153);
            return;
        }

        String orientation = params.getString("orientation");
        String fullScreen = params.getString("fullScreen");

        // Any other orientation value, including a missing one, leaves the requested orientation
        // unchanged.
        if (TextUtils.equals(orientation, "portrait")) {
            h5Context.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (TextUtils.equals(orientation, "landscape")) {
            h5Context.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }


        // Only the exact string "1" enables fullscreen. Any other or missing value disables it, so
        // every event also sets the fullscreen state.
        setFullScreen(TextUtils.equals(fullScreen, "1"));

        AppMethodBeat.o(6153);
    }

    public void setFullScreen(boolean isFullScreen) {

        AppMethodBeat.i(6154);

        if (isFullScreen) {
            TitleBarHelper.setTitleBarVisible(h5Context, false);

            // 使得状态栏消失
            h5Context.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // hideSystemUi runs only from this callback, so the immersive flags are applied on
            // each system UI visibility change, such as when the user reveals the bars.
            h5Context.getActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(visibility -> {
                hideSystemUi(visibility);
            });

        } else {
            TitleBarHelper.setTitleBarVisible(h5Context, true);

            // 恢复状态栏
            h5Context.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Removing the listener stops the bars from being hidden again after fullscreen is
            // turned off.
            h5Context.getActivity().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);

        }

        AppMethodBeat.o(6154);
    }

    private void hideSystemUi(int visibility) {

        AppMethodBeat.i(6155);

        // The window is checked before its decor view is used.
        if (h5Context.getActivity().getWindow() != null) {
            h5Context.getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        AppMethodBeat.o(6155);
    }

    @Override
    public void onPrepare(TagCollector collector) {

        AppMethodBeat.i(6152);

        // Both tag names route events to this handler.
        collector.addTag("setWebviewDisplayType");
        collector.addTag("ui_setDisplayType");

        AppMethodBeat.o(6152);
    }


}
