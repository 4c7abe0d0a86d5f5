/*
 * Connects a pull-to-refresh layout in the page view to the H5 bridge. A pull calls the page's JS
 * onRefresh function, and page events turn pulling on or off or end the refresh animation. The
 * layout is looked up on the first event and kept, and its listener captures the bridge passed
 * with that first event.
 */
package com.velvatra.android.h5container.extension.refresh;

import android.text.TextUtils;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.h5container.core.H5Event;
import com.velvatra.refresh.layout.SmartRefreshLayout;

import app.webview2.TagCollector;

import alrilix.MiscResIds;

import h5.factory.AlriLix;

import app.h5bridge.H5BridgeBase;

/**
 * H5 下拉刷新
 */

public class PullToRefreshPlugin extends AlriLix {


    private SmartRefreshLayout refreshLayout;


    @Override
    public void handleEvent(final H5BridgeBase bridgeContext, H5Event event) {
        AppMethodBeat.i(104);
        String action = event.getAction();
        if (refreshLayout == null){
            // The lookup runs only while the field is null, so if the view has no such layout,
            // every event repeats the lookup and returns early.
            refreshLayout = (SmartRefreshLayout) h5Context.createView().findViewById(MiscResIds.miscResId);
            if (refreshLayout == null){
                AppMethodBeat.o(104);
                return;
            }
            refreshLayout.setOnRefreshListener(layout -> {
                AppMethodBeat.i(105);
                bridgeContext.invokeJsFunction("onRefresh", null);
                // Ends the refresh after 15 * 1000 = 15 000 ms, so the spinner stops even if the
                // page never sends closeLoading.
                layout.finishRefresh(15 * 1000);
                AppMethodBeat.o(105);
            });
        }
        if (TextUtils.equals(action, "enablePullToRefresh")) {
            if (event.getParams() != null) {
                Boolean enable = event.getParams().getBoolean("enable");
                // A missing enable key leaves the current refresh setting unchanged.
                if (enable != null) {
                    refreshLayout.setEnableRefresh(enable);
                }
            }
        } else if (TextUtils.equals(action, "closeLoading")) {
            refreshLayout.finishRefresh();
        }
        AppMethodBeat.o(104);
    }

    @Override
    public void onPrepare(TagCollector collector) {
        AppMethodBeat.i(103);
        collector.addTag("enablePullToRefresh");
        collector.addTag("closeLoading");
        AppMethodBeat.o(103);
    }
}
