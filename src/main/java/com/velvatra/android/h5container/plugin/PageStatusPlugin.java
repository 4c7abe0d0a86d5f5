/*
 * Follows a page load through bridge events, switches the page fragment between loading, content
 * and error views, feeds it a weighted progress value and sends timing events to the tracker.
 * page_init shows loading and schedules the error view 10 s later. page_error or page_complete
 * cancel those timers and show the final view, and native_page_complete restarts the 10 s timeout
 * while the page is unfinished. The two progress events are combined using the fragment's progress
 * weight and reported only when they do not fall below the last reported value. The load state is
 * shared across events and reset by page_start.
 */
package com.velvatra.android.h5container.plugin;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.h5container.core.H5Event;
import com.velvatra.android.h5container.widget.H5WebView;
import com.velvatra.refresh.layout.SmartRefreshLayout;

import app.webview2.TagCollector;

import tracker.EventTracker;

import java.util.HashMap;
import java.util.Map;

import app.h5.page.H5PageFragment;

import h5.factory.AlriLix;

import app.h5bridge.H5BridgeBase;

import res.Ids;

/**
 * 页面状态转发，page_start,page_error,page_complete
 */

public class PageStatusPlugin extends AlriLix {

    public static final String ACTION_LOAD_ERROR = "page_error";
    public static final String ACTION_LOAD_START = "page_start";
    public static final String ACTION_LOAD_FINISH = "page_complete";
    public static final String ACTION_REFRESH_PAGE = "refresh_page";
    public static final String ACTION_JS_BRIDGE_LOAD = "page_bridge_load";
    public static final String ACTION_LOAD_NATIVE_FINISH = "native_page_complete";

    private H5WebView webView;
    private boolean isPageError;
    /**
     * start is set by page_start, and each elapse value sent to the tracker is end minus start.
     */
    private long start = -1;
    private long end = -1;
    private float loadProgress;
    private boolean isPageFinish = false;

    /**
     * These runnables are kept in fields so the same instances can be cancelled with
     * removeCallbacks before they run.
     */
    private final Runnable loading = () -> showLoading();
    private final Runnable error = () -> showErrorView();

    /**
     * outerProgress is the last page_loadProgress value and innerProgress the last update_progress
     * value. previousProgress only grows within a load, and any progress below it is dropped.
     */
    private float outerProgress = 0f;
    private float innerProgress = 0;
    private float previousProgress = 0f;

    public PageStatusPlugin(H5WebView webView) {
        AppMethodBeat.i(5886);
        this.webView = webView;
        AppMethodBeat.o(5886);
    }

    @Override
    public void onPrepare(TagCollector collector) {
        AppMethodBeat.i(5888);
        collector.addTag("page_init");
        collector.addTag(ACTION_LOAD_START);
        collector.addTag(ACTION_LOAD_ERROR);
        collector.addTag(ACTION_LOAD_FINISH);
        collector.addTag(ACTION_REFRESH_PAGE);
        collector.addTag(ACTION_JS_BRIDGE_LOAD);
        collector.addTag(ACTION_LOAD_NATIVE_FINISH);
        collector.addTag("page_loadProgress");
        collector.addTag("update_progress");
        AppMethodBeat.o(5888);
    }

    @Override
    public void handleEvent(H5BridgeBase tag, H5Event event) {
        AppMethodBeat.i(5893);
        // Events are ignored once the activity is gone or finishing, so no view work runs on a
        // closing page.
        if (h5Context.getActivity() == null) {
            AppMethodBeat.o(5893);
            return;
        }
        if (h5Context.getActivity().isFinishing()) {
            AppMethodBeat.o(5893);
            return;
        }
        if (ACTION_LOAD_START.equals(event.action)) {
            // A new load clears the error and finish flags and the progress floor, so progress can
            // start again from 0.
            isPageError = false;
            isPageFinish = false;
            previousProgress = 0f;
            start = System.currentTimeMillis();
            Map<String, String> customProperties = new HashMap<>();
            customProperties.put("link", webView.getUrl());
            customProperties.put("loadingType", webView.bridgeVersion);
            EventTracker.trackClickLegacy("ElementId-828GC988", customProperties);
        } else if (ACTION_LOAD_ERROR.equals(event.action)) {
            // Both timers are cancelled so that neither a delayed loading view nor a second error
            // view can replace this one.
            h5Context.removeCallbacks(error);
            h5Context.removeCallbacks(loading);
            isPageFinish = true;
            isPageError = true;
            showErrorView();
            // showErrorView has already sent an error event with errorCode -1, and this one adds
            // the page's code, so each page_error produces two tracker events.
            end = System.currentTimeMillis();
            Map<String, String> customProperties = new HashMap<>();
            customProperties.put("link", webView.getUrl());
            customProperties.put("elapse", String.valueOf(end - start));
            // A missing errorCode key is reported as 0, because getIntValue returns 0 for a null
            // value.
            customProperties.put("errorCode", String.valueOf(event.getParams().getIntValue("errorCode")));
            EventTracker.trackClickLegacy("ElementId-92HC9F22", customProperties);
        } else if (ACTION_LOAD_FINISH.equals(event.action)) {
            // The weighted finish check runs only when the web view's debugFlag is set and the
            // weight is not 1.0.
            if (h5Context.createWebView().debugFlag) {
                if (h5Context.createLayoutHolder().getProgressWeightValue() != 1.0f) {
                    // 如果使用了缓冲占比
                    if (outerProgress < innerProgress) {
                        // 当前js进度仍在最高进度的缓冲区
                        innerProgress = 0f;
                        // Only the error timer is cancelled and isPageFinish stays false. Since
                        // innerProgress is now 0, the next page_complete passes this check and
                        // finishes the page.
                        h5Context.removeCallbacks(error);
                        AppMethodBeat.o(5893);
                        return;
                    } else {
                        // 否则，100%
                        loadProgress = 100f;
                        updateLoadingProgressValue(100f);
                    }
                }
            }
            isPageFinish = true;
            h5Context.removeCallbacks(error);
            h5Context.removeCallbacks(loading);
            if (!isPageError) {
                // An earlier page_error keeps the error view up even when the page later
                // completes.
                showCoreView();
            } else {
                showErrorView();
            }
            SmartRefreshLayout mSmartRefreshLayout = (SmartRefreshLayout) h5Context.createView().findViewById(Ids.refreshLayout);
            if (mSmartRefreshLayout != null) {
                // As with closeLoading in PullToRefreshPlugin, finishRefresh() is called on the
                // refresh layout on every finish.
                mSmartRefreshLayout.finishRefresh();
            }
            end = System.currentTimeMillis();
            Map<String, String> customProperties = new HashMap<>();
            customProperties.put("link", webView.getUrl());
            customProperties.put("loadingType", webView.bridgeVersion);
            customProperties.put("elapse", String.valueOf(end - start));
            EventTracker.trackClickLegacy("ElementId-26626D26", customProperties);
        } else if (ACTION_REFRESH_PAGE.equals(event.action)) {
            // Reloads the current URL and shows the content at once, without going back to the
            // loading view.
            webView.loadCurrentUrl();
            showCoreView();
        } else if ("page_init".equals(event.action)) {
            isPageFinish = false;
            // Loading is posted with a delay of 0 and the error view with 10000 ms. Unless
            // page_error or page_complete cancels it first, the error view appears after 10 s.
            h5Context.postDelayed(loading, 0);
            h5Context.postDelayed(error, 10000);
            Map<String, String> customProperties = new HashMap<>();
            customProperties.put("link", webView.getUrl());
            EventTracker.trackClickLegacy("ElementId-9GA5GDEG", customProperties);
        } else if ("page_loadProgress".equals(event.action)) {
            JSONObject params = event.params;
            if (params == null) {
                AppMethodBeat.o(5893);
                return;
            }
            outerProgress = params.getFloat("value");
            // Progress here maps 0..100 onto the range from weight*100 to 100, so weight 0.3 and
            // value 50 give 0.3*100 + 0.7*50 = 65. update_progress fills the range below that.
            float progress =  h5Context.createLayoutHolder().getProgressWeightValue() * 100f + (1 - h5Context.createLayoutHolder().getProgressWeightValue()) * outerProgress;
            // A lower value is dropped without changing loadProgress, and only page_start lowers
            // the floor again.
            if (progress < previousProgress) {
                // 进度不能回缩，保持进度增长逻辑
                AppMethodBeat.o(5893);
                return;
            }
            loadProgress = progress;
            previousProgress = progress;

            updateLoadingProgressValue(progress);
        } else if ("update_progress".equals(event.action)) {
            JSONObject params = event.params;
            if (params == null) {
                AppMethodBeat.o(5893);
                return;
            }
            innerProgress = params.getInteger("progress");
            // Page progress maps 0..100 onto 0..weight*100, so weight 0.3 and progress 80 give 24.
            float progress = h5Context.createLayoutHolder().getProgressWeightValue() * innerProgress;
            if (progress < previousProgress) {
                // 进度不能回缩，保持进度增长逻辑
                AppMethodBeat.o(5893);
                return;
            }
            loadProgress = progress;
            previousProgress = progress;

            updateLoadingProgressValue(progress);

        } else if (ACTION_JS_BRIDGE_LOAD.equals(event.action)) {
            jsBridgeLoaded();
        } else if (ACTION_LOAD_NATIVE_FINISH.equals(event.action)) {
            if (!isPageFinish) {
                h5Context.removeCallbacks(error);
                // Restarting the timer gives the page another 10 000 ms after native completion
                // before the error view is shown.
                h5Context.postDelayed(error, 10000);
            }
        }
        AppMethodBeat.o(5893);
    }

    private void showErrorView() {
        AppMethodBeat.i(5895);
        H5PageFragment fragment = h5Context.createLayoutHolder();
        // With loading disabled, the web view itself is made visible; otherwise the content area
        // is hidden.
        if (!fragment.isLoadingEnabled()) {
            webView.setVisibility(View.VISIBLE);
        } else {
            fragment.hideContent();
        }
        fragment.hideLoading();

        // Every call sends an error event with errorCode -1, including calls from the timeout
        // runnable and from page_complete after an error.
        end = System.currentTimeMillis();
        Map<String, String> customProperties = new HashMap<String, String>();
        customProperties.put("link", webView.getUrl());
        customProperties.put("elapse", String.valueOf(end - start));
        customProperties.put("errorCode", "-1");
        EventTracker.trackClickLegacy("ElementId-92HC9F22", customProperties);
        AppMethodBeat.o(5895);
    }

    private void hideErrorView() {
        AppMethodBeat.i(5898);
        h5Context.createLayoutHolder().isLoadingActive();
        AppMethodBeat.o(5898);
    }

    private void updateLoadingProgressValue(float value) {
        AppMethodBeat.i(5901);
        h5Context.createLayoutHolder().logProgress(value);
        AppMethodBeat.o(5901);
    }

    private void jsBridgeLoaded() {
        AppMethodBeat.i(5903);
        H5PageFragment.Callback2 callback = h5Context.createLayoutHolder().getCallback();
        // If the fragment has no callback set, the bridge-load event has no effect.
        if (callback != null) callback.onCallback();
        AppMethodBeat.o(5903);
    }

    private void showCoreView() {
        AppMethodBeat.i(5904);
        hideErrorView();
        H5PageFragment fragment = h5Context.createLayoutHolder();
        fragment.showContent();
        fragment.hideLoading();
        fragment.isLoadingActive();
        AppMethodBeat.o(5904);
    }

    private void hideCoreView() {
        AppMethodBeat.i(5905);
        h5Context.createLayoutHolder().hideContent();
        AppMethodBeat.o(5905);
    }

    private void showLoading() {
        AppMethodBeat.i(5906);
        H5PageFragment fragment = h5Context.createLayoutHolder();
        fragment.updateViews();
        fragment.isLoadingActive();
        fragment.hideContent();
        AppMethodBeat.o(5906);
    }

    private void hideLoading() {
        AppMethodBeat.i(5907);
        h5Context.createLayoutHolder().hideLoading();
        AppMethodBeat.o(5907);
    }
}
