/*
 * Maps int notification kind codes to constants and back; codes 1 to 11 are team events, 20 to 28
 * chat-room events, and 12 to 19 are unused.
 */
package com.velvatra.imservice.constant;

/**
 * Kinds of team and chat-room notifications; each value is the kind code a notification carries.
 */
public enum NotificationTypeEnum {
    /**
     * Code 0 is both this constant's own value and the fallback result.
     */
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

    NotificationTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Unknown codes give undefined. */
    public static NotificationTypeEnum typeOfValue(int value) {
        // Linear scan over values(): 24 returns ChatRoomMemberMuteRemove, while 15, in the unused
        // gap, falls through to undefined, so a caller cannot tell code 0 from an unknown one.
        for (NotificationTypeEnum type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return undefined;
    }
}
