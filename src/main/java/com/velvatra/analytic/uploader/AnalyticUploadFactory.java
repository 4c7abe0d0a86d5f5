package com.velvatra.analytic.uploader;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import analytics.event.AppInfoParams;
import analytics.event.EventBuilder;
import app.analytics3.AnalyticEvent;
import app.analytics3.AnalyticProvider;
import app.analytics3.ClickEvent;
import app.analytics3.PageViewEvent;
import app.analytics3.YppAnalytic;
import settings.AnalyticConfig;

/**
 * Hands tracker events to the app's analytics pipeline (YppAnalytic / AnalyticProvider). One
 * uploader per UploadControl; page views and clicks become PageViewEvent and ClickEvent
 * parameters, and isReport asks the pipeline to send at once.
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

        public void init(Application application, AppInfoParams info) {
            String channel = null;
            if (info != null) {
                AnalyticConfig.appId = info.getAppId();
                AnalyticConfig.appName = info.getAppName();
                AnalyticConfig.appVersion = info.getVersionName();
                AnalyticConfig.channel = info.getChannel();
                channel = info.getChannel();
            }
            YppAnalytic.newBuilder(application).setChannelId(channel).build();
        }

        /**
         * A page view: the builder's action is the page, its label the page before it (arg1).
         */
        public void trackEvent(EventBuilder builder, boolean isReport) {
            AnalyticEvent event = new PageViewEvent(builder.label).setPage(builder.action).setArgs(builder.getParams());
            uploadParams(event.getParams(), isReport);
        }

        /**
         * A click: the builder's category is the element, its action the page, its label the page
         * before it (arg1).
         */
        public void track(EventBuilder builder, boolean isReport) {
            AnalyticEvent event = new ClickEvent().setElementId(builder.category).setEventType(false)
                    .setPageId(builder.action).setArg1(builder.label).setArgs(builder.getParams());
            uploadParams(event.getParams(), isReport);
        }

        public void uploadParams(Map<String, String> params, boolean isReport) {
            if (params == null) {
                return;
            }
            AnalyticProvider.getInstance().trackEventWithFlag(new HashMap<>(params), isReport);
        }
    }
}
