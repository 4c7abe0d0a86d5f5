/*
 * Shows an H5 page in a half-screen fragment. An H5PageFragment provider builds the view, and this
 * class wires a JS bridge into the provider's web view. onCreate reads the url and an optional
 * offline-load name from the arguments and chooses the provider. onCreateView then builds the
 * view, installs the bridge and clients, sends page_init, and loads the page through the offline
 * preloader or straight from the url. The bridge, page controller and web view are fields created
 * in onCreateView, so the resume, pause, activity-result and destroy-view callbacks depend on it
 * having run. Container services from H5Container start after the load begins and stop when the
 * view is destroyed.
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

import com.velvatra.android.h5container.core.H5Event;
import com.velvatra.android.h5container.web.YppWebChromeClient;
import com.velvatra.android.h5container.web.YppWebViewClient;
import com.velvatra.android.h5container.widget.H5WebView;
import com.velvatra.tracker.annotation.TrackerDataInstrumented;

import app.bridge.H5ActionBase;
import app.webview.H5Container;
import app.h5bridge.DownloadEventListener;
import app.h5bridge.H5BridgeBase;
import app.h5bridge.JsBridgeContext;
import app.preload.OfflinePreloader;
import app.webview2.ActivityResultListener;
import app.webview2.H5Page;
import app.webview2.AlriLixManager;
import app.webview2.WebPageView;
import obderix.PreloadWebHandler;
import app.tracker.AutoTrackerHelper;
import app.h5.page.H5PageFragment;

import java.util.List;

/**
 * 半屏显示WebView  Fragment
 */
public class H5HalfFragment extends Fragment {

    /**
     * View made by the provider's onCreateView and returned as this fragment's own view.
     */
    public View rootView;
    /**
     * Page address from the "url" argument, loaded directly or handed to the preload handler.
     */
    public String url;
    /**
     * Offline package name, from the "localload" argument or from the query of the other key's
     * URI; null or empty means a plain url load.
     */
    public String localLoadName;
    /**
     * Made in onCreateView; setCustomViewPage treats a non-null value as a sign that the view
     * already exists.
     */
    public H5Page pageController;
    public YppWebViewClient webViewClient;
    public H5BridgeBase bridge;
    public H5WebView webView;
    public PreloadWebHandler localLoadHandler;

    /**
     * Supplies the root view and the web view; it can be set through setCustomViewPage before
     * onCreate.
     */
    public H5PageFragment viewPageProvider;
    /**
     * Starts false; while it is false, onResume and onPause send the page no willAppear or
     * willDisappear events.
     */
    public boolean pageVisible = false;
    /**
     * If set before onCreateView, it is attached to the bridge's handler registry as soon as the
     * bridge exists.
     */
    public AlriLixManager.TaggedExtension viewReadyListener;

    @Override
    @TrackerDataInstrumented
    public void onCreate(@Nullable Bundle savedInstanceState) {
        AutoTrackerHelper.trackFragmentCreate(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        // Arguments are read first so that url and localLoadName are ready before the view is
        // built.
        readArguments();
        // A provider set through setCustomViewPage before this point is kept. Otherwise the
        // container's half-page fragment is used, and a new H5PageFragment is made only when there
        // is none.
        if (viewPageProvider == null) {
            H5PageFragment halfPageFragment = H5Container.getHalfPageFragment();
            if (halfPageFragment == null) {
                halfPageFragment = new H5PageFragment(true, false);
            }
            viewPageProvider = halfPageFragment;
        }
        // The chosen provider is always initialised with the activity and arguments, whichever
        // branch picked it.
        viewPageProvider.init(getActivity(), getArguments());
    }

    /**
     * Order matters here. The provider's view must exist before its web view is fetched, and the
     * page controller before initWebView. initWebView must create the bridge before the listener,
     * page_init and the load use it. The preload handler also needs webViewClient and bridge
     * already set.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = viewPageProvider.onCreateView(inflater, container, savedInstanceState);
        webView = viewPageProvider.getWebView();
        pageController = new WebPageView(getActivity(), viewPageProvider);
        initWebView();
        if (viewReadyListener != null) {
            viewReadyListener.attach(bridge.getHandlerRegistry());
        }
        sendPageInitEvent();
        // With a non-empty offline name, the preloader loads the page through a handler holding
        // the web view, client, bridge, name and url; otherwise the url goes straight to the web
        // view.
        if (!TextUtils.isEmpty(localLoadName)) {
            localLoadHandler = new PreloadWebHandler(webView, webViewClient, bridge, localLoadName, url);
            OfflinePreloader.Companion.getInstance().preload(localLoadName, localLoadHandler);
        } else {
            webView.loadUrl(url);
        }
        // Container services are started only after the load has been started.
        notifyDeviceReady();
        return rootView;
    }

    /**
     * Builds one bridge around pageController, so pageController must be set first. That same
     * bridge is exposed to JavaScript as YppJsBridge, receives downloads and backs both clients.
     */
    public void initWebView() {
        bridge = new JsBridgeContext(pageController);
        bridge.getHandlerRegistry();
        webView.setH5BridgeContext(bridge);
        webView.addJavascriptInterface(bridge, "YppJsBridge");
        webView.setDownloadListener(new DownloadEventListener(bridge));
        // Kept in a field because the preload handler in onCreateView needs the same client.
        webViewClient = new YppWebViewClient(bridge);
        YppWebChromeClient webChromClient = new YppWebChromeClient(bridge);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(webChromClient);
    }

    /**
     * Each container service is optional and is called only when H5Container returns one. The web
     * view's clientHandler gets onShow here and onHide in onDestroyView.
     */
    public final void notifyDeviceReady() {
        if (H5Container.getMonitor() != null) {
            H5Container.getMonitor().init();
        }

        H5ActionBase clientHandler = webView.clientHandler;
        if (clientHandler != null) {
            clientHandler.onShow();
        }

        if (H5Container.getJsBridge() != null) {
            H5Container.getJsBridge().init();
        }
        if (H5Container.getCookieProvider() != null) {
            H5Container.getCookieProvider().onCreate();
        }
        if (H5Container.getRechargePanel() != null) {
            H5Container.getRechargePanel().onCreate();
        }
    }

    /**
     * 发送初始化页面信息
     */
    public void sendPageInitEvent() {
        bridge.dispatch(new H5Event("page_init"));
    }

    /**
     * The "localload" argument wins; only when it is absent is the other key parsed as a URI for
     * its localload query parameter. With no arguments, url and localLoadName stay null.
     */
    public void readArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            url = arguments.getString("url");
            if (arguments.containsKey("localload")) {
                localLoadName = arguments.getString("localload");
            } else if (arguments.containsKey("NTeRQWvye18AkPd6G")) {
                try {
                    Uri deepLinkUri = Uri.parse(arguments.getString("NTeRQWvye18AkPd6G"));
                    // A missing query parameter gives null, and a URI that can't be queried (for
                    // example "mailto:x") throws and leaves localLoadName empty; both lead to a
                    // plain url load.
                    localLoadName = deepLinkUri.getQueryParameter("localload");
                } catch (Exception e) {
                    localLoadName = "";
                }
            }
        }
    }

    /**
     * Must come before onCreateView sets pageController. If onCreate has already run (state at
     * least CREATED), the new provider is initialised here because onCreate's init is past.
     * Passing null before onCreate makes onCreate choose the default provider.
     */
    public void setCustomViewPage(H5PageFragment fragment) {
        if (pageController != null) {
            throw new IllegalStateException("设置自定义的ViewPage需要在onCreate之前调用");
        }
        this.viewPageProvider = fragment;
        if (fragment != null && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.CREATED)) {
            fragment.init(getActivity(), getArguments());
        }
    }

    public H5BridgeBase getBridge() {
        return bridge;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result, in list order, to each listener the page controller holds.
        List<ActivityResultListener> listeners = pageController.getActivityResultListeners();
        if (listeners != null && listeners.size() > 0) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    @TrackerDataInstrumented
    public void onDestroy() {
        super.onDestroy();
        AutoTrackerHelper.trackFragmentDestroy(this);
    }

    /**
     * The page hears page_destory, audio_destory and then webViewDestroy before the provider
     * destroys the web view. After that the client handler is hidden and container services are
     * stopped.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bridge.dispatch(new H5Event("page_destory"));
        bridge.dispatch(new H5Event("audio_destory"));
        bridge.fireWebEvent("webViewDestroy", "");
        if (this.viewPageProvider != null) {
            viewPageProvider.destroyWebView();
        }
        if (this.webView != null) {
            H5ActionBase clientHandler = this.webView.clientHandler;
            if (clientHandler != null) {
                clientHandler.onHide();
            }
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
        // Removes the callback registered in onCreateView, so the preloader no longer holds this
        // handler.
        if (localLoadName != null && localLoadHandler != null) {
            OfflinePreloader.Companion.getInstance().removeCallback(localLoadName, localLoadHandler);
        }

        if (this.pageController != null) {
            // Callback removal is posted through the controller to run later, not done inline
            // during teardown.
            this.pageController.post(H5HalfFragment.this::releasePageController);
        }
    }

    @Override
    @TrackerDataInstrumented
    public void onResume() {
        super.onResume();
        if (pageVisible) {
            bridge.fireWebEvent("willAppear", "");
        }
        AutoTrackerHelper.trackFragmentResume(this);
    }

    @Override
    @TrackerDataInstrumented
    public void onPause() {
        super.onPause();
        if (pageVisible) {
            bridge.fireWebEvent("willDisappear", "");
        }
        AutoTrackerHelper.trackFragmentPause(this);
    }

    private void releasePageController() {
        this.pageController.removeAllCallbacks();
    }

    @Override
    @TrackerDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        AutoTrackerHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @TrackerDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        AutoTrackerHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
