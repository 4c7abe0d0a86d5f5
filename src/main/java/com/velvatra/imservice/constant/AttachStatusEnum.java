package com.velvatra.imservice.constant;

/**
 * Transfer states of a message attachment; the values are the stored transfer-state codes.
 */
public enum AttachStatusEnum {
    def(0),
    transferring(1),
    transferred(2),
    fail(3),
    cancel(4);

    private final int value;

    AttachStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** Unknown codes give def. */
    public static AttachStatusEnum statusOfValue(int value) {
        for (AttachStatusEnum status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return def;
    }
}
