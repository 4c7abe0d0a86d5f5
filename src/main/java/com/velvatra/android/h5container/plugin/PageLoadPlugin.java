/*
 * Drives the H5 title bar. update_title sets the title text, init_title adds a right button whose
 * clicks go back to the page as a rightButtonClick event, and the close button finishes the
 * hosting activity. The bridge from the latest event is kept so that a later button click can
 * dispatch through it. The no-arg constructor leaves the title bar null, so title and button
 * handling is skipped in that case.
 */
package com.velvatra.android.h5container.plugin;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.h5container.core.H5Event;
import com.velvatra.android.h5container.widget.H5TitleBar;
import com.velvatra.tracker.annotation.TrackerDataInstrumented;

import app.webview2.TagCollector;

import h5.factory.AlriLix;

import app.h5bridge.H5BridgeBase;

import res.Ids;

import app.event.ButtonIcons;

import app.tracker.AutoTrackerHelper;

/**
 * 管理页面Title
 */

public class PageLoadPlugin extends AlriLix implements View.OnClickListener {

    public static final String ACTION_INIT_TITLE = "init_title";
    public static final String ACTION_UPDATE_TITLE = "update_title";
    public static final String ACTION_UPDATE_PROGRESS = "update_progress";
    public static final String TITLE = "title";
    public static final String PROGRESS = "progress";


    private H5TitleBar h5TitleBar;
    private H5BridgeBase bridgeContext;

    public PageLoadPlugin(H5TitleBar titleBar) {
        AppMethodBeat.i(5832);
        h5TitleBar = titleBar;
        // closeH5Page checks h5Context for null, so a close click before a page context exists
        // does nothing.
        h5TitleBar.setCloseButtonListener(v -> onCloseClick(v));
        AppMethodBeat.o(5832);
    }

    private void onCloseClick(View v) {
        AppMethodBeat.i(5846);
        closeH5Page();
        AppMethodBeat.o(5846);
    }

    private void closeH5Page() {
        AppMethodBeat.i(5842);
        if (h5Context != null) {
            Activity activity = h5Context.getActivity();
            // Skipping an activity that is already finishing means repeated taps call finish only
            // once.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        AppMethodBeat.o(5842);
    }

    private void initTitleBar() {
        AppMethodBeat.i(5840);
        if (h5TitleBar != null) {
            h5TitleBar.applyRightButton(ButtonIcons.moreKey, null, null);
            // This plugin listens to the right button, so its clicks arrive in onClick.
            h5TitleBar.setRightButtonListener(this);
        }
        AppMethodBeat.o(5840);
    }

    public PageLoadPlugin() {

    }


    @Override
    public void onPrepare(TagCollector collector) {
        AppMethodBeat.i(5835);
        collector.addTag(ACTION_UPDATE_TITLE);
        collector.addTag(ACTION_INIT_TITLE);
        collector.addTag("enablePullToRefresh");
        AppMethodBeat.o(5835);
    }

    @Override
    public void handleEvent(H5BridgeBase tag, H5Event event) {
        AppMethodBeat.i(5838);
        // The bridge is stored on every event, so onClick dispatches to the bridge of the most
        // recent event. Before any event arrives, clicks dispatch nothing.
        bridgeContext = tag;
        String action = event.getAction();
        JSONObject object = event.getParams();
        if (ACTION_UPDATE_TITLE.equals(action) && object != null) {
            String title = object.getString(TITLE);
            // Empty titles and titles starting with http, which includes https, are dropped and
            // the current title stays.
            if (!TextUtils.isEmpty(title) && !title.startsWith("http")) {
                if (h5TitleBar != null) {
                    h5TitleBar.setTitle(title);
                }
            }
        } else if (ACTION_INIT_TITLE.equals(event.action)) {
            initTitleBar();
        } else if ("enablePullToRefresh".equals(event.action)) {

        }
        AppMethodBeat.o(5838);
    }

    @Override
    @TrackerDataInstrumented
    public void onClick(View v) {
        AppMethodBeat.i(5844);
        int id = v.getId();
        // Only the right button dispatches to the page, but every click is still reported to the
        // auto tracker.
        if (id == Ids.rightButton) {
            // 右侧按钮点击
            if (bridgeContext != null) {
                bridgeContext.dispatch(new H5Event("rightButtonClick"));
            }
        }
        AutoTrackerHelper.onViewClick(v);
        AppMethodBeat.o(5844);
    }
}
