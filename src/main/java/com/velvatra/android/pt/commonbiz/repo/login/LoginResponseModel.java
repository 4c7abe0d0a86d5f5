/*
 * Serializable login reply holding tokens, ids, profile fields, mobile forms and flags that tell
 * the client which steps remain, such as filling in user info, an invite code or a password. It
 * also carries the linkable third-party accounts as AssociateInfoModel items and extension flags
 * in TagInfo. It has only public fields and no logic, and many of its field names match those in
 * BaseUserInfo.
 */
package com.velvatra.android.pt.commonbiz.repo.login;

import java.io.Serializable;
import java.util.List;

/**
 * 登录返回实体
 */
public class LoginResponseModel implements Serializable {
    /**
     * Fixed at 1L so that previously serialized replies stay readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 加密后Token
     */
    public String token;
    /**
     * 用户ID
     */
    public String userId;
    /**
     * yid unique key
     */
    public String showNo;
    /**
     * 云信Account ID
     */
    public String accId;
    /**
     * 性别 1=男 2=女 0=未知
     */
    public String gender;
    /**
     * 用户昵称
     */
    public String nickname;
    /**
     * 友盟ID
     */
    public String uid;
    /**
     * vipstatus,vip状态
     */
    public String vipStatus;


    /**
     * vip等级
     */
    public String vipLevel;
    /**
     * 头像
     */
    public String avatar;

    /**
     * 头像框
     */
    public String avatarFrame;
    /**
     * 登录返回的accessToken token 有过期策略，accessToken 才是长期有效
     */
    public String accessToken;


    /**
     * 含有***星号的掩盖后手机号
     */
    public String mobileHide;
    /**
     * 加密之后的手机号
     */
    public String mobileEnc;

    /**
     * 配合mobile,mobileEnc获得真实的mobile
     */
    @Deprecated
    public String mobile;
    /**
     * 手机号+签名后的密文
     */
    public String mobileSign;
    /**
     * 区号
     */
    public String nationCode;
    /**
     * 是否绑定了手机号
     */
    public boolean bindMobile;
    /**
     * 当是新用户，登录完后，填信息页面，按钮改成下一步
     */
    public boolean userInfoAbsence;
    /**
     * 第三方登录返回的可关联的列表
     */
    public List<AssociateInfoModel> associateInfoList;
    /**
     * 是否需要二次补录邀请码
     */
    public boolean needInviteCode;

    /**
     * 是否需要补录密码
     */
    public boolean passwordAbsence = false;

    /**
     * 反参数，客户端判断是什么渠道
     */
    public String clientPattern;

    /**
     * 反参数，展示被谁邀请过
     */
    public String recommendNickName;
    /**
     * 是不是大咖，当前服务端返回 0不是,1是
     */
    public int isBiggie;
    /**
     * 大咖状态，保留此字段兼容旧版本
     */
    public int biggieStatus;
    /**
     * 扩展字段
     */
    public TagInfo tagInfo;

    /**
     * Must be Serializable because the enclosing model serializes its tagInfo field; it declares
     * no serialVersionUID, so its computed id changes whenever its members change.
     */
    public static class TagInfo implements Serializable {
        public String videoAutoPlay;
    }
}
