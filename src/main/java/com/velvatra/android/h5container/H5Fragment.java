/*
 * Fragment that shows a web page: onCreate reads flags from the arguments or the url's query and
 * picks a page provider, and onCreateView builds the web view, bridge and title bar and then
 * starts loading. The bridge created in setupWebView is used by almost every later step, so
 * setupWebView has to run before the init events, the page-load callback and the lifecycle events
 * that go to the page. Loading either goes through OfflinePreloader, when a localload url is
 * given, or straight to the web view; with no url, an error event is dispatched instead.
 * onDestroyView then reverses the work: it unsubscribes, tells the page it is ending, tears down
 * the container services and removes the preload callback.
 */
package com.velvatra.android.h5container;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.h5container.core.H5Event;
import com.velvatra.android.h5container.web.YppWebChromeClient;
import com.velvatra.android.h5container.web.YppWebViewClient;
import com.velvatra.android.h5container.widget.H5TitleBar;
import com.velvatra.android.h5container.widget.H5WebView;
import com.velvatra.refresh.layout.SmartRefreshLayout;
import com.velvatra.tracker.annotation.TrackerDataInstrumented;

import app.webview2.AlriLixManager;
import app.webview2.ActivityResultListener;

import app.h5.page.H5PageFragment;

import app.webview2.H5Page;
import app.webview2.WebPageView;

import app.webview.H5Container;

import app.tracker.AutoTrackerHelper;

import eventbus.EventManager;

import app.preload.OfflinePreloader;

import obderix.PreloadWebHandler;

import app.h5bridge.H5BridgeBase;
import app.h5bridge.JsBridgeContext;
import app.h5bridge.DownloadEventListener;

import app.util6.BundleUtils;

import res.Ids;

import refresh.RefreshLayout;

import java.util.List;

import kotlin.Unit;

/**
 * 封装一些容器常用功能
 */
public class H5Fragment extends Fragment {

    //region properties

    public H5PageFragment pageProvider;
    /**
     * Built in onCreateView; once it is non-null, setPageProvider throws.
     */
    public H5Page pageController;
    public H5WebView webView;
    /**
     * Created in setupWebView, and null before onCreateView has run.
     */
    public H5BridgeBase jsBridge;
    public YppWebViewClient webViewClient;
    public View rootView;

    public H5TitleBar titleBar;

    public String title;
    public String url;

    /**
     * Each of these flag strings counts as enabled only when it equals "1", and getStringArg sets
     * "" when the key is absent.
     */
    public String hideNavBar;
    public String disableBack;
    public String supportPageComplete;
    public String hideStatusBar;
    public String forceHideNavBar;
    public String pullToRefreshEnabled;
    public String localLoading;
    /**
     * Read with a default of false, and stays null only if the arguments are missing.
     */
    public Boolean needRightButtonMore;
    public String supportScale;
    public String skeletonKeyValue;
    /**
     * Starts false; while it is true, onResume and onPause send willAppear and willDisappear to
     * the page.
     */
    public boolean hasAppeared = false;

    /**
     * When this and url are both non-empty, the page loads through OfflinePreloader rather than
     * loadUrl.
     */
    public String localLoadUrl;

    public AlriLixManager.TaggedExtension pageLoadCallback;

    /**
     * Kept so that onDestroyView can remove the same callback it gave to the preloader.
     */
    public PreloadWebHandler bridgeBinder;

    //endregion

    //region lifecycle

    @TrackerDataInstrumented
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(5167);
        AutoTrackerHelper.trackFragmentCreate(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        // Fills in the flag fields that onCreateView and onViewCreated read later.
        readArguments();

        // A provider passed through setPageProvider is kept; otherwise the container's fragment is
        // reused if there is one, else a new page is made.
        if (pageProvider == null) {
            H5PageFragment primary = H5Container.getPageFragment();
            if (primary != null) {
                pageProvider = primary;
            } else {
                pageProvider = new H5PageFragment();
            }
        }
        // Runs for each provider choice, including one set earlier through setPageProvider.
        pageProvider.init(getActivity(), getArguments());
        AppMethodBeat.o(5167);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(5172);
        rootView = pageProvider.onCreateView(inflater, container, savedInstanceState);

        // With forceHideNavBar "1", titleBar stays null, so every later title and toolbar step is
        // skipped.
        if (!"1".equals(forceHideNavBar)) {
            titleBar = pageProvider.getTitleBar();
        }
        webView = pageProvider.getWebView();

        pageController = new WebPageView(getActivity(), pageProvider);

        // Must come before the attach and dispatchInitEvents, because both use the jsBridge made
        // here.
        setupWebView();

        if (pageLoadCallback != null) {
            pageLoadCallback.attach(jsBridge.getHandlerRegistry());
        }

        dispatchInitEvents();
        registerRefreshEvent();

        if (titleBar != null) {
            titleBar.setTitle(title);
        }

        // Boolean.TRUE.equals also covers a null needRightButtonMore.
        if (Boolean.TRUE.equals(needRightButtonMore) && titleBar != null) {
            titleBar.getToolbar().setRightButtonMoreVisible(true);
            titleBar.getToolbar().setRightButtonMoreListener(v -> {
                AppMethodBeat.i(5200);
                EventManager.INSTANCE.post("EVENT_RIGHT_BUTTON_MORE_CLICK");
                AppMethodBeat.o(5200);
            });
        }

        // 开始加载
        if (!TextUtils.isEmpty(url)){
            if (!TextUtils.isEmpty(localLoadUrl)) {
                // bridgeBinder is assigned inside the call so that it matches the object later
                // removed in onDestroyView.
                OfflinePreloader.Companion.getInstance().preload(localLoadUrl, bridgeBinder = new PreloadWebHandler(webView, webViewClient, jsBridge, localLoadUrl, url));
            } else {
                webView.loadUrl(url);
            }
        } else {
            // With an empty url nothing is loaded, and the page is told of the error.
            jsBridge.dispatch(new H5Event("page_triggerError"));
        }

        if (H5Container.getMonitor() != null) {
            H5Container.getMonitor().init();
        }
        if (H5Container.getCookieProvider() != null) {
            H5Container.getCookieProvider().onCreate();
        }
        if (webView.clientHandler != null) {
            webView.clientHandler.onShow();
        }
        if (H5Container.getJsBridge() != null) {
            H5Container.getJsBridge().init();
        }

        if (H5Container.getRechargePanel() != null) {
            H5Container.getRechargePanel().onCreate();
        }
        AppMethodBeat.o(5172);

        return rootView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        AppMethodBeat.i(5177);
        super.onViewCreated(view, savedInstanceState);
        // Only an H5Activity host gets the disableBack flag; with other hosts the flag has no
        // effect.
        if (getActivity() instanceof H5Activity) {
            ((H5Activity) getActivity()).backDisabled = "1".equals(disableBack);
        }
        webView.loadingFlag = "1".equals(supportScale);
        webView.domStorageFlag = "1".equals(supportPageComplete);
        webView.debugFlag = "1".equals(localLoading);
        // An empty or null skeletonKey gives "1"; any other value gives "2".
        webView.bridgeVersion = TextUtils.isEmpty(skeletonKeyValue) ? "1" : "2";
        if ("1".equals(pullToRefreshEnabled)) {
            // The refresh layout is looked up in the view from createView by its id, and its
            // refresh callback leads to onRefreshRequested.
            SmartRefreshLayout refresh = pageController.createView().findViewById(Ids.sms_refresh);
            refresh.setOnRefreshListener(refreshLayout -> H5Fragment.this.onRefreshRequested(refreshLayout));
            refresh.setEnableRefresh(true);
        }
        AppMethodBeat.o(5177);
    }

    //endregion

    //region public

    public H5BridgeBase getJsBridge() {
        return jsBridge;
    }

    //endregion

    public void setupWebView() {
        AppMethodBeat.i(5184);
        jsBridge = new JsBridgeContext(pageController);
        webView.setH5BridgeContext((JsBridgeContext) jsBridge);
        // Exposes the bridge to the page's JavaScript under the name YppJsBridge.
        webView.addJavascriptInterface(jsBridge, "YppJsBridge");
        webView.setDownloadListener(new DownloadEventListener(jsBridge));
        webView.setWebChromeClient(new YppWebChromeClient(jsBridge));
        // Kept in a field because the offline preload handler needs the same client.
        webViewClient = new YppWebViewClient(jsBridge);
        webView.setWebViewClient(webViewClient);
        AppMethodBeat.o(5184);
    }

    /**
     * Sends page_init, then init_title, then a single setNavbarType event whose type is "hide"
     * (with a light status bar) or "default".
     */
    public void dispatchInitEvents() {
        AppMethodBeat.i(5187);
        H5Event initEvent = new H5Event("page_init");
        jsBridge.dispatch(initEvent);

        initEvent = new H5Event("init_title");
        jsBridge.dispatch(initEvent);

        // TextUtils.equals is null-safe, so missing arguments choose the default navbar.
        if (TextUtils.equals("1", hideNavBar)) {
            initEvent = new H5Event("setNavbarType");
            initEvent.addParam("type", "hide");
            initEvent.addParam("statusBarType", "light");
            jsBridge.dispatch(initEvent);
        } else {
            initEvent = new H5Event("setNavbarType");
            initEvent.addParam("type", "default");
            jsBridge.dispatch(initEvent);
        }
        if ("1".equals(hideStatusBar)) {
            jsBridge.getActivity().getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        AppMethodBeat.o(5187);
    }

    /**
     * With no arguments, every field stays null; the checks such as "1".equals then read each flag
     * as off and the url as empty.
     */
    public void readArguments() {
        // 在onCreate中执行
        AppMethodBeat.i(5169);
        Bundle args = getArguments();
        if (args == null) {
            AppMethodBeat.o(5169);
            return;
        }

        title = args.getString("title");
        url = args.getString("url");

        // The localload key wins; otherwise the localload query parameter of the deep link under
        // the second key is used, and "" is used if parsing throws.
        if (args.containsKey("localload")) {
            localLoadUrl = args.getString("localload");
        } else if (args.containsKey("NTeRQWvye18AkPd6G")) {
            try {
                String deeplink = args.getString("NTeRQWvye18AkPd6G");
                localLoadUrl = Uri.parse(deeplink).getQueryParameter("localload");
            } catch (Exception ignored) {
                localLoadUrl = "";
            }
        }

        // The _loadingArgs_ key, found either in the arguments or in the url's bundle, only ever
        // sets localLoading to "1"; nothing here clears it.
        if (args.containsKey("_loadingArgs_")) {
            localLoading = "1";
        } else {
            try {
                Bundle uArgs = BundleUtils.urlToBundle(url);
                if (uArgs != null && uArgs.containsKey("_loadingArgs_")) {
                    localLoading = "1";
                }
            } catch (Throwable ignored) {

            }
        }

        // For example, arguments holding yppHideNavBar="0" give "0" and the url is never looked
        // at.
        hideNavBar = getStringArg(args, "yppHideNavBar", url);
        disableBack = getStringArg(args, "yppDisableBack", url);
        supportPageComplete = getStringArg(args, "yppSupportPageComplete", url);
        hideStatusBar = getStringArg(args, "yppHideStatusBar", url);
        forceHideNavBar = getStringArg(args, "yppForceHideNavBar", url);
        pullToRefreshEnabled = getStringArg(args, "yppPullToRefreshEnabled", url);

        supportScale = getStringArg(args, "supportScale", url);

        skeletonKeyValue = getStringArg(args, "skeletonKey", url);

        needRightButtonMore = args.getBoolean("needRightButtonMore", false);
        AppMethodBeat.o(5169);
    }

    /**
     * Looks up the key in the argument bundle first, then in the bundle built from url; it returns
     * "" when neither has the key or the url conversion throws.
     */
    public final String getStringArg(Bundle arg, String key, String url) {
        AppMethodBeat.i(5170);
        // containsKey wins even when the stored value is null, so null can be returned.
        if (arg.containsKey(key)) {
            String originV = arg.getString(key);
            AppMethodBeat.o(5170);
            return originV;
        }
        try {
            Bundle uArgs = BundleUtils.urlToBundle(url);
            if (uArgs != null && uArgs.containsKey(key)) {
                String navV = uArgs.getString(key);
                AppMethodBeat.o(5170);
                return navV;
            }
        } catch (Throwable ignored) {
            AppMethodBeat.o(5170);
            return "";
        }
        AppMethodBeat.o(5170);
        return "";
    }


    /**
     * Returns true only when it moved the web view back one page, and false lets the host handle
     * the press.
     */
    public boolean handleBackPressed() {
        AppMethodBeat.i(5195);
        if (webView != null && webView.canGoBack()) {
            // When the previous entry is about:blank, going back would show an empty page, so the
            // press is left to the host.
            if ("about:blank".equals(webView.copyBackForwardList().getItemAtIndex(webView.copyBackForwardList().getCurrentIndex() - 1).getUrl())) {
                AppMethodBeat.o(5195);
                return false;
            }
            webView.goBack();
            // The page hears webView_goBack only after goBack has been called.
            jsBridge.fireWebEvent("webView_goBack", "");
            AppMethodBeat.o(5195);
            return true;
        }
        AppMethodBeat.o(5195);
        return false;
    }


    /**
     * Replaces the provider; once onCreateView has set pageController, it throws instead.
     */
    public void setPageProvider(H5PageFragment pageProvider) {
        AppMethodBeat.i(5179);
        if (pageController != null) {
            IllegalStateException e = new IllegalStateException("设置自定义的ViewPage需要在onCreate之前调用");
            AppMethodBeat.o(5179);
            throw e;
        }
        this.pageProvider = pageProvider;
        // If onCreate has already run, init is called here, because onCreate will not call it for
        // this provider.
        if (pageProvider != null && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            pageProvider.init(getActivity(), getArguments());
        }
        AppMethodBeat.o(5179);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(5193);
        // Each listener from the page controller gets the result in list order; a null or empty
        // list does nothing.
        List<ActivityResultListener> listeners = pageController.getActivityResultListeners();
        if (listeners != null && listeners.size() > 0) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onActivityResult(requestCode, resultCode, data);
            }
        }
        AppMethodBeat.o(5193);
    }

    public final void registerRefreshEvent() {
        AppMethodBeat.i(5174);
        // The subscription stays until onDestroyView calls unregisterAll(this).
        EventManager.INSTANCE.subscribe("EVENT_WEBVIEW_REFRESH_LOAD", this, this::refreshPage);
        AppMethodBeat.o(5174);
    }

    /**
     * When the nav bar is hidden, the layout holder's views are reset before the current url is
     * reloaded.
     */
    private void onRefreshRequested(RefreshLayout refreshLayout) {
        AppMethodBeat.i(5198);
        H5PageFragment layoutProvider = pageController.createLayoutHolder();
        if (layoutProvider.isNavBarHidden()) {
            layoutProvider.updateViews();
            layoutProvider.isLoadingActive();
            layoutProvider.hideContent();
        }
        webView.loadCurrentUrl();
        AppMethodBeat.o(5198);
    }

    /**
     * Same steps as onRefreshRequested; returns Unit.INSTANCE so it can be passed to
     * EventManager.subscribe as this::refreshPage.
     */
    private Unit refreshPage() {
        AppMethodBeat.i(5199);
        H5PageFragment layoutProvider = pageController.createLayoutHolder();
        if (layoutProvider.isNavBarHidden()) {
            layoutProvider.updateViews();
            layoutProvider.isLoadingActive();
            layoutProvider.hideContent();
        }
        webView.loadCurrentUrl();
        Unit unit = Unit.INSTANCE;
        AppMethodBeat.o(5199);
        return unit;
    }

    @TrackerDataInstrumented
    @Override
    public void onResume() {
        AppMethodBeat.i(5188);
        super.onResume();
        if (hasAppeared) {
            jsBridge.fireWebEvent("willAppear", "");
        }
        AutoTrackerHelper.trackFragmentResume(this);
        AppMethodBeat.o(5188);
    }

    @TrackerDataInstrumented
    @Override
    public void onPause() {
        AppMethodBeat.i(5189);
        super.onPause();
        if (hasAppeared) {
            jsBridge.fireWebEvent("willDisappear", "");
        }
        AutoTrackerHelper.trackFragmentPause(this);
        AppMethodBeat.o(5189);
    }

    @Override
    public void onDestroyView() {
        AppMethodBeat.i(5190);
        super.onDestroyView();
        // Drops the refresh subscription before the bridge is told to destroy.
        EventManager.INSTANCE.unregisterAll(this);

        // The page and audio destroy events and webViewDestroy all go out before the provider
        // destroys the web view.
        jsBridge.dispatch(new H5Event("page_destory"));
        jsBridge.dispatch(new H5Event("audio_destory"));

        jsBridge.fireWebEvent("webViewDestroy", "");

        if (pageProvider != null) {
            pageProvider.destroyWebView();
        }

        if (webView != null && webView.clientHandler != null) {
            webView.clientHandler.onHide();
        }
        if (H5Container.getMonitor() != null) {
            H5Container.getMonitor().onDestroy();
        }
        if (H5Container.getJsBridge() != null) {
            H5Container.getJsBridge().onDestroy();
        }
        if (H5Container.getCookieProvider() != null) {
            H5Container.getCookieProvider().onDestroy();
        }
        if (H5Container.getRechargePanel() != null) {
            H5Container.getRechargePanel().onDestroy();
        }

        // Only a preload that was started, with a non-empty localLoadUrl and a set binder, has a
        // callback to remove.
        if (!TextUtils.isEmpty(localLoadUrl) && bridgeBinder != null) {
            OfflinePreloader.Companion.getInstance().removeCallback(localLoadUrl, bridgeBinder);
        }

        if (pageController != null) {
            // releasePage runs later through pageController.post rather than inline.
            pageController.post(this::releasePage);
        }
        AppMethodBeat.o(5190);
    }

    private void releasePage() {
        AppMethodBeat.i(5197);
        pageController.removeAllCallbacks();
        AppMethodBeat.o(5197);
    }

    @TrackerDataInstrumented
    @Override
    public void onDestroy() {
        AppMethodBeat.i(5202);
        super.onDestroy();
        AutoTrackerHelper.trackFragmentDestroy(this);
        AppMethodBeat.o(5202);
    }

    @TrackerDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        AppMethodBeat.i(5201);
        super.onHiddenChanged(hidden);
        AutoTrackerHelper.trackOnHiddenChanged(this,hidden);
        AppMethodBeat.o(5201);
    }

    @TrackerDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        AppMethodBeat.i(5203);
        super.setUserVisibleHint(isVisibleToUser);
        AutoTrackerHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
        AppMethodBeat.o(5203);
    }
}
