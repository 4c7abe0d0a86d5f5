/*
 * Serializable data for one third-party account that a login can be linked to, listed in
 * LoginResponseModel.associateInfoList.
 */
package com.velvatra.android.pt.commonbiz.repo.login;

import java.io.Serializable;

/**
 * 绑定信息
 */
public class AssociateInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;
    public String nickname;
    public int gender;
    public String avatarUrl;
    /** 1：微信  2：QQ */
    public int unionType;
}
