/*
 * Defines one entry in the recent-conversation list: the other party, a snapshot of the latest
 * message (sender, type, content, attachment, time, status, id), the unread count, and
 * per-conversation flags such as pinned and do-not-disturb. Most members only read. A few change
 * the entry in place: the unread count, the extension map, the pin flag, the message status and
 * the send-receipt status. Limits holds mutable static bounds of 0 and 1000, which the interface
 * itself never applies.
 */
package com.velvatra.imservice.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvatra.imservice.IMessage;
import com.velvatra.imservice.attchment.MsgAttachment;
import com.velvatra.imservice.constant.MsgStatusEnum;
import com.velvatra.imservice.constant.MsgTypeEnum;
import com.velvatra.imservice.constant.SessionTypeEnum;
import com.velvatra.imservice.model.ContactUser;

import java.io.Serializable;
import java.util.Map;

/**
 * 最近会话联系人项<br>
 *
 * 包含最近联系人信息和会话信息 {@link #getContactId()}，最近一次消息记录，消息未读数
 */
public interface RecentContact extends Serializable {


    /**
     * 会话（联系人）ID
     */
    String getContactId();

    /**
     * 联系人类型
     */
    int getContactType();

    /**
     * 联系人设置类型
     */
    int getContactSetType();

    /**
     * This has no description and sits beside getContactSetType. The interface fixes no relation
     * between the two values.
     */
    int getSetType();

    /**
     * It is marked non-null, so every implementation must return a ContactUser and callers need no
     * null check, unlike the nullable getTeamAtMsg.
     */
    @NonNull
    ContactUser getUser();

    /**
     * 会话类型
     * 查看 {@link SessionTypeEnum}
     */
    SessionTypeEnum getSessionType();

    /**
     * 消息发送方
     */
    String getFromAccount();

    /**
     * 消息类型
     * 查看 {@link MsgTypeEnum}
     */
    MsgTypeEnum getMsgType();

    /**
     * 消息内容
     * @return 消息内容
     */
    String getContent();

    /**
     * 获取最后一条消息
     *
     * @return 消息内容
     */
    IMessage getLastMessage();

    /**
     * 消息的附件对象
     */
    MsgAttachment getAttachment();

    /**
     * 最新消息发送的时间
     */
    long getTime();

    /**
     * 该会话未读消息数
     */
    int getUnreadCount();

    /**
     * 设置未读消息数为0
     */
    void clearUnreadCount();

    /**
     * 扩展Map
     */
    Map<String, Object> getExtension();

    /**
     * 设置扩展Map
     */
    void setExtension(Map<String, Object> extension);

    /**
     * 是否置顶
     */
    boolean isTop();
    /**
     * 设置是否置顶
     */
    void setIsTop(boolean flag);

    /**
     * 获取消息状态
     */
    MsgStatusEnum getMsgStatus();

    /**
     * 修改消息状态
     */
    void setMsgStatus(MsgStatusEnum status);

    /**
     * 是否已经查看显示
     */
    boolean msgHasRead();

    /**
     * 获取发送回执状态
     */
    int getMsgSendStatus();

    /**
     * 设置发送回执状态
     */
    void setMsgSendStatus(int status);

    /**
     * 获取会话内的最后一条消息ID
     */
    String getRecentMessageId();

    /**
     * 获取@的消息
     */
    @Nullable
    String getTeamAtMsg();

    /**
     * 获取该会话消息免打扰状态
     */
    boolean isNoDisturb();

    /**
     * This is a text accessor distinct from getContent. Nothing in the contract says how the two
     * relate, so the implementation decides.
     */
    String lastContent();


    /**
     * 界定条件
     */
    class Limits {
        /** 最小值 */
        public static int minCount = 0;
        /** 最大值 */
        public static int maxCount = 1000;
    }

    /**
     * 对方的头像
     */
    String getAnotherAvatar();

    /**
     * 对方的名字
     */
    String getAnotherName();

    /**
     * 消息发送方昵称
     */
    String getFromNick();

}
