package com.velvatra.imservice.attchment;

/**
 * A message sent to or answered by a robot account.
 */
public interface IRobotAttachment extends MsgAttachment {

    boolean isRobotSend();

    String getFromRobotAccount();

    String getResponseForMessageId();

    String getResponse();

    String getRequestType();

    String getRequestContent();

    String getRequestTarget();

    String getRequestParams();
}
