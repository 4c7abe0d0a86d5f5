/*
 * Stand-in for the Tencent Cloud face-verification SDK's error (not served by any registry).
 */
package com.tencent.cloud.huiyansdkface.facelight.api.result;

import java.io.Serializable;

public class WbFaceError implements Serializable {
    private final String code;
    private final String reason;
    private final String desc;

    public WbFaceError(String code, String reason, String desc) {
        this.code = code;
        this.reason = reason;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getReason() {
        return reason;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "WbFaceError{" + code + ", " + reason + ", " + desc + "}";
    }
}
