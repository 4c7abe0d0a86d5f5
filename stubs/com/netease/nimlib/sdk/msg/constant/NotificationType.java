/*
 * Stand-in for the NetEase NIM SDK's team and chat-room notification kinds (not served by any
 * registry).
 */
package com.netease.nimlib.sdk.msg.constant;

public enum NotificationType {
    undefined(0),
    InviteMember(1),
    KickMember(2),
    LeaveTeam(3),
    UpdateTeam(4),
    DismissTeam(5),
    PassTeamApply(6),
    TransferOwner(7),
    AddTeamManager(8),
    RemoveTeamManager(9),
    AcceptInvite(10),
    MuteTeamMember(11),
    ChatRoomMemberIn(20),
    ChatRoomMemberExit(21),
    ChatRoomMemberKicked(22),
    ChatRoomMemberMuteAdd(23),
    ChatRoomMemberMuteRemove(24),
    ChatRoomManagerAdd(25),
    ChatRoomManagerRemove(26),
    ChatRoomClose(27),
    ChatRoomInfoUpdated(28);

    private final int value;

    NotificationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The kind with that value, or undefined. */
    public static NotificationType typeOfValue(int value) {
        for (NotificationType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return undefined;
    }
}
