/*
 * Collects parameters in a builder's insertion-ordered map, copies them into a RequestParam, and
 * serialises them as a JSON request body.
 */
package com.elralix.net.params;

import com.elralix.net.util.JsonUtil;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The JSON body of a Mapi POST, built key by key.
 */
public class RequestParam {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final Map<String, Object> params;

    private RequestParam(Map<String, Object> params) {
        this.params = params;
    }

    public static Builder paramBuilder() {
        return new Builder();
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public RequestBody getRequestBody() {
        // An empty map is sent as "{}" without calling JsonUtil.
        return RequestBody.create(JSON, params.isEmpty() ? "{}" : JsonUtil.toJson(params));
    }

    public static class Builder {
        private final Map<String, Object> params = new LinkedHashMap<>();

        public Builder putParam(String key, Object value) {
            // A repeated key replaces the value but keeps its first position.
            params.put(key, value);
            return this;
        }

        public RequestParam build() {
            // The copy keeps later putParam calls on this builder out of the params already built.
            return new RequestParam(new LinkedHashMap<>(params));
        }
    }
}
