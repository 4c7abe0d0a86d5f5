package app.chatroom3

import android.app.Application
import android.content.Context
import android.os.Bundle
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.net.bean.ResponseResult
import com.elralix.net.lift.ResultSubscriber
import com.velvatra.android.pt.chatroom.detail.model.ChatMessageBean
import com.velvatra.android.pt.chatroom.detail.model.ChatMessageDetailCommentBean
import com.velvatra.android.pt.chatroom.detail.model.ChatMessageDetailEmojiBean
import com.velvatra.android.pt.chatroom.detail.model.ChatMessageDetailPlaceHolderInfoBean
import com.velvatra.android.pt.chatroom.detail.model.ChatMessageOperationListBean
import com.velvatra.android.pt.chatroom.detail.model.ChatRoomUserInfoBean
import com.velvatra.android.pt.chatroom.detail.model.PtChatRoomEmojiListBean
import com.velvatra.android.pt.chatroom.detail.viewmodel.ReplyBean
import com.velvatra.android.pt.chatroom.main.model.PTChatRoomInfo
import com.velvatra.android.pt.chatroom.main.model.PTSubscribeDTO
import com.velvatra.android.pt.model.PraiseDto
import app.viewmodel2.CoreViewModel
import app.dialog.DialogUtils
import app.toast.ToastUtils2
import app.analytics.navigateTo
import app.res.ids.StringRes2
import app.user2.UserManager
import chat.api.ChatMessageRepository
import chatroom.api.ChatRoomApi
import eventbus.EventManager
import io.reactivex.Flowable
import androidx.lifecycle.MutableLiveData
import java.lang.ref.WeakReference
import ui.util.getStringById

/**
 * The ID fields start as empty strings. setEssence, deleteMessage, toggleEmoji and sendComment
 * take parameters that share names with those fields, and inside those methods the parameter is
 * the one that is used.
 */
class ChatMessageDetailViewModel(application: Application) : CoreViewModel(application) {

    /**
     * Set to null when loading the detail or subscribing fails, so observers must treat null as a
     * failed load. toggleEmoji changes the held object in place and republishes it through
     * updatedMessageLiveData.
     */
    val chatMessageLiveData = MutableLiveData<ChatMessageBean>() //当前消息数据
    val chatRoomInfoLiveData = MutableLiveData<PTChatRoomInfo>() //频道公共信息

    /**
     * A ReplyBean built here with true as its first argument comes from the detail load or from a
     * first page of replies; false comes from a later page that is meant to be appended.
     */
    private val _replyBeanLiveData = MutableLiveData<ReplyBean>()

    /**
     * 评论分页列表
     */
    private val replyListLiveData = MutableLiveData<ArrayList<ChatMessageBean>>()

    /**
     * 当前data使用这个
     */
    val replyBeanLiveData: MutableLiveData<ReplyBean> = _replyBeanLiveData

    /**
     * 当前data使用这个
     */
    val updatedMessageLiveData = MutableLiveData<ChatMessageBean>()
    /**
     * Written only by postReplyResult: true after a comment is accepted, false after any failure
     * or a reply that lacks a msgId.
     */
    private val replySuccessLiveData = MutableLiveData<Boolean>()

    /**
     * Returns the raw page LiveData, which, unlike ReplyBean, does not say whether a page should
     * replace or extend the list.
     */
    @Deprecated("已经在0.1.0过期，新增Reset表示是否重置数据", replaceWith = ReplaceWith("getReplyBeanLiveData()"))
    fun getReplyListLiveDataDeprecated() = replyListLiveData

    /**
     * Set true when a reply page arrives null or empty, and false otherwise; it is set only by
     * loadReplyPage.
     */
    val emptyLiveData = MutableLiveData<Boolean>() //用来判断是否有消息
    /**
     * A value of 1 means subscribed, and isSubscribed depends on that. The initial value is 1;
     * loadChatRoomInfo replaces it with the server value, or with 0 when the response has no
     * subscribe field.
     */
    val subscribeStatusLiveData = MutableLiveData(1) // 当前订阅的状态
    /**
     * When true, loadReplyPage sends order 2 to getReplyList; otherwise it sends 1.
     */
    val descendingLiveData = MutableLiveData(false) //跟进当前是正序还是逆序判断当前是加载上页还是下页
    /**
     * Receives the locally built reply after a comment succeeds, or null after it fails.
     */
    val commentLiveData = MutableLiveData<ChatMessageBean>() //评论失败、成功后监听livedata
    /**
     * deletedMsgIdLiveData gets the msgId argument of a successful deleteMessage;
     * lastMsgIdLiveData gets the msgId argument of a successful setEssence.
     */
    val deletedMsgIdLiveData = MutableLiveData<String>()
    val lastMsgIdLiveData = MutableLiveData<String>()
    var loaderMode = false

    var communityId: String? = ""
    var communityChatId: String? = ""
    var msgId: String? = ""

    /**
     * Replaced by the detail load, by loadSubscribeStatus and by a first reply page; extended by
     * later pages, by addMessage and by sendComment. Nothing here removes duplicates.
     */
    private val messageList = ArrayList<ChatMessageBean>() //用于记录当前页面显示的评论

    /**
     * Reflects only the most recent load: the detail's embedded replies or the last page fetched.
     * A later page that comes back empty sets it to true even when earlier replies are still
     * shown.
     */
    var replyEmpty = true
        private set

    init {
        AppMethodBeat.i(19926);
        AppMethodBeat.o(19926);
    }

    /**
     * Appends without checking whether the msgId is already in the list.
     */
    fun addMessage(bean: ChatMessageBean) {
        AppMethodBeat.i(19921);
        messageList.add(bean)
        AppMethodBeat.o(19921);
    }

    fun isSubscribed(): Boolean {
        AppMethodBeat.i(19922);
        // A null status counts as not subscribed.
        return (subscribeStatusLiveData.value == 1).let { AppMethodBeat.o(19922); it }
    }


    fun toggleSortOrder() {
        AppMethodBeat.i(19925);
        // The starting value is false, so this branch runs unless something has set the value to
        // null.
        descendingLiveData.value?.let {
            descendingLiveData.setValue(!it)
            // An empty replyId requests a first page in the new order, so the old list is cleared
            // and replaced rather than extended.
            loadReplyPage("")
        }
        AppMethodBeat.o(19925);
    }

    /**
     * 订阅并且加载其他数据
     */
    fun loadSubscribeStatus() {
        AppMethodBeat.i(19920);
        // Sends subscribe with type 1 for communityId. On success it marks the state as subscribed
        // and republishes the message that is already cached, together with its embedded
        // replyList, without fetching it again; messageList and replyEmpty are reset from that
        // same cached list. Any error or failure publishes a null message and shows a toast.
        ChatRoomApi.subscribe(communityId, 1).apply {
            val subscriber = object : ResultSubscriber<PTSubscribeDTO>() {

                override fun onError(e: Throwable) {
                    AppMethodBeat.i(19845);
                    super.onError(e)
                    chatMessageLiveData.setValue(null)
                    ToastUtils2.show(e.message)
                    AppMethodBeat.o(19845);
                }

                override fun onFailure(code: String?, msg: String?) {
                    AppMethodBeat.i(19844);
                    chatMessageLiveData.setValue(null)
                    ToastUtils2.show(msg)
                    AppMethodBeat.o(19844);
                }

                override fun onSuccesses(model: PTSubscribeDTO?) {
                    AppMethodBeat.i(19843);
                    AppMethodBeat.i(19842);
                    // Setting the same object again makes observers redraw the message now that
                    // the user is subscribed.
                    val tempChatMessageBean = chatMessageLiveData.value
                    subscribeStatusLiveData.setValue(1)
                    chatMessageLiveData.setValue(tempChatMessageBean)
                    replyListLiveData.setValue(tempChatMessageBean?.replyList)
                    messageList.clear()
                    tempChatMessageBean?.replyList?.run {
                        messageList.addAll(this)
                    }
                    replyEmpty = tempChatMessageBean?.replyList.isNullOrEmpty()
                    // Other components hear about the join through this event name.
                    EventManager.post("event_chat_room_join_success")
                    AppMethodBeat.o(19842);
                    AppMethodBeat.o(19843);
                }
            }
            // The subscriber is subscribed before it is registered with addListener; the same
            // order is used for every request in this class.
            subscribe(subscriber)
            addListener(subscriber)
        }
        AppMethodBeat.o(19920);
    }


    /**
     * Loads msgId in communityChatId. On success it publishes the message, publishes its embedded
     * replies as a replacing ReplyBean, and resets messageList and replyEmpty from them. With
     * newFlag true (the default) it also copies the IDs from the response and then calls
     * loadChatRoomInfo. On failure it publishes a null message and shows the server message or the
     * exception text.
     */
    fun loadMessageDetail(interactiveDomain: Int = 1, newFlag: Boolean = true) {
        AppMethodBeat.i(19894);
        ChatMessageRepository.getMessageDetail(communityChatId, msgId, interactiveDomain).apply {
            val subscriber = object : ResultSubscriber<ChatMessageBean>() {
                override fun onSuccess(responseResult: ResponseResult<ChatMessageBean>) {
                    AppMethodBeat.i(19852);
                    super.onSuccess(responseResult)
                    chatMessageLiveData.setValue(responseResult.data)
                    replyListLiveData.setValue(responseResult.data?.replyList)
                    _replyBeanLiveData.setValue(ReplyBean(true, responseResult.data?.replyList))
                    messageList.clear()
                    responseResult.data?.replyList?.run { messageList.addAll(this) }
                    replyEmpty = responseResult.data?.replyList.isNullOrEmpty()
                    // Inside run the bare communityChatId and msgId are the response bean's own
                    // properties; the labelled this writes them into the view model's fields, and
                    // loadChatRoomInfo runs after that so it reads the new values. A response with
                    // null data skips the whole chain.
                    if (newFlag) {
                        responseResult.data?.run {
                            this@ChatMessageDetailViewModel.communityChatId = communityChatId
                            this@ChatMessageDetailViewModel.msgId = msgId
                            loadChatRoomInfo()
                        }
                    }
                    AppMethodBeat.o(19852);
                }

                override fun onFailure(responseResult: ResponseResult<ChatMessageBean>?) {
                    AppMethodBeat.i(19853);
                    super.onFailure(responseResult)
                    chatMessageLiveData.setValue(null)
                    ToastUtils2.show(responseResult?.msg)
                    AppMethodBeat.o(19853);
                }

                override fun onError(e: Throwable) {
                    AppMethodBeat.i(19854);
                    chatMessageLiveData.setValue(null)
                    ToastUtils2.show(e.message)
                    AppMethodBeat.o(19854);
                }
            }
            subscribe(subscriber)
            addListener(subscriber)
        }
        AppMethodBeat.o(19894);
    }

    /**
     * Only the success callback is overridden here. It publishes the channel info and replaces
     * communityId, which loadSubscribeStatus and sendComment read afterwards; a missing subscribe
     * field becomes 0, so isSubscribed turns false.
     */
    fun loadChatRoomInfo() {
        AppMethodBeat.i(19896);
        ChatMessageRepository.fetchChatRoomInfo(communityChatId, communityId).apply {
            val subscriber = object : ResultSubscriber<PTChatRoomInfo>() {

                override fun onSuccess(responseResult: ResponseResult<PTChatRoomInfo>) {
                    AppMethodBeat.i(19883);
                    super.onSuccess(responseResult)
                    chatRoomInfoLiveData.setValue(responseResult.data)
                    communityId = responseResult.data.communityDTO?.communityId
                    subscribeStatusLiveData.setValue(responseResult.data.communityDTO?.subscribe ?: 0)
                    AppMethodBeat.o(19883);
                }
            }
            subscribe(subscriber)
            addListener(subscriber)
        }
        AppMethodBeat.o(19896);
    }


    /**
     * An empty or null replyId asks for a first page, which clears messageList and is published as
     * a replacing ReplyBean; any other replyId acts as the cursor for a page that is appended.
     * Example: toggleSortOrder moves false to true, this call sends order 2 with replyId "", and
     * the shown list is replaced by the first page in the new order.
     */
    fun loadReplyPage(replyId: String? = "", interactiveDomain: Int = 1) {
        AppMethodBeat.i(19897);
        ChatMessageRepository.getReplyList(msgId,
            communityChatId,
            replyId,
            interactiveDomain,
            if (descendingLiveData.value == true) 2 else 1).apply {
            val subscriber = object : ResultSubscriber<ArrayList<ChatMessageBean>>() {

                override fun onError(e: Throwable) {
                    AppMethodBeat.i(19857);
                    super.onError(e)
                    replyListLiveData.setValue(null)
                    AppMethodBeat.o(19857);
                }

                override fun onFailure(responseResult: ResponseResult<ArrayList<ChatMessageBean>>?) {
                    AppMethodBeat.i(19856);
                    super.onFailure(responseResult)
                    replyListLiveData.setValue(null)
                    ToastUtils2.show(responseResult?.msg)
                    AppMethodBeat.o(19856);
                }

                override fun onSuccess(responseResult: ResponseResult<ArrayList<ChatMessageBean>>) {
                    AppMethodBeat.i(19855);
                    super.onSuccess(responseResult)
                    // Both empty flags are worked out before the null check, so a null page sets
                    // them to true but publishes no list and leaves messageList unchanged.
                    replyEmpty = responseResult.data.isNullOrEmpty()
                    emptyLiveData.setValue(responseResult.data.isNullOrEmpty())
                    responseResult.data?.run {
                        replyListLiveData.setValue(this)
                        if (replyId.isNullOrEmpty()) {
                            // Clearing before adding is what makes a first page replace the list
                            // instead of extending it.
                            messageList.clear()
                        }
                        replyBeanLiveData.setValue(ReplyBean(replyId.isNullOrEmpty(), this))
                        messageList.addAll(this)
                    }
                    AppMethodBeat.o(19855);
                }
            }
            subscribe(subscriber)
            addListener(subscriber)
        }
        AppMethodBeat.o(19897);
    }


    /**
     * The defaults are empty strings, not the view model's fields, so callers must pass the IDs.
     * The toast text treats essenceType 0 as cancelling a highlight; any other value adds one.
     */
    fun setEssence(
        communityChatId: String? = "",
        msgId: String? = "",
        interactiveDomain: Int = 1,
        essenceType: Int = 1,
    ) {
        AppMethodBeat.i(19903);
        ChatMessageRepository.highlightMessage(communityChatId,
            msgId,
            essenceType,
            interactiveDomain).apply {
            val subscriber = object : ResultSubscriber<Boolean>() {

                override fun onFailure(responseResult: ResponseResult<Boolean>?) {
                    AppMethodBeat.i(19885);
                    super.onFailure(responseResult)
                    ToastUtils2.show(responseResult?.msg)
                    AppMethodBeat.o(19885);
                }

                override fun onSuccess(responseResult: ResponseResult<Boolean>) {
                    AppMethodBeat.i(19884);
                    super.onSuccess(responseResult)
                    // msgId here is the method parameter, not the field.
                    lastMsgIdLiveData.setValue(msgId)
                    if (essenceType == 0) {
                        ToastUtils2.showError("取消成功")
                    } else {
                        ToastUtils2.showError("加精成功")
                    }
                    AppMethodBeat.o(19884);
                }
            }
            subscribe(subscriber)
            addListener(subscriber)
        }
        AppMethodBeat.o(19903);
    }

    /**
     * The request uses the field values communityChatId and communityId alongside the given
     * arguments. A call counts as a success only when the response carries a non-empty msgId.
     * Every outcome updates commentLiveData and calls postReplyResult, and a dialog appears only
     * while the passed context is still reachable.
     */
    fun sendComment(
        text: String? = "",
        sourceId: String? = "",
        squareChatId: String? = "",
        emojiId: String? = "",
        placeHolderInfoList: ArrayList<ChatMessageDetailPlaceHolderInfoBean>?,
        context: Context? = null,
        msgId: String? = "",
        interactiveDomain: Int = 1,
        wikiCommentType: Int? = null,
        wikiReplyUrl: String? = null,
    ) {
        AppMethodBeat.i(19899);
        // Kept as a weak reference so the pending request does not hold on to the caller's
        // context; if the context has been collected, the dialogs are skipped.
        val tempContext = WeakReference(context)
        ChatMessageRepository.sendComment(communityChatId,
            text,
            sourceId,
            squareChatId,
            placeHolderInfoList,
            emojiId,
            msgId,
            interactiveDomain,
            wikiCommentType,
            wikiReplyUrl,
            communityId).apply {
            val subscriber = object : ResultSubscriber<ChatMessageDetailCommentBean>() {

                override fun onError(e: Throwable) {
                    AppMethodBeat.i(19887);
                    super.onError(e)
                    commentLiveData.setValue(null)
                    postReplyResult(false)
                    tempContext.get()?.run {
                        DialogUtils.showTextDialog(this, getStringById(StringRes2.commentSendError))
                    }
                    AppMethodBeat.o(19887);
                }

                override fun onFailure(responseResult: ResponseResult<ChatMessageDetailCommentBean>?) {
                    AppMethodBeat.i(19888);
                    super.onFailure(responseResult)
                    commentLiveData.setValue(null)
                    postReplyResult(false)
                    tempContext.get()?.run {
                        DialogUtils.showTextDialog(this, responseResult?.msg)
                    }
                    AppMethodBeat.o(19888);
                }

                override fun onSuccess(responseResult: ResponseResult<ChatMessageDetailCommentBean>) {
                    AppMethodBeat.i(19886);
                    super.onSuccess(responseResult)
                    // A success response with a null or empty msgId falls through to the failure
                    // branch.
                    if (responseResult.data?.msgId.isNullOrEmpty().not()) {
                        tempContext.get()?.run {
                            DialogUtils.showTextDialog(this, getStringById(StringRes2.commentSendSuccess))
                        }
                        // The new reply is built on the device from the current user and the sent
                        // text, so it can be shown without reloading the list.
                        val chatMessageBean = ChatMessageBean()
                        chatMessageBean.userInfo = ChatRoomUserInfoBean(
                            avatar = UserManager.getInstance().avatar,
                            uid = UserManager.getInstance().uid,
                            nickname = UserManager.getInstance().nickname)
                        chatMessageBean.uid = UserManager.getInstance().uid
                        chatMessageBean.text = text
                        // The time shown is a fixed string resource, not a time from the server.
                        chatMessageBean.standardTime = getStringById(StringRes2.newCommentTime)
                        chatMessageBean.available = 1
                        chatMessageBean.msgId = responseResult.data?.msgId
                        chatMessageBean.communityChatId = communityChatId
                        chatMessageBean.placeHolderInfoList = placeHolderInfoList
                        // Adding it to messageList lets later emoji toggles on this reply find it.
                        messageList.add(chatMessageBean)
                        commentLiveData.setValue(chatMessageBean)
                        postReplyResult(true)
                    } else {
                        commentLiveData.setValue(null)
                        tempContext.get()?.run {
                            DialogUtils.showTextDialog(this, responseResult.msg)
                        }
                        postReplyResult(false)
                    }
                    AppMethodBeat.o(19886);
                }
            }
            subscribe(subscriber)
            addListener(subscriber)
        }
        AppMethodBeat.o(19899);
    }


    /**
     * On success it publishes the msgId argument; removing the item from the screen is left to
     * whoever observes deletedMsgIdLiveData.
     */
    fun deleteMessage(
        communityChatId: String? = "",
        msgId: String? = "",
        interactiveDomain: Int = 1,
    ) {
        AppMethodBeat.i(19901);
        ChatMessageRepository.deleteMessage(communityChatId, msgId, interactiveDomain).apply {
            val subscriber = object : ResultSubscriber<Boolean>() {

                override fun onFailure(responseResult: ResponseResult<Boolean>?) {
                    AppMethodBeat.i(19847);
                    super.onFailure(responseResult)
                    ToastUtils2.show(responseResult?.msg)
                    AppMethodBeat.o(19847);
                }

                override fun onSuccess(responseResult: ResponseResult<Boolean>) {
                    AppMethodBeat.i(19846);
                    super.onSuccess(responseResult)
                    deletedMsgIdLiveData.setValue(msgId)
                    AppMethodBeat.o(19846);
                }
            }
            subscribe(subscriber)
            addListener(subscriber)
        }
        AppMethodBeat.o(19901);
    }

    /**
     * [msgId] 表示点击的是哪个消息
     * [emojiId] 是对应的表情的ID
     * [praisedUid] 表示被赞的人的用户ID
     * [emojiIcon] 表情的图片
     */
    fun toggleEmoji(
        communityChatId: String? = "",
        emojiId: String? = "",
        msgId: String? = "",
        emojiIcon: String? = "",
        interactiveDomain: Int = 1,
        praisedUid: String? = null,
    ) {
        // The state chosen before the request ("1" to add, "0" to cancel) also picks which local
        // update runs after success. Changes to the opened message are made on
        // chatMessageLiveData's object; any other msgId goes to addSelfEmoji or removeSelfEmoji,
        // which search messageList.
        AppMethodBeat.i(19911);
        var emojiOnFind = getSelfCommentState(emojiId, msgId)

        // An empty communityChatId argument falls back to the field.
        val realCommonId = if (communityChatId.isNullOrEmpty()) {
            this@ChatMessageDetailViewModel.communityChatId
        } else communityChatId
        ChatMessageRepository.addEmojiComment(realCommonId,
            emojiId,
            msgId,
            emojiOnFind,
            interactiveDomain,
            praisedUid).apply {
            val subscriber = object : ResultSubscriber<Boolean>() {

                override fun onFailure(responseResult: ResponseResult<Boolean>?) {
                    AppMethodBeat.i(19851);
                    super.onFailure(responseResult)
                    ToastUtils2.show(responseResult?.msg)
                    AppMethodBeat.o(19851);
                }

                override fun onSuccess(responseResult: ResponseResult<Boolean>) {
                    AppMethodBeat.i(19850);
                    super.onSuccess(responseResult)
                    if (emojiOnFind == "1") {
                        if (chatMessageLiveData.value?.msgId == msgId) {
                            val tempBean = chatMessageLiveData.value
                            //消息中检索是否存在
                            val emojiBean = tempBean?.emojiList?.firstOrNull {
                                it?.emojiId == emojiId
                            }
                            // No entry exists for this emoji yet, so a new one is added with count
                            // 1, selfComment "1" and the user's nickname.
                            if (emojiBean == null) {
                                if (tempBean?.emojiList.isNullOrEmpty()) {
                                    tempBean?.emojiList = arrayListOf(ChatMessageDetailEmojiBean(1,
                                        emojiId,
                                        UserManager.getInstance().nickname,
                                        "1",
                                        emojiIcon))
                                } else {
                                    tempBean?.emojiList?.add(ChatMessageDetailEmojiBean(1,
                                        emojiId,
                                        UserManager.getInstance().nickname,
                                        "1",
                                        emojiIcon))
                                }
                            } else {
                                emojiBean.let { currentEmojiBean ->
                                    currentEmojiBean.selfComment = "1"
                                    currentEmojiBean.count = (currentEmojiBean.count ?: 0) + 1
                                    // The user's nickname is put in front of the comma-separated
                                    // list; for example, user Ann and nickname "Bob,Cy" give
                                    // "Ann,Bob,Cy".
                                    currentEmojiBean.nickname = "${UserManager.getInstance().nickname},${currentEmojiBean.nickname}"
                                }
                            }
                            updatedMessageLiveData.setValue(tempBean)
                        } else {
                            addSelfEmoji(msgId, emojiId, emojiIcon)
                        }

                    } else {
                        // If the emoji is not found on the opened message, nothing is changed and
                        // nothing is published.
                        if (chatMessageLiveData.value?.msgId == msgId) {
                            //消息中检索是否存在
                            val tempBean = chatMessageLiveData.value
                            tempBean?.emojiList?.firstOrNull {
                                it?.emojiId == emojiId
                            }?.let { currentEmojiBean ->
                                removeSelfFromEmoji(currentEmojiBean) {
                                    tempBean.emojiList?.remove(currentEmojiBean)
                                }
                                updatedMessageLiveData.setValue(tempBean)
                            }
                        } else {
                            removeSelfEmoji(msgId, emojiId)
                        }
                    }
                    AppMethodBeat.o(19850);
                }
            }
            subscribe(subscriber)
            addListener(subscriber)
        }
        AppMethodBeat.o(19911);
    }

    /**
     * 需要通过这个找到当前正在显示的表情
     */
    fun findEmojiInCurrentMessage(emojiId: String?): ChatMessageDetailEmojiBean? {
        AppMethodBeat.i(19914);
        // Looks only at the opened message and returns the first entry whose emojiId matches.
        return chatMessageLiveData.value?.emojiList?.find {
            it?.emojiId == emojiId
        }.let { AppMethodBeat.o(19914); it }
    }

    /**
     * 需要通过这个找到当前正在显示的表情
     */
    fun findEmojiInMessageList(msgId: String?, emojiId: String?): ChatMessageDetailEmojiBean? {
        AppMethodBeat.i(19915);
        // Uses the first reply in messageList with a matching msgId, so an earlier duplicate wins.
        return messageList.firstOrNull {
            msgId == it?.msgId
        }?.emojiList?.find {
            it?.emojiId == emojiId
        }.let { AppMethodBeat.o(19915); it }
    }

    /**
     * Does nothing when messageList is empty. If no reply matches msgId, no list is changed, but
     * null is still published to updatedMessageLiveData. Unlike the path for the opened message,
     * the nickname of an existing entry is left unchanged.
     */
    private fun addSelfEmoji(msgId: String?, emojiId: String?, emojiIcon: String?) {
        AppMethodBeat.i(19907);
        if (messageList.isNotEmpty()) {
            val currentMessageBean = messageList.firstOrNull {
                msgId == it?.msgId
            }
            val emojiBean = currentMessageBean?.emojiList?.firstOrNull {
                it?.emojiId == emojiId
            }
            if (emojiBean == null) {
                val tempAddEmoji = ChatMessageDetailEmojiBean(1,
                    emojiId,
                    UserManager.getInstance().nickname,
                    "1",
                    emojiIcon)
                if (currentMessageBean?.emojiList == null) {
                    currentMessageBean?.emojiList = arrayListOf(tempAddEmoji)
                } else {
                    currentMessageBean.emojiList?.add(tempAddEmoji)
                }
            } else {
                emojiBean.let { currentEmojiBean ->
                    val count = currentEmojiBean.count ?: 0
                    // An entry with count 1 or more is incremented and marked as the user's own.
                    // With count 0 or null it is left as it is, and a second entry with count 1
                    // and no icon is appended.
                    if (count >= 1) {
                        // 当前存在自己的表情
                        currentEmojiBean.selfComment = "1"
                        currentEmojiBean.count = count + 1
                    } else {
                        currentMessageBean?.emojiList?.add(ChatMessageDetailEmojiBean(1,
                            emojiId,
                            UserManager.getInstance().nickname,
                            "1"))
                    }
                }
            }
            updatedMessageLiveData.setValue(currentMessageBean)
        }
        AppMethodBeat.o(19907);
    }

    /**
     * Works only on a reply found in messageList. A count above 1 is decremented and the own mark
     * is cleared, for example 3 becomes 2; a count of 1 or less removes the entry. Nothing is
     * published when the reply or the emoji is not found.
     */
    private fun removeSelfEmoji(msgId: String?, emojiId: String?) {
        AppMethodBeat.i(19909);
        if (messageList.isNotEmpty()) {
            messageList.firstOrNull {
                msgId == it?.msgId
            }?.let { currentMessageBean ->
                val emojiBean = currentMessageBean.emojiList?.firstOrNull {
                    it?.emojiId == emojiId
                }
                emojiBean?.let { currentEmojiBean ->
                    val count = currentEmojiBean.count ?: 0
                    if (count > 1) {
                        // 当前存在自己的表情
                        currentEmojiBean.selfComment = "0"
                        currentEmojiBean.count = count - 1
                    } else {
                        currentMessageBean.emojiList?.remove(currentEmojiBean)
                    }
                    updatedMessageLiveData.setValue(currentMessageBean)
                }
            }
        }
        AppMethodBeat.o(19909);
    }

    /**
     * Decrements first, with null treated as 0, and removes the entry only when the result is
     * exactly 0; null becomes -1 and goes to the else branch. Otherwise the user's nickname is
     * stripped from the comma list: with user Ann, "Ann,Bob" becomes "Bob", "Bob,Ann" becomes
     * "Bob", and "Ann" alone becomes "". replace removes every match, not only the first.
     */
    private fun removeSelfFromEmoji(currentEmojiBean: ChatMessageDetailEmojiBean, onlyOne: () -> Unit) {
        AppMethodBeat.i(19913);
        currentEmojiBean.count = (currentEmojiBean.count ?: 0) - 1
        if (currentEmojiBean.count == 0) {
            onlyOne()
        } else {
            currentEmojiBean.selfComment = "0"
            currentEmojiBean.nickname.run {
                if (this != null && this.startsWith(UserManager.getInstance().nickname)) {
                    if ((currentEmojiBean.nickname?.length ?: 0) > UserManager.getInstance().nickname.length) {
                        currentEmojiBean.nickname = currentEmojiBean.nickname?.replace("${UserManager.getInstance().nickname},", "")
                    } else {
                        currentEmojiBean.nickname = currentEmojiBean.nickname?.replace(UserManager.getInstance().nickname, "")
                    }
                } else if (this != null && this.endsWith(UserManager.getInstance().nickname)) {
                    currentEmojiBean.nickname = currentEmojiBean.nickname?.replace(",${UserManager.getInstance().nickname}", "")
                } else {
                    // The nickname neither starts nor ends with the user's name; when its length
                    // still equals the name's length, the entry is removed.
                    if ((currentEmojiBean.nickname?.length ?: 0) == UserManager.getInstance().nickname.length) {
                        onlyOne()
                    }
                }
            }
        }
        AppMethodBeat.o(19913);
    }

    fun openReportScheme(reportScheme: String?) {
        AppMethodBeat.i(19923);
        // The string is passed as is to the navigateTo extension.
        reportScheme.navigateTo()
        AppMethodBeat.o(19923);
    }

    fun readArguments(arguments: Bundle?) {
        AppMethodBeat.i(19892);
        // getString falls back to "" when a key is missing; a null Bundle sets all three fields to
        // null.
        communityId = arguments?.getString("communityId", "")
        communityChatId = arguments?.getString("communityChatId", "")
        msgId = arguments?.getString("msgId", "")
        AppMethodBeat.o(19892);
    }

    fun loadPraiseList(
        interactiveDomain: Int = 1,
        msg: ChatMessageBean? = null,
        onSuccess: (list: ArrayList<PraiseDto>, isLoadMore: Boolean) -> Unit,
    ) {
        AppMethodBeat.i(19918);
        // Nothing happens when msg is null. Inside run, msgId and communityChatId belong to msg.
        // The opened message gets the general emoji list with isLoadMore false; any other message
        // gets its operation list, with isLoadMore true whenever that list is not empty. Only
        // success callbacks are overridden, so onSuccess never runs on failure.
        msg?.run {
            if (msgId == chatMessageLiveData.value?.msgId) {
                ChatRoomApi.getEmojiList("", "").subscribe(object : ResultSubscriber<PtChatRoomEmojiListBean>() {
                    override fun onSuccesses(model: PtChatRoomEmojiListBean?) {
                        AppMethodBeat.i(19890);
                        AppMethodBeat.i(19889);
                        model?.emojiList?.run {
                            onSuccess(PraiseMapper.toPraiseList(emojis = this), false)
                        }
                        AppMethodBeat.o(19889);
                        AppMethodBeat.o(19890);
                    }
                })
            } else {
                fetchOperationList(communityChatId.orEmpty(), this.msgId, "", interactiveDomain).subscribe(object : ResultSubscriber<ChatMessageOperationListBean>() {

                    override fun onSuccess(responseResult: ResponseResult<ChatMessageOperationListBean>) {
                        AppMethodBeat.i(19891);
                        super.onSuccess(responseResult)
                        onSuccess(PraiseMapper.toPraiseList(responseResult.data?.messageOperationList,
                            responseResult.data?.emojiList),
                            !responseResult.data?.messageOperationList.isNullOrEmpty())
                        AppMethodBeat.o(19891);
                    }
                })
            }
        }
        AppMethodBeat.o(19918);
    }


    fun fetchOperationList(
        chatId: String?,
        msgId: String?,
        otherUid: String?,
        interactiveDomain: Int,
    ): Flowable<ResponseResult<ChatMessageOperationListBean>> {
        AppMethodBeat.i(19905);
        // Returns the Flowable without subscribing to it; the caller must subscribe. otherUid is
        // passed to the repository before msgId.
        return ChatMessageRepository.getOperationList(chatId,
            otherUid,
            msgId,
            interactiveDomain).let { AppMethodBeat.o(19905); it }
    }

    fun postReplyResult(isSuccessReply: Boolean) {
        AppMethodBeat.i(19893);
        // Publishes the result of a sent comment; sendComment calls this exactly once for each
        // outcome.
        replySuccessLiveData.setValue(isSuccessReply)
        AppMethodBeat.o(19893);
    }

    // 已经点过该表情时返回"0"（取消），否则返回"1"（添加）
    fun getSelfCommentState(emojiId: String?, msgId: String?): String {
        AppMethodBeat.i(19916);
        // With no emojiId there is nothing to look up, so the answer is "add".
        if (emojiId.isNullOrEmpty()) return "1".let { AppMethodBeat.o(19916); it }
        // The opened message is searched directly; any other msgId is looked up among the replies
        // in messageList. Example: an entry found with selfComment "1" yields "0".
        var emojiOnFind = if (msgId == chatMessageLiveData.value?.msgId) {
            findEmojiInCurrentMessage(emojiId)
        } else {
            findEmojiInMessageList(msgId, emojiId)
        }
        if (emojiOnFind != null) {
            val state = if (emojiOnFind.selfComment == "1") "0" else "1"
            return state.let { AppMethodBeat.o(19916); it }
        } else {
            return "1".let { AppMethodBeat.o(19916); it }
        }
    }
}
