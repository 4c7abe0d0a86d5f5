/*
 * Holds the chat room screen's state as LiveData fields, and each getter returns the same object
 * as its field. loadRoomInfo fetches room info for the current communityId and communityChatId,
 * stores it in roomInfo and, for square rooms with no classify chosen yet, picks a default
 * classify through findDefault. subscribeToRoom posts a join event, marks the cached room's
 * community as subscribed, and re-emits classifyLiveData so its observers run again. The two
 * report methods build analytics params from communityId, communityChatId and roomInfo, so their
 * output depends on loadRoomInfo having filled roomInfo. Each request's subscriber is handed to
 * addListener right after subscribing.
 */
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
import androidx.lifecycle.MutableLiveData

class ChatRoomViewModel(application: Application) : CoreViewModel(application) {

    /**
     * Starts as an empty string rather than null. Requests read its value at call time, so it must
     * be set before loadRoomInfo or subscribeToRoom.
     */
    @JvmField val communityId: MutableLiveData<String> = MutableLiveData("")

    @JvmField val communityChatId: MutableLiveData<String> = MutableLiveData("")

    @JvmField val enterModel: MutableLiveData<CommunityEnterModel> = MutableLiveData()

    @JvmField val loadingFlag: MutableLiveData<Boolean> = MutableLiveData()

    @JvmField val micOnFlag: MutableLiveData<Boolean> = MutableLiveData()

    @JvmField val chatMessage: MutableLiveData<PTChatMsg> = MutableLiveData()

    @JvmField val chatUser: MutableLiveData<PTChatUser> = MutableLiveData()

    @JvmField val commonMessage: MutableLiveData<PTChatCommonMsg> = MutableLiveData()

    @JvmField val roomInfo: MutableLiveData<PTChatRoomInfo> = MutableLiveData()

    @JvmField val subscribeCount: MutableLiveData<Int> = MutableLiveData()

    @JvmField val initializedFlag: MutableLiveData<Boolean> = MutableLiveData()

    @JvmField val hasPermission: MutableLiveData<Boolean> = MutableLiveData()

    @JvmField val maxMemberCount: MutableLiveData<Int> = MutableLiveData()

    @JvmField val announcementShown: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * The only flag with a starting value. The other Boolean fields hold null until something sets
     * them.
     */
    @JvmField val joinedFlag: MutableLiveData<Boolean> = MutableLiveData(false)

    @JvmField val sendingFlag: MutableLiveData<Boolean> = MutableLiveData()

    @JvmField val classifyLiveData: MutableLiveData<ChatClassifyDTO> = MutableLiveData()

    @JvmField val recordingFlag: MutableLiveData<Boolean> = MutableLiveData()

    @JvmField val lastCommonMessage: MutableLiveData<PTChatCommonMsg> = MutableLiveData()

    @JvmField val albumItems: MutableLiveData<ArrayList<AlbumItem>> = MutableLiveData()

    /**
     * The getters return the field objects themselves, so a value set through either path reaches
     * the same observers.
     */
    fun getMaxMemberCount(): MutableLiveData<Int> = maxMemberCount

    fun getCommonMessage(): MutableLiveData<PTChatCommonMsg> = commonMessage

    fun getRoomInfo(): MutableLiveData<PTChatRoomInfo> = roomInfo

    fun loadRoomInfo() {
        AppMethodBeat.i(27313)
        // retry(2) resubscribes after an error up to two more times, so there are at most three
        // attempts. The ids are read once here, and changing them later does not affect this
        // request.
        val observable = ChatRoomApi.getChatRoomInfo(communityId.value, communityChatId.value).retry(2)
        val subscriber = object : ResultSubscriber<PTChatRoomInfo>() {
            override fun onSuccesses(baseModel: PTChatRoomInfo?) {
                AppMethodBeat.i(27285)
                // Set even when the body is null, so observers must handle a null room.
                roomInfo.setValue(baseModel)
                // The classify is chosen only when none is set, so a reload keeps whatever
                // classify is already held.
                if (baseModel != null && baseModel.square == 1 && classifyLiveData.value == null) {
                    // Falls back to the first child of the first DTO that has children. For
                    // example, with [A with no children, B with children b1 and b2] and no
                    // defaultChat equal to 1, the result is b1. If no DTO has children, the result
                    // is null.
                    val target =
                        findDefault(baseModel.chatClassifyDTOS) ?: baseModel.chatClassifyDTOS?.firstOrNull {
                            !it.childList.isNullOrEmpty()
                        }?.childList?.getOrNull(0)
                    classifyLiveData.setValue(target)
                }
                AppMethodBeat.o(27285)
            }

            override fun onFailure(code: String?, msg: String?) {
                AppMethodBeat.i(27287)
                // Clears the room on failure, so observers see null for both a failed load and an
                // empty response.
                roomInfo.setValue(null)
                AppMethodBeat.o(27287)
            }
        }
        observable.subscribe(subscriber)
        addListener(subscriber)
        AppMethodBeat.o(27313)
    }

    fun getSubscribeCount(): MutableLiveData<Int> = subscribeCount

    fun subscribeToRoom() {
        AppMethodBeat.i(27314)
        val observable = ChatRoomApi.subscribe(communityId.value, 1)
        val subscriber = object : ResultSubscriber<PTSubscribeDTO>() {
            override fun onSuccesses(baseModel: PTSubscribeDTO?) {
                AppMethodBeat.i(27288)
                EventManager.post("event_chat_room_join_success")
                // Changes the cached room object in place and sets it again, so observers see
                // subscribe equal to 1. If roomInfo is null, it stays null.
                roomInfo.setValue(roomInfo.value?.apply {
                    communityDTO?.apply {
                        subscribe = 1
                    }
                })
                subscribeCount.setValue(baseModel?.count)
                // Setting the same value again still notifies observers, so classify-dependent
                // views refresh after joining.
                classifyLiveData.setValue(classifyLiveData.value)
                AppMethodBeat.o(27288)
            }

            override fun onFailure(code: String?, msg: String?) {
                AppMethodBeat.i(27290)
                ToastUtils2.show(msg)
                // Re-emits the unchanged room, so observers redraw with the old subscribe state
                // after a failed join.
                roomInfo.setValue(roomInfo.value)
                AppMethodBeat.o(27290)
            }
        }
        observable.subscribe(subscriber)
        addListener(subscriber)
        AppMethodBeat.o(27314)
    }

    fun reportClickEvent(pageId: String, elementId: String) {
        AppMethodBeat.i(27316)
        val builder = AnalyticsHelper.createParams()
        builder.addParam("community_id", communityId.value ?: "")
        builder.addParam("community_name", roomInfo.value?.communityDTO?.communityName ?: "")
        // A nullable Int's toString gives the text "null" when the room or its community is
        // missing, not an empty string.
        builder.addParam("status", roomInfo.value?.communityDTO?.subscribe.toString())
        builder.addParam("community_chat_id", communityChatId.value ?: "")
        builder.addParam("community_chat_name", roomInfo.value?.roomTitle ?: "")
        AnalyticsHelper.trackEvent(pageId, elementId, builder.getParams())
        AppMethodBeat.o(27316)
    }

    /**
     * Sends the same room params as reportClickEvent plus message fields. A null data sends empty
     * msg_id and uid but "null" as msg_type.
     */
    fun reportMessageClick(pageId: String, elementId: String, data: PTChatCommonMsg?) {
        AppMethodBeat.i(27317)
        val builder = AnalyticsHelper.createParams()
        builder.addParam("community_id", communityId.value ?: "")
        builder.addParam("community_name", roomInfo.value?.communityDTO?.communityName ?: "")
        builder.addParam("status", roomInfo.value?.communityDTO?.subscribe.toString())
        builder.addParam("community_chat_id", communityChatId.value ?: "")
        builder.addParam("community_chat_name", roomInfo.value?.roomTitle ?: "")
        builder.addParam("msg_id", data?.msgId ?: "")
        builder.addParam("msg_type", data?.textType.toString())
        builder.addParam("uid", data?.userInfo?.uid ?: "")
        AnalyticsHelper.trackEvent(pageId, elementId, builder.getParams())
        AppMethodBeat.o(27317)
    }

    // 查询默认地群聊
    private fun findDefault(dtoList: List<ChatClassifyDTO>?): ChatClassifyDTO? {
        // Walks the list in order and checks each top-level DTO, then only its direct children. An
        // earlier parent's default child wins over a later default parent. For example, [A with
        // default 0 and child a1 with default 1, then B with default 1] returns a1.
        AppMethodBeat.i(27318)
        dtoList?.forEach {
            if (it.defaultChat == 1) {
                val v = it
                // The matching exit call is made before each early return, so the enter and exit
                // calls stay paired on every path.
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

    fun getAnnouncementShown(): MutableLiveData<Boolean> = announcementShown

    fun getHasPermission(): MutableLiveData<Boolean> = hasPermission

    fun getAlbumItems(): MutableLiveData<ArrayList<AlbumItem>> = albumItems

    fun getClassify(): MutableLiveData<ChatClassifyDTO> = classifyLiveData

    fun getCommunityChatId(): MutableLiveData<String> = communityChatId

    fun getEnterModel(): MutableLiveData<CommunityEnterModel> = enterModel

    fun getCommunityId(): MutableLiveData<String> = communityId

    fun getLastCommonMessage(): MutableLiveData<PTChatCommonMsg> = lastCommonMessage

    fun getLoadingFlag(): MutableLiveData<Boolean> = loadingFlag

    fun getSendingFlag(): MutableLiveData<Boolean> = sendingFlag

    fun getRecordingFlag(): MutableLiveData<Boolean> = recordingFlag

    fun getInitializedFlag(): MutableLiveData<Boolean> = initializedFlag

    fun getMicOnFlag(): MutableLiveData<Boolean> = micOnFlag

    fun getChatMessage(): MutableLiveData<PTChatMsg> = chatMessage

    fun getChatUser(): MutableLiveData<PTChatUser> = chatUser

    fun getJoinedFlag(): MutableLiveData<Boolean> = joinedFlag
}
