package com.velvatra.imservice.team.attachment;

import com.velvatra.imservice.attchment.INotificationAttachment;

import java.util.ArrayList;
import java.util.Map;

/**
 * A team notification about members: the accounts it concerns and its extension.
 */
public interface IMemberChangeAttachment extends INotificationAttachment {

    ArrayList<String> getTargets();

    Map<String, Object> getExtension();
}
