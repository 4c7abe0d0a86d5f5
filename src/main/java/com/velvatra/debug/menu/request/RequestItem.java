package com.velvatra.debug.menu.request;

import java.io.Serializable;

/**
 * One recorded network request, as RequestRecorder fills it; handed to the viewer as a
 * Serializable extra.
 */
public class RequestItem implements Serializable {
    public String url;
    public Integer code;
    public Long delay;
    public String header;
    public String request;
    public String response;
}
