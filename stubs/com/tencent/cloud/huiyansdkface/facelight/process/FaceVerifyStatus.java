/*
 * Stand-in for the Tencent Cloud face-verification SDK's verification settings (not served by any
 * registry).
 */
package com.tencent.cloud.huiyansdkface.facelight.process;

public class FaceVerifyStatus {
    /** How the face is checked. */
    public enum Mode {
        GRADE
    }
}
