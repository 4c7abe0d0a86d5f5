package com.velvatra.imservice.attchment;

import java.io.Serializable;

/**
 * The body of a non-text message, stored and sent as JSON text.
 */
public interface MsgAttachment extends Serializable {

    String toJson(boolean send);
}
