/*
 * Serializable holder for three string fields: nickname, avatar and gender, each possibly null.
 */
package com.velvatra.android.pt.login.net.response;

import java.io.Serializable;

public class CreateInfoModel implements Serializable{

    /**
     * nickname
     */
    public String nickname;

    /**
     * avatar
     */
    public String avatar;

    /**
     * gender
     */
    public String gender;

}
