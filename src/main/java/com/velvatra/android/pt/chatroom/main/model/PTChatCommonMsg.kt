/*
 * Models a chat message: server fields such as text, sender, pictures, a quoted message and emoji
 * tallies, plus @Transient fields for on-device use, which Java serialization skips. textType
 * selects the kind of message through the boolean getters, and getItemType maps it to a list view
 * type. riskStatus tracks the local risk check using the companion constants, and starts at
 * success.
 */
package com.velvatra.android.pt.chatroom.main.model

import com.velvatra.android.luxalbum.model.AlbumItem
import com.velvatra.android.pt.model.MsgLinkInfoDTO

/**
 * @desc 消息基础类
 */
class PTChatCommonMsg : PTChatMsg() {

    /**
     * 文本内容
     */
    var text: String? = null
    var userInfo: PTChatUser? = null
    var picList: List<PTPicDetail>? = null

    //日期标识
    var dateFlag: String? = null

    //消息类型
    var textType: Int = 0

    //消息频道id
    var communityChatId: String? = null

    /**
    消息id，WS上报消息或接口拉取的消息
     */
    var msgId: String? = null

    /**
     * 发送时间
     */
    var sendTime: String? = null

    /**
    消息频道标题
     */
    var roomTitle: String? = null

    var textAbbr: String? = null

    var referTextType: Int? = null

    /**
     * Nests another message of the same class, so a quoted message is serialized together with its
     * parent.
     */
    var refer: PTChatCommonMsg? = null

    var placeHolderInfoList: List<PTPlaceHolderInfo>? = null

    /**
    是否有效
     */
    var available: Int = 1

    var emojiList: ArrayList<PTChatEmojiDTO>? = null

    // 0-机审 1-人审
    var broadcast: Int = 0

    // 消息Key
    var msgKey: String? = null

    // 广播人背景主题色
    var messageBackgroundColor: String? = null

    // 广播人展示图标
    var messageIcon:List<String>? = null

    //特效
    @Transient var textStatus = 0

    //链接信息
    var msgLinkInfoDTO: MsgLinkInfoDTO?=null

    //前端ID
    var frontendMsgId: String? = null

    // 消息回复数量
    var replyCount = 0

    // 源消息ID
    var sourceMsgId: String? = null

    // 本地发送图片使用
    @Transient var localImages: List<AlbumItem>? = null

    @Transient var aggregateEnter: Boolean = false

    // 是否隐藏频道信息
    @Transient var hideChannel: Boolean = false

    @Transient var aggregated: Boolean = false

    // 本地消息，使用该字段判断当前消息的风控状态
    // 接口加载=0， 成功=1， 失败=2, 网络异常=3
    var riskStatus: Int = RISK_STATUS_SUCCESS

    // 最后回复
    var lastReplyMsg: String? = null

    /**
     * Enter messages (textType 7) use view type 3 and every other textType uses 1, so an image
     * message (textType 2) also gets 1.
     */
    override fun getItemType(): Int = if (isEnter) 3 else 1

    /**
     * 是否是人审消息
     * @return Boolean true:是 false:不是
     */
    val isPersonAudit: Boolean
        get() = broadcast == 1

    /**
     * broadcast defaults to 0, so a new message counts as machine-audited; any value other than 0
     * or 1 makes both flags false.
     */
    val isMachineAudit: Boolean
        get() = broadcast == 0

    /**
     * These getters read textType codes as 1 text, 2 image, 3 video, 4 audio, 5 URL, 6 publish and
     * 7 enter.
     */
    val isAudioType: Boolean
        get() = textType == 4


    val isEnter: Boolean
        get() = textType == 7

    val isPublishType: Boolean
        get() = textType == 6

    val isTextType: Boolean
        get() = textType == 1

    val isImageType: Boolean
        get() = textType == 2

    val isVideoType: Boolean
        get() = textType == 3
    val isURLType: Boolean
        get() = textType == 5

    /**
     * Returns false at the first local image with both width and height 0. A null or empty list
     * returns true, and an image of 0 by 100 still passes.
     */
    fun isImageSizeValid(): Boolean{
        localImages?.forEach {
            if (it.width == 0 && it.height == 0){
                return false
            }
        }
        return true
    }

    /**
     * These constants are the values for riskStatus; a message is in the loading, fail or
     * network-error state only when it is set to one explicitly.
     */
    companion object {
        // 风控检测状态
        // 风控检测：正在检测中
       const val RISK_STATUS_LOADING = 0
        // 风控检测：检测成功-无任何风险
        const val RISK_STATUS_SUCCESS = 1
        // 风控检测：检测失败
        const val RISK_STATUS_FAIL = 2
        // 风控检测：网络异常
        const val RISK_STATUS_NETWORK_ERROR = 3
    }
}
