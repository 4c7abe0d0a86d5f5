package com.velvatra.imservice.team.constant;

/**
 * Team profile fields that a team-update notification names.
 */
public enum TeamFieldEnum {
    undefined,
    Name,
    ICON,
    Introduce,
    Announcement,
    Extension,
    VerifyType,
    InviteMode,
    BeInviteMode,
    TeamUpdateMode,
    AllMute,
    MaxMemberCount
}
