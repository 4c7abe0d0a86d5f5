/*
 * Holds one message between native code and the web page: an action name, optional JSON params and
 * a callback id. Events come from fastjson parsing, the constructors or the Builder, and toString
 * writes them back out as JSON.
 */
package com.velvatra.android.h5container.core;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * @description：WebView 交互事件定义
 */
public class H5Event implements Serializable {

    public String action;

    @Nullable
    public JSONObject params;

    public String callbackId;

    public H5Event(){}

    public H5Event(String action) {
        this.action = action;
    }

    public H5Event( String action, @Nullable JSONObject params) {
        this.action = action;
        this.params = params;
    }

    /**
     * Returns null instead of throwing when the text can't be parsed, so callers must check for
     * null.
     */
    public static H5Event toH5Event(String jsonStr) {
        H5Event event = null;
        try {
            event = JSON.parseObject(jsonStr, H5Event.class);
        } catch (Throwable e) {
            // 解析失败返回 null
        }
        return event;
    }

    /**
     * Creates the params object on first use, so an event built without params can still take
     * parameters.
     */
    public void addParam(String key, Object param) {
        if (params == null) {
            params = new JSONObject();
        }

        params.put(key, param);
    }

    public String getAction() {
        return action;
    }

    public JSONObject getParams() {
        return params;
    }

    public static class Builder {
        public String action;
        public JSONObject params;
        public String callbackId;

        public Builder setAction(String action) {
            this.action = action;
            return this;
        }

        public Builder setParams(JSONObject params) {
            this.params = params;
            return this;
        }

        public H5Event build() {
            H5Event event = new H5Event(action, params);
            event.callbackId = callbackId;
            return event;
        }

    }

    /**
     * 重置对象
     */
    public void reset() {
        // Empties params in place rather than dropping it, so anything else holding the same
        // JSONObject sees it cleared.
        this.action = null;
        callbackId = null;
        if (params != null) {
            params.clear();
        }
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
