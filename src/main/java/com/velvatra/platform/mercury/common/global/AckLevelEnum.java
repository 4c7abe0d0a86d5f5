package com.velvatra.platform.mercury.common.global;

/** How soon a received message must be acked; the type travels as text in the ACK_LEVEL header. */
public enum AckLevelEnum {
    LOW(0),
    MEDIUM(1),
    HIGH(2);

    private final int type;

    AckLevelEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
