/*
 * Holds one server-sent pop config: an int type, optional format content and an optional scene key
 * id; isUserAgreement tests for type 1 and isActivity for type 2.
 */
package com.velvatra.android.pt.basecontainer.pop.model;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class PopInfoConfig implements Serializable {


    /*
     * 类别 用来在Pop规则中控制弹层级别
     */
    public int type;


    /*
     * 规则 内容定制
     */
    @Nullable
    public PopFormatDTO formatDTO;


    /*
     * 1 用户协议
     */
    public boolean isUserAgreement() {
        return type == 1;
    }


    /*
     * 2 活动
     */
    public boolean isActivity() {
        return type == 2;
    }


    /*
     * 异常上报标识
     */
    @Nullable
    public String popSceneKeyId;


}
