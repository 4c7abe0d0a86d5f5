/*
 * Stand-in for the Getui push SDK's result of unbinding an alias (not served by any registry); code "0" is
 * success.
 */
package com.igexin.sdk.message;

public class UnBindAliasCmdMessage extends GTCmdMessage {
    private final String code;

    public UnBindAliasCmdMessage(int action, String code) {
        super(action);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
