/*
 * Time separator entry in the message list, reported as item type 6. Its validity flag and
 * neighbour index fields are transient, so serialization leaves them out.
 */
package com.velvatra.android.pt.chatroom.main.model

/**
 * 时间tag
 */
class PTChatTagMsg : PTChatMsg() {
    // 时间分割标记是否有效，因为逻辑规则是本条消息的时间到前一条消息的时间中间是否超过规定的时间（规则2中所说）
    // 因为可能会存在先插入一条tag，再在前面插入一条tag的情况，所以需要重新判断下这个tag是否有效
    @Transient
    var vaild = true

    /**
     * 前一条消息的在messageArray中的index
     */
    @Transient
    var beforeListSize = 0

    /**
     * 后一条消息的在messageArray中的index
     */
    @Transient
    var afterListSize = 0


    override fun getItemType(): Int = 6
}
