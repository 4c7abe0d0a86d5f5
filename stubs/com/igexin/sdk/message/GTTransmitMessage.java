/*
 * Stand-in for the Getui push SDK's pass-through message (not served by any registry).
 */
package com.igexin.sdk.message;

import java.io.Serializable;

/**
 * Keeps its ids and payload exactly as passed in; the payload array is not copied.
 */
public class GTTransmitMessage implements Serializable {
    private final String messageId;
    private final String taskId;
    private final String payloadId;
    private final byte[] payload;

    public GTTransmitMessage(String messageId, String taskId, String payloadId, byte[] payload) {
        this.messageId = messageId;
        this.taskId = taskId;
        this.payloadId = payloadId;
        this.payload = payload;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getPayloadId() {
        return payloadId;
    }

    public byte[] getPayload() {
        return payload;
    }
}
