package com.velvatra.analytic.uploader;

import android.app.Application;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import analytics.event.AppInfoParams;
import analytics.event.EventBuilder;
import app.analytics3.AnalyticProvider;
import app.analytics3.YppAnalytic;

/**
 * Hands tracker events to the app's analytics pipeline (YppAnalytic / AnalyticProvider). One
 * uploader per UploadControl; page views and clicks become parameter maps, and isReport asks the
 * pipeline to send at once.
 */
public class AnalyticUploadFactory {
    private static final AnalyticUploadFactory INSTANCE = new AnalyticUploadFactory();
    private final Map<UploadControl, Uploader> uploaders = new HashMap<>();

    public enum UploadControl {
        TRACKER
    }

    public static AnalyticUploadFactory getInstance() {
        return INSTANCE;
    }

    public synchronized Uploader getUploader(UploadControl control) {
        Uploader uploader = uploaders.get(control);
        if (uploader == null) {
            uploader = new Uploader();
            uploaders.put(control, uploader);
        }
        return uploader;
    }

    public static class Uploader {
        private AppInfoParams appInfo;

        public void init(Application application, AppInfoParams info) {
            appInfo = info;
            YppAnalytic.newBuilder(application)
                    .setChannelId(info == null ? null : info.getChannel())
                    .build();
        }

        /**
         * A page view: the builder's action is the page, its label the page before it.
         */
        public void trackEvent(EventBuilder builder, boolean isReport) {
            Map<String, String> params = toParams(builder);
            put(params, "event_type", "pv");
            uploadParams(params, isReport);
        }

        /**
         * A click: the builder's category is the element, its action the page.
         */
        public void track(EventBuilder builder, boolean isReport) {
            Map<String, String> params = toParams(builder);
            put(params, "event_type", "click");
            put(params, "element_id", builder.category);
            uploadParams(params, isReport);
        }

        public void uploadParams(Map<String, String> params, boolean isReport) {
            if (params == null) {
                return;
            }
            Map<String, String> event = new HashMap<>(params);
            if (appInfo != null) {
                put(event, "app_id", appInfo.getAppId());
                put(event, "app_version", appInfo.getVersionName());
            }
            AnalyticProvider.getInstance().trackEventWithFlag(event, isReport);
        }

        private static Map<String, String> toParams(EventBuilder builder) {
            Map<String, String> params = new HashMap<>(builder.getParams());
            put(params, "page", builder.action);
            put(params, "refer_page", builder.label);
            return params;
        }

        private static void put(Map<String, String> params, String key, String value) {
            if (!TextUtils.isEmpty(value)) {
                params.put(key, value);
            }
        }
    }
}
