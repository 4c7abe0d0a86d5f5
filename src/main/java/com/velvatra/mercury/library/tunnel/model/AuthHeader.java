package com.velvatra.mercury.library.tunnel.model;

/** The AUTH header value, sent as JSON text: {"accessToken": "..."}. */
public class AuthHeader {
    private String accessToken;

    public AuthHeader(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
