package app.share

import android.app.Application
import app.analytics.AnalyticsHelper
import app.toast.ToastUtils2
import app.viewmodel2.CoreViewModel
import chatroom.api.ChatRoomApi
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.net.lift.ResultSubscriber
import com.velvatra.android.luxalbum.model.AlbumItem
import com.velvatra.android.pt.basehome.repository.model.ChatClassifyDTO
import com.velvatra.android.pt.chatroom.main.im.model.CommunityEnterModel
import com.velvatra.android.pt.chatroom.main.model.PTChatCommonMsg
import com.velvatra.android.pt.chatroom.main.model.PTChatMsg
import com.velvatra.android.pt.chatroom.main.model.PTChatRoomInfo
import com.velvatra.android.pt.chatroom.main.model.PTChatUser
import com.velvatra.android.pt.chatroom.main.model.PTSubscribeDTO
import eventbus.EventManager
import j1.o_2

class ChatRoomViewModel(application: Application) : CoreViewModel(application) {

    private val communityId: o_2<String> = o_2("")

    private val communityChatId: o_2<String> = o_2("")

    private val enterModel: o_2<CommunityEnterModel> = o_2()

    private val loadingFlag: o_2<Boolean> = o_2()

    private val micOnFlag: o_2<Boolean> = o_2()

    private val chatMessage: o_2<PTChatMsg> = o_2()

    private val chatUser: o_2<PTChatUser> = o_2()

    private val commonMessage: o_2<PTChatCommonMsg> = o_2()

    private val roomInfo: o_2<PTChatRoomInfo> = o_2()

    private val subscribeCount: o_2<Int> = o_2()

    private val initializedFlag: o_2<Boolean> = o_2()

    private val hasPermission: o_2<Boolean> = o_2()

    private val maxMemberCount: o_2<Int> = o_2()

    private val announcementShown: o_2<Boolean> = o_2()

    /**
     * Starts at false, unlike the other flags, which start with no value.
     */
    private val joinedFlag: o_2<Boolean> = o_2(false)

    private val sendingFlag: o_2<Boolean> = o_2()

    private val classifyLiveData: o_2<ChatClassifyDTO> = o_2()

    private val recordingFlag: o_2<Boolean> = o_2()

    private val lastCommonMessage: o_2<PTChatCommonMsg> = o_2()

    private val albumItems: o_2<ArrayList<AlbumItem>> = o_2()

    fun getMaxMemberCount(): o_2<Int> = maxMemberCount

    fun getCommonMessage(): o_2<PTChatCommonMsg> = commonMessage

    fun getRoomInfo(): o_2<PTChatRoomInfo> = roomInfo

    fun loadRoomInfo() {
        AppMethodBeat.i(27313)
        val observable = ChatRoomApi.getChatRoomInfo(communityId.e(), communityChatId.e()).D(2)
        val subscriber = object : ResultSubscriber<PTChatRoomInfo>() {
            override fun onSuccesses(baseModel: PTChatRoomInfo?) {
                AppMethodBeat.i(27285)
                roomInfo.o(baseModel)
                // A classify is chosen only for square rooms and only when none is set yet, so
                // reloading keeps the current choice. The first entry marked default wins;
                // otherwise the first child of the first entry that has children is used. The
                // result can still be null.
                if (baseModel != null && baseModel.square == 1 && classifyLiveData.e() == null) {
                    val target =
                        findDefault(baseModel.chatClassifyDTOS) ?: baseModel.chatClassifyDTOS?.firstOrNull {
                            !it.childList.isNullOrEmpty()
                        }?.childList?.getOrNull(0)
                    classifyLiveData.o(target)
                }
                AppMethodBeat.o(27285)
            }

            override fun onFailure(code: String?, msg: String?) {
                AppMethodBeat.i(27287)
                roomInfo.o(null)
                AppMethodBeat.o(27287)
            }
        }
        observable.N(subscriber)
        addListener(subscriber)
        AppMethodBeat.o(27313)
    }

    fun getSubscribeCount(): o_2<Int> = subscribeCount

    fun subscribeToRoom() {
        AppMethodBeat.i(27314)
        val observable = ChatRoomApi.subscribe(communityId.e(), 1)
        val subscriber = object : ResultSubscriber<PTSubscribeDTO>() {
            override fun onSuccesses(baseModel: PTSubscribeDTO?) {
                AppMethodBeat.i(27288)
                EventManager.post("event_chat_room_join_success")
                // subscribe is changed in place on the current room info, and the same object is
                // handed back so observers rerun. With no room info yet, null is handed on.
                roomInfo.o(roomInfo.e()?.apply {
                    communityDTO?.apply {
                        subscribe = 1
                    }
                })
                subscribeCount.o(baseModel?.count)
                // The same classify is passed again so its observers rerun after joining.
                classifyLiveData.o(classifyLiveData.e())
                AppMethodBeat.o(27288)
            }

            override fun onFailure(code: String?, msg: String?) {
                AppMethodBeat.i(27290)
                ToastUtils2.show(msg)
                // Unchanged room info is handed back so observers redraw from the state before the
                // attempt.
                roomInfo.o(roomInfo.e())
                AppMethodBeat.o(27290)
            }
        }
        observable.N(subscriber)
        addListener(subscriber)
        AppMethodBeat.o(27314)
    }

    fun reportClickEvent(pageId: String, elementId: String) {
        AppMethodBeat.i(27316)
        val builder = AnalyticsHelper.createParams()
        builder.addParam("community_id", communityId.e() ?: "")
        builder.addParam("community_name", roomInfo.e()?.communityDTO?.communityName ?: "")
        // subscribe goes through toString(), so a missing value is sent as the text "null" rather
        // than the empty string the other fields fall back to.
        builder.addParam("status", roomInfo.e()?.communityDTO?.subscribe.toString())
        builder.addParam("community_chat_id", communityChatId.e() ?: "")
        builder.addParam("community_chat_name", roomInfo.e()?.roomTitle ?: "")
        AnalyticsHelper.trackEvent(pageId, elementId, builder.getParams())
        AppMethodBeat.o(27316)
    }

    fun reportMessageClick(pageId: String, elementId: String, data: PTChatCommonMsg?) {
        AppMethodBeat.i(27317)
        val builder = AnalyticsHelper.createParams()
        builder.addParam("community_id", communityId.e() ?: "")
        builder.addParam("community_name", roomInfo.e()?.communityDTO?.communityName ?: "")
        builder.addParam("status", roomInfo.e()?.communityDTO?.subscribe.toString())
        builder.addParam("community_chat_id", communityChatId.e() ?: "")
        builder.addParam("community_chat_name", roomInfo.e()?.roomTitle ?: "")
        builder.addParam("msg_id", data?.msgId ?: "")
        // textType likewise becomes "null" when data or textType is missing.
        builder.addParam("msg_type", data?.textType.toString())
        builder.addParam("uid", data?.userInfo?.uid ?: "")
        AnalyticsHelper.trackEvent(pageId, elementId, builder.getParams())
        AppMethodBeat.o(27317)
    }

    // 查询默认地群聊
    private fun findDefault(dtoList: List<ChatClassifyDTO>?): ChatClassifyDTO? {
        // Scans in list order, checking each entry before its own children, two levels deep. The
        // first defaultChat == 1 wins, so a default parent shadows a default child. A null or
        // empty list gives null.
        AppMethodBeat.i(27318)
        dtoList?.forEach {
            if (it.defaultChat == 1) {
                val v = it
                // Every exit closes the trace with the same id opened at entry.
                AppMethodBeat.o(27318)
                return v
            } else {
                it.childList?.forEach { child ->
                    if (child.defaultChat == 1) {
                        val v = child
                        AppMethodBeat.o(27318)
                        return v
                    }
                }
            }
        }
        AppMethodBeat.o(27318)
        return null
    }

    fun getAnnouncementShown(): o_2<Boolean> = announcementShown

    fun getHasPermission(): o_2<Boolean> = hasPermission

    fun getAlbumItems(): o_2<ArrayList<AlbumItem>> = albumItems

    fun getClassify(): o_2<ChatClassifyDTO> = classifyLiveData

    fun getCommunityChatId(): o_2<String> = communityChatId

    fun getEnterModel(): o_2<CommunityEnterModel> = enterModel

    fun getCommunityId(): o_2<String> = communityId

    fun getLastCommonMessage(): o_2<PTChatCommonMsg> = lastCommonMessage

    fun getLoadingFlag(): o_2<Boolean> = loadingFlag

    fun getSendingFlag(): o_2<Boolean> = sendingFlag

    fun getRecordingFlag(): o_2<Boolean> = recordingFlag

    fun getInitializedFlag(): o_2<Boolean> = initializedFlag

    fun getMicOnFlag(): o_2<Boolean> = micOnFlag

    fun getChatMessage(): o_2<PTChatMsg> = chatMessage

    fun getChatUser(): o_2<PTChatUser> = chatUser

    fun getJoinedFlag(): o_2<Boolean> = joinedFlag
}
