/*
 * Stand-in for the Getui push SDK's result of setting tags (not served by any registry); code "0" is
 * success.
 */
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {
    private final String code;

    public SetTagCmdMessage(int action, String code) {
        super(action);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
