/*
 * Stand-in for the NetEase NIM SDK's team profile fields (not served by any registry).
 */
package com.netease.nimlib.sdk.team.constant;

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
