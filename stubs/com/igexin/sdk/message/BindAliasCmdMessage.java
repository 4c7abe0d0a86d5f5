/*
 * Stand-in for the Getui push SDK's result of binding an alias (not served by any registry); code "0" is
 * success.
 */
package com.igexin.sdk.message;

public class BindAliasCmdMessage extends GTCmdMessage {
    private final String code;

    public BindAliasCmdMessage(int action, String code) {
        super(action);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
