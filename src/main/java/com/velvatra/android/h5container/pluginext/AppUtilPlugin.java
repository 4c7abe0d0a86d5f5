/*
 * Answers two bridge actions: whether apps with given package names are installed, and launching
 * an exported activity of another app. handleEvent stores the bridge and event in fields before
 * branching, and isSpecifiedAppInstalled reads those fields to respond, so they always hold the
 * most recent call.
 */
package com.velvatra.android.h5container.pluginext;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.android.h5container.core.H5Event;
import com.velvatra.android.h5container.web.ResponseData;

import app.webview2.TagCollector;

import java.util.ArrayList;
import java.util.List;

import h5.factory.AlriLix;

import app.util6.Logger2;

import app.util6.SdkInfo;

import app.h5bridge.H5BridgeBase;

public class AppUtilPlugin extends AlriLix {
    /**
     * Overwritten at the start of each handleEvent; isSpecifiedAppInstalled relies on them having
     * been set first.
     */
    private H5Event h5Event;
    private H5BridgeBase h5BridgeContext;

    @Override
    public void onPrepare(TagCollector tagCollector) {
        AppMethodBeat.i(6137);
        tagCollector.addTag("isSpecifiedAppInstalled");
        tagCollector.addTag("openSpecifiedApp");
        AppMethodBeat.o(6137);
    }

    @Override
    public void handleEvent(H5BridgeBase h5BridgeContext, H5Event h5Event) {
        AppMethodBeat.i(6138);

        String action = h5Event.getAction();
        JSONObject jsonObject = h5Event.getParams();
        this.h5BridgeContext = h5BridgeContext;
        this.h5Event = h5Event;

        // Null params end the call with no response.
        if (jsonObject == null) {
            AppMethodBeat.o(6138);
            return;
        }
        if (TextUtils.equals(action, "isSpecifiedAppInstalled")) {
            // "package" takes precedence when both keys are present and gives {"installed":bool}.
            // "packages" gives "installedList" with one boolean per name, in order: for ["a","b"]
            // with only b installed it is [false,true]. An empty or missing list, or neither key,
            // sends no response.
            if (jsonObject.containsKey("package")) {
                isSpecifiedAppInstalled(jsonObject.getString("package"));
            } else if (jsonObject.containsKey("packages")) {
                JSONArray list = jsonObject.getJSONArray("packages");
                if (list != null && list.size() > 0) {
                    List installedPackageList = new ArrayList();
                    for (int i = 0; i < list.size(); i++) {
                        String packageName = list.getString(i);
                        boolean installed = SdkInfo.isAppInstalled(this.h5BridgeContext.getActivity(), packageName);
                        installedPackageList.add(installed);
                    }
                    JSONObject responseJson = new JSONObject();
                    responseJson.put("installedList", installedPackageList);
                    h5BridgeContext.respond(h5Event, new ResponseData(0, "", responseJson));
                }
            }
        } else if (TextUtils.equals(action, "openSpecifiedApp")) {
            String packageName = jsonObject.getString("package");
            String className = jsonObject.getString("className");
            // Both "package" and "className" are required. This action never responds to the page,
            // whether or not the launch happens.
            if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)) {
                try {
                    ComponentName component = new ComponentName(packageName, className);
                    // getActivityInfo throws when the component does not exist; that throwable and
                    // any launch failure are only logged.
                    ActivityInfo activityInfo = this.h5Context.getActivity().getPackageManager()
                            .getActivityInfo(component, 0);
                    // Only an activity marked exported is started; otherwise nothing happens.
                    if (activityInfo != null && activityInfo.exported) {
                        Intent target = new Intent();
                        target.setComponent(component);
                        this.h5Context.getActivity().startActivity(target);
                    }
                } catch (Throwable throwable) {
                    Logger2.error("AppUtilPlugin", "openSpecifiedApp", throwable);
                }
            }
        }
        AppMethodBeat.o(6138);
    }

    /**
     * Uses the stored h5BridgeContext and h5Event, so it must only run after handleEvent has set
     * them.
     */
    private void isSpecifiedAppInstalled(String packageName) {
        AppMethodBeat.i(6139);

        boolean installed = SdkInfo.isAppInstalled(h5BridgeContext.getActivity(), packageName);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("installed", installed);
        h5BridgeContext.respond(h5Event, new ResponseData(0, "", jsonObject));

        AppMethodBeat.o(6139);
    }
}
