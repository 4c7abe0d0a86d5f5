package com.velvatra.imservice.team.attachment;

/**
 * A team notification that mutes or unmutes members.
 */
public interface IMuteMemberAttachment extends IMemberChangeAttachment {

    boolean isMute();
}
