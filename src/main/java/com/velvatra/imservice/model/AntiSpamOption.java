package com.velvatra.imservice.model;

import java.io.Serializable;

/**
 * Anti-spam settings handed on with a message.
 */
public class AntiSpamOption implements Serializable {
    public boolean enable = true;
    public String content;
    public String antiSpamConfigId;
}
