package com.velvatra.yppanalytic.sdk.bean;

/**
 * Parameter keys of an analytics event; each value is the AnalyticBean field it fills.
 */
public enum AnalyticField {
    EVENT_ID("event_id"),
    PAGE("page"),
    PAGEID("pageId"),
    ELEMENTID("elementId"),
    ARG1("arg1"),
    ARG2("arg2"),
    ARG3("arg3"),
    ARGS("args");

    public final String value;

    AnalyticField(String value) {
        this.value = value;
    }
}
