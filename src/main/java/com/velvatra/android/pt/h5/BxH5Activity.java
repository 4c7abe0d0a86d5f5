/*
 * Hosts a web page. onCreate folds the launch Intent's extras into one "url" value plus any parsed
 * query parameters, writes them back to the Intent, and hands page setup to an H5ActivityDelegate;
 * later lifecycle callbacks forward to that delegate. The page tracking name is built from the
 * same url. A bus subscription for the right "more" button opens a remote-URL service with that
 * url. If no url is found, the activity shows a message and finishes before the delegate exists,
 * which is why the later callbacks null-check pageHelper.
 */
package com.velvatra.android.pt.h5;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.pt.h5.service.IWebPageMoreService;
import com.velvatra.lux.base.BaseActivity;
import com.velvatra.tracker.annotation.PageId;

import app.event.ContainerProvider;

import eventbus.EventManager;

import kotlin.Unit;

import messages.PluginMessages;

import app.toast.ToastUtils2;

import tracker.PageTracker;

import app.util6.BundleUtils;

import app.webview.H5ActivityDelegate;

@PageId(name = "page_H5url")
@Route(path = "/webpage/entry")
public class BxH5Activity extends BaseActivity implements ContainerProvider {

    /**
     * When true, back presses are consumed and sent to the page as a "touchDisableSwipeBack" web
     * event instead of navigating back; nothing in this class sets it.
     */
    public boolean swipeBackDisabled = false;
    /**
     * Created only after onCreate finds a url; it stays null if the activity finishes early, and
     * getContainer returns it as is.
     */
    public H5ActivityDelegate pageHelper;
    public String pageId;

    @Override
    public int getLayoutId() {
        // 0 is a layout id that this class's setContentView override ignores.
        return 0;
    }

    @Override
    public boolean isStateLayoutEnabled() {
        return true;
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    public final void registerMoreButton() {
        AppMethodBeat.i(661);
        // Subscribed before the url check in onCreate, so the subscription exists even when the
        // activity finishes early; onDestroy's unregisterAll(this) removes it.
        EventManager.INSTANCE.subscribe("EVENT_RIGHT_BUTTON_MORE_CLICK", this, () -> openMoreService());
        AppMethodBeat.o(661);
    }

    private Unit openMoreService() {
        AppMethodBeat.i(666);
        ((IWebPageMoreService) ARouter.getInstance().build("/chatRoom/WebPageMoreService").navigation())
                .openRemoteUrl(this, getIntent().getExtras().getString("url", ""));
        Unit unit = Unit.INSTANCE;
        AppMethodBeat.o(666);
        return unit;
    }

    @Override
    public H5ActivityDelegate getContainer() {
        return this.pageHelper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(660);
        super.onCreate(savedInstanceState);
        registerMoreButton();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            int type = bundle.getInt("0");
            if (type == 1) {
                // 0 is the platform's ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE value, the same
                // constant DisplayPlugin uses.
                setRequestedOrientation(0);
            }
        } else {
            // An empty Bundle lets the lookups below run without null checks; it then ends in the
            // missing-url path.
            bundle = new Bundle();
        }
        try {
            String value = bundle.getString("NTeRQWvye18AkPd6G");
            if (!TextUtils.isEmpty(value)) {
                if (value.startsWith("http")) {
                    bundle.putAll(BundleUtils.parseUrlQuery(value));
                } else {
                    bundle.putAll(BundleUtils.parseSchemeQuery(value));
                }
            } else {
                String url = bundle.getString("url");
                if (TextUtils.isEmpty(url)) {
                    url = bundle.getString("link_url");
                    if (!TextUtils.isEmpty(url)) {
                        bundle.putString("url", url);
                    }
                }
                // Only a non-http url has its query merged in; an http(s) url is left as it is.
                if (url != null && !url.startsWith("http")) {
                    bundle.putAll(BundleUtils.parseSchemeQuery(url));
                }
            }
            // Skipped if any parse step throws; the bundle is still written back below with
            // whatever was merged before the exception.
            bundle.putBoolean("needRightButtonMore", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // putExtras merges the bundle into the Intent's extras, so openMoreService later reads the
        // same values.
        getIntent().putExtras(bundle);
        String url = bundle.getString("url");
        if (TextUtils.isEmpty(url)) {
            ToastUtils2.showIcon(PluginMessages.MISSING_URL);
            finish();
            // The early return still calls AppMethodBeat.o with the method's id, keeping it paired
            // with the call at entry.
            AppMethodBeat.o(660);
            return;
        }
        pageId = "page_H5url" + url;
        PageTracker.setPageName(this, pageId);
        pageHelper = new H5ActivityDelegate();
        pageHelper.onCreate(this, savedInstanceState);
        AppMethodBeat.o(660);
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(665);
        EventManager.INSTANCE.unregisterAll(this);
        super.onDestroy();
        AppMethodBeat.o(665);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(663);
        super.onActivityResult(requestCode, resultCode, data);
        // pageHelper is null when onCreate finished early for lack of a url.
        if (pageHelper != null) {
            pageHelper.onActivityResult(requestCode, resultCode, data);
        }
        AppMethodBeat.o(663);
    }

    @Override
    public void setContentView(int layoutResID) {
        AppMethodBeat.i(662);
        // A layout id of 0, the value getLayoutId returns, is dropped instead of being passed to
        // the platform.
        if (layoutResID == 0) {
            AppMethodBeat.o(662);
            return;
        }
        super.setContentView(layoutResID);
        AppMethodBeat.o(662);
    }

    @Override
    public void onBackPressed() {
        AppMethodBeat.i(664);
        if (swipeBackDisabled) {
            if (pageHelper != null && pageHelper.getBridge() != null) {
                pageHelper.getBridge().fireWebEvent("touchDisableSwipeBack", "");
            }
            AppMethodBeat.o(664);
            return;
        }
        // The default back behaviour runs only when there is no delegate or handleBackPressed
        // returns false.
        if (pageHelper != null && pageHelper.handleBackPressed()) {
            AppMethodBeat.o(664);
            return;
        }
        super.onBackPressed();
        AppMethodBeat.o(664);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AppMethodBeat.at(this, hasFocus);
    }
}
