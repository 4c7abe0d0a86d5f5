package com.velvatra.sona.plugin.entity;

/**
 * A message the connect plugin forwards: its type and its content.
 */
public class MessageEntity {

    public enum MessageType {
        CUSTOM, COMMAND
    }

    private final MessageType type;
    private final String content;

    public MessageEntity(MessageType type, String content) {
        this.type = type;
        this.content = content;
    }

    public String a() {
        return content;
    }

    public MessageType b() {
        return type;
    }
}
