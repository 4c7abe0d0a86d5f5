/*
 * Stand-in for the Getui push SDK's notification message (not served by any registry).
 */
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTNotificationMessage implements Serializable {
    private final String messageId;
    private final String taskId;

    public GTNotificationMessage(String messageId, String taskId) {
        this.messageId = messageId;
        this.taskId = taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getTaskId() {
        return taskId;
    }
}
