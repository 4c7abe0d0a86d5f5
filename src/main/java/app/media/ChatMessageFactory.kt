/*
 * Creates chat room message objects. createCommonMsg fills an outgoing message from the room view
 * model and the current user: a community chat id, sender info, a loading risk status, a local id
 * from the shared PTChatMsg counter, an optional quoted message and a random front-end id. The
 * other three methods only construct new-message, tag or welcome markers with the given fields.
 */
package app.media

import app.share.ChatRoomViewModel
import app.user2.UserManager
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.basehome.repository.model.ChatClassifyDTO
import com.velvatra.android.pt.chatroom.main.model.PTChatCommonMsg
import com.velvatra.android.pt.chatroom.main.model.PTChatMsg
import com.velvatra.android.pt.chatroom.main.model.PTChatNewMsg
import com.velvatra.android.pt.chatroom.main.model.PTChatRoomInfo
import com.velvatra.android.pt.chatroom.main.model.PTChatTagMsg
import com.velvatra.android.pt.chatroom.main.model.PTChatUser
import com.velvatra.android.pt.chatroom.main.model.PTChatWelcomeMsg
import java.util.UUID

/**
 * 聊天消息工厂
 */
object ChatMessageFactory {

    init {
        AppMethodBeat.i(27481);
        AppMethodBeat.o(27481);
    }

    /**
     * 创建普通消息
     *
     * @param textType 文字类型
     * @param dto 聊天分类
     * @return [PTChatCommonMsg]
     */
    fun createCommonMsg(
        viewModel: ChatRoomViewModel?, textType: Int = 1,
        dto: ChatClassifyDTO? = null
    ): PTChatCommonMsg {
        AppMethodBeat.i(27476);
        val msg = PTChatCommonMsg()
        // In a square room (square == 1), the id comes from the passed dto, or else from the view
        // model's current classify. In any other room, or with no room info, it comes from the
        // view model's communityChatId.
        msg.communityChatId = if ((viewModel?.roomInfo?.value as? PTChatRoomInfo)?.square == 1) {
            (dto ?: (viewModel.getClassify()?.value as? ChatClassifyDTO))?.communityChatId
        } else {
            (viewModel?.communityChatId?.value as? String)
        }
        msg.userInfo = PTChatUser().apply {
            nickname = UserManager.getInstance().nickname
            avatar = UserManager.getInstance().avatar
            uid = UserManager.getInstance().uid
            chatAdminList = (viewModel?.roomInfo?.value as? PTChatRoomInfo)?.chatAdminDTOS
        }
        msg.riskStatus = PTChatCommonMsg.RISK_STATUS_LOADING


        // The counter is read and then advanced in two separate calls. If it holds 5, this message
        // gets 5 and the next message created gets 6.
        val localId = PTChatMsg.getLocalChatMsgId()
        PTChatMsg.setLocalChatMsgId(localId + 1)
        msg.localId = localId
        // 只有文字消息才去设置引用消息
        if (textType == 1) {
            (viewModel?.commonMessage?.value as? PTChatCommonMsg)
                ?.let {
                    msg.referTextType = it.textType
                    msg.refer = it
                }
        }

        // Square rooms also take the room title from the view model's classify name; unlike the id
        // above, this ignores dto.
        if ((viewModel?.roomInfo?.value as? PTChatRoomInfo)?.square == 1) {
            msg.roomTitle = (viewModel.getClassify()?.value as? ChatClassifyDTO)?.name
        }

        // The UUID gives the message a front-end id that is independent of the local counter.
        msg.frontendMsgId = UUID.randomUUID().toString()
        msg.textType = textType
        AppMethodBeat.o(27476);
        return msg
    }


    /**
     * 创建最新消息
     *
     * @return [PTChatNewMsg]
     */
    fun createNewMsg(): PTChatNewMsg {
        AppMethodBeat.i(27478);
        val msg = PTChatNewMsg()
        AppMethodBeat.o(27478);
        return msg
    }

    /**
     * 创建历史消息标志
     *
     * @param beforeListSize 消息发送前的size
     * @param afterListSize  消息发送后的size
     * @return [PTChatTagMsg]
     */
    fun createTagMsg(beforeListSize: Int, afterListSize: Int): PTChatTagMsg {
        AppMethodBeat.i(27479);
        val msg = PTChatTagMsg()
        msg.beforeListSize = beforeListSize
        msg.afterListSize = afterListSize
        AppMethodBeat.o(27479);
        return msg
    }

    /**
     * 创建欢迎消息
     *
     * @param title 标题
     * @param content 内容
     * @return [PTChatWelcomeMsg]
     */
    fun createWelcomeMsg(title: String?, content: String?): PTChatWelcomeMsg {
        AppMethodBeat.i(27480);
        val msg = PTChatWelcomeMsg()
        msg.title = title
        msg.content = content
        AppMethodBeat.o(27480);
        return msg
    }

}
