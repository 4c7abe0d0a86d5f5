package com.velvatra.imservice.model;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.io.Serializable;
import java.util.Locale;

/**
 * LoginInfo
 *
 */
public class LoginInfo implements Serializable {

    private String account;
    private String token;
    /**
     * Nothing in this class sets appKey.
     */
    private String appKey;

    /**
     * The account is lowercased independent of the device locale, for example "Alice" becomes
     * "alice"; a null account stays null.
     */
    public LoginInfo(String account, String token) {
        AppMethodBeat.i(11884);
        this.account = account == null ? null : account.toLowerCase(Locale.ROOT);
        this.token = token;
        AppMethodBeat.o(11884);
    }


    public String getAccount() {
        return account;
    }


    /**
     * token
     */
    public String getToken() {
        return token;
    }

}
