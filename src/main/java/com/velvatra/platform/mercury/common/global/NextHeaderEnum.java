package com.velvatra.platform.mercury.common.global;

/** Types of the extension headers of an AccessMessage; EMPTY ends the header chain. */
public enum NextHeaderEnum {
    EMPTY(0),
    MSG_ID(1),
    ACK_LEVEL(2),
    ACK_MSG_ID(3),
    AUTH(4),
    COMPRESS(5),
    REQ_RESP_ID(6),
    CHATROOM(7);

    private final int type;

    NextHeaderEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** Null for an unknown type. */
    public static NextHeaderEnum valueOfType(int type) {
        for (NextHeaderEnum value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return null;
    }
}
