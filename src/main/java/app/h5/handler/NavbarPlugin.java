/*
 * H5 bridge handler for two actions on the page's title bar. setNavbarType applies a bar style,
 * shows or hides the bar, and sets the status bar to light or dark. setNavbarRightSlot configures
 * the right button and, when a scheme is given, makes a click open that scheme through
 * H5Container's scheme opener. Each branch does nothing unless params, the host page and its title
 * bar are all present. Other actions fall through without effect.
 */
package app.h5.handler;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.h5container.core.H5Event;
import com.velvatra.android.h5container.widget.H5TitleBar;

import app.bridge.FileOpener;
import app.event.ButtonIcons;
import app.event.TitleBarHelper;
import app.h5bridge.H5BridgeBase;
import app.webview.H5Container;
import app.webview2.H5Page;
import app.webview2.TagCollector;
import h5.factory.AlriLix;
import statusbar.StatusBarUtil;

public class NavbarPlugin extends AlriLix {

    @Override
    public void handleEvent(H5BridgeBase bridgeBase, H5Event event) {

        AppMethodBeat.i(6186);

        String action = event.getAction();
        JSONObject params = event.getParams();
        // The host may be null; each branch checks it before use.
        H5Page host = bridgeBase.getHost();

        if (TextUtils.equals(action, "setNavbarType")) {

            if (params != null) {
                String type = params.getString("type");
                // getFloat gives a boxed value that is null when opacity is absent, and it is
                // passed on unchanged.
                Float opacity = params.getFloat("opacity");
                String statusBarType = params.getString("statusBarType");

                if (host != null) {

                    H5TitleBar titleBar = host.createTitleBar();

                    if (titleBar != null) {
                        // For "hide", the style is applied before the bar is hidden. A
                        // statusBarType other than "light" or "dark" leaves the status bar as it
                        // is.
                        if (TextUtils.equals(type, "hide")) {

                            TitleBarHelper.applyTitleBarStyle(host, type);

                            // 设置状态栏 类型 light ，dark
                            titleBar.setVisibility(View.GONE);
                            if (TextUtils.equals(statusBarType, "light")) {
                                StatusBarUtil.setLightStatusBar(host.getActivity());
                            } else if (TextUtils.equals(statusBarType, "dark")) {
                                StatusBarUtil.setDarkStatusBar(host.getActivity());
                            }
                        } else {

                            // Any other type, including null, applies the style and shows the bar,
                            // but only "pure" applies the opacity.
                            TitleBarHelper.applyTitleBarStyle(host, type);

                            // 设置透明度
                            if (TextUtils.equals(type, "pure")) {

                                TitleBarHelper.applyImmersiveAlpha(host.getActivity(), titleBar, opacity);
                            }

                            titleBar.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else if (TextUtils.equals(action, "setNavbarRightSlot")) { //设置右侧按钮

            if (params != null) {

                String name = params.getString("name");
                String icon = params.getString("icon");
                String scheme = params.getString("scheme");

                if (host != null) {

                    H5TitleBar titleBar = host.createTitleBar();

                    if (titleBar != null) {
                        // If both name and icon are empty, the moreKey icon is the fallback;
                        // otherwise a null fallback lets the given name or icon be used.
                        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(icon)) {
                            titleBar.applyRightButtonWithFallback(ButtonIcons.moreKey, name, icon, scheme);
                        } else {
                            titleBar.applyRightButtonWithFallback(null, name, icon, scheme);
                        }

                        // 设置点击事件，打开 scheme
                        if (!TextUtils.isEmpty(scheme)) {
                            titleBar.setRightButtonListener(v -> {

                                AppMethodBeat.i(6187);
                                // The opener is looked up at click time; if it is null, the click
                                // does nothing.
                                FileOpener schemeOpener = H5Container.getSchemeOpener();
                                if (schemeOpener != null) {
                                    schemeOpener.open(host.getActivity(), scheme);
                                }
                                AppMethodBeat.o(6187);
                            });
                        }

                    }
                }

            }
        }

        AppMethodBeat.o(6186);
    }

    @Override
    public void onPrepare(TagCollector collector) {

        AppMethodBeat.i(6185);

        // Registers both actions that handleEvent distinguishes by name.
        collector.addTag("setNavbarType");
        collector.addTag("setNavbarRightSlot");

        AppMethodBeat.o(6185);
    }
}
