/*
 * Serializable snapshot of a user account: display profile, session tokens, the masked, encrypted
 * and signed mobile forms, membership flags and settings. It holds only public mutable fields with
 * no logic or validation. Any String field may therefore be null, int flags stay 0 and booleans
 * stay false until something sets them.
 */
package com.velvatra.android.pt.commonbiz.repo;

import java.io.Serializable;

public class BaseUserInfo implements Serializable {
    /**
     * A fixed id lets serialized instances be read back after fields are added; changing the value
     * makes earlier stored data fail to deserialize.
     */
    public static final long serialVersionUID = 3510371470072955539L;
    public String nickname;
    public String avatar;
    public String avatarFrame; // 头像框
    public String token;
    public String userId;
    public String accId;
    public String gender;
    /**
     * 是不是大咖，当前服务端返回 0不是,1是
     */
    public int isBiggie;
    /**
     * 大咖状态，保留此字段兼容旧版本
     */
    public int biggieStatus;
    /**
     * 是否绑定了手机号
     */
    public boolean bindMobile;
    /**
     * 含有***星号的掩盖后手机号
     */
    public String mobileHide;
    /**
     * 加密之后的手机号
     */
    public String mobileEnc;
    /**
     * 手机号+签名后的密文
     */
    public String mobileSign;
    /**
     * 区号
     */
    public String nationCode;
    /**
     * 是否是超级会员
     */
    public boolean isSvip;
    /**
     * 视频自动播放开启状态，被动获取
     */
    public String videoAutoPlayStatus;


    /**
     * vipstatus,vip状态
     */
    public String vipStatus;

    /**
     * vip等级
     */
    public String vipLevel;
    /**
     * 登录返回的accessToken token 有过期策略，accessToken 才是长期有效
     */
    public String accessToken;

    /**
     * 配合mobile,mobileEnc获得真实的mobile
     */
    @Deprecated
    public String mobile;
    /**
     * yid
     */
    public String yppNo;
}
