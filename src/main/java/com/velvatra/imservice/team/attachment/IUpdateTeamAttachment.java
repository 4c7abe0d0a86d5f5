package com.velvatra.imservice.team.attachment;

import com.velvatra.imservice.attchment.INotificationAttachment;
import com.velvatra.imservice.team.constant.TeamFieldEnum;

import java.util.Map;

/**
 * A team notification that changes team profile fields.
 */
public interface IUpdateTeamAttachment extends INotificationAttachment {

    TeamFieldEnum getField();

    Object getValue();

    Map<TeamFieldEnum, Object> getUpdatedFields();
}
