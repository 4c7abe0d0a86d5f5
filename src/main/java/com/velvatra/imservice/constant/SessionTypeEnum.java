package com.velvatra.imservice.constant;

/**
 * Session kinds; P2P and Team carry the stored session type codes (SessionType: 0 and 1).
 */
public enum SessionTypeEnum {
    None(-1),
    P2P(0),
    Team(1),
    ChatRoom(10003);

    private final int value;

    SessionTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Unknown codes give P2P. */
    public static SessionTypeEnum typeOfValue(int value) {
        for (SessionTypeEnum type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return P2P;
    }
}
