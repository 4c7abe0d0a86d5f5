package com.velvatra.share.share.model;

/**
 * Event bus message with the result of one share: isSuccess is 1 on success and 0 otherwise,
 * channel names the share channel and reason tells why it ended.
 */
public class YppShareResultEvent {
    public int isSuccess;
    public String reason;
    public String channel;
}
