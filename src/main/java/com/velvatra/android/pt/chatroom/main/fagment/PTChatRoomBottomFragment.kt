/*
 * Drives the chat room's bottom input bar. initPresenters wires the input view's text, emoji,
 * image, send, draft, subscribe and channel controls. detachPresenters registers observers on
 * shared view-model LiveData: mentioned user, reply target, room info, subscribe count and
 * selected channel. A message is sent by setting viewModel.chatMessage to a message from
 * ChatMessageFactory, with type 1 for text only or 6 when images are pending; results from the
 * publish screen come back through publishLauncher and end the same way. One MentionEditor over
 * the input's edit text holds the mentions, which become PTPlaceHolderInfo entries, and panelType
 * switches among the input, emoji, mention and none modes.
 */
package com.velvatra.android.pt.chatroom.main.fagment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.velvatra.android.luxalbum.model.AlbumItem
import com.velvatra.android.pt.basechatroom.net.model.MentionFriendItemVO
import com.velvatra.android.pt.basehome.repository.model.ChatClassifyDTO
import com.velvatra.android.pt.basehome.service.IPtCommunityDetailService
import com.velvatra.android.pt.chatroom.detail.ui.widget.PTChatRoomBottomInputView
import com.velvatra.android.pt.chatroom.main.fagment.base.PTChatRoomChildFragment
import com.velvatra.android.pt.chatroom.main.mention.PTChatMentionAdminDialog
import com.velvatra.android.pt.chatroom.main.model.PTChatCommonMsg
import com.velvatra.android.pt.chatroom.main.model.PTChatRoomInfo
import com.velvatra.android.pt.chatroom.main.model.PTChatUser
import com.velvatra.android.pt.chatroom.main.model.PTPlaceHolderInfo
import com.velvatra.android.pt.chatroom.main.model.PTSelectChannel
import com.velvatra.android.pt.chatroom.publish.PTPublishActivity
import com.velvatra.android.pt.chatroom.publish.model.MentionModel
import com.velvatra.android.pt.chatroom.widget.PTEditText
import com.velvatra.android.pt.chatroom.widget.SelectChannelDialog
import com.velvatra.android.pt.chatroom.widget.panel.PanelType
import com.velvatra.android.pt.ui.widget.PentaIconFontView
import com.velvatra.lux.base.LuxBaseDialogFragment
import com.velvatra.lux.utils.LuxShapeBuilder
import app.album2.AlbumPickerHelper
import media.save.AsyncResult
import app.analytics.ActionThrottle
import app.analytics.AnalyticsHelper
import app.chatroom.PublishDraftStore
import app.media.AlbumConfigFactory
import app.media.ChatMessageFactory
import app.res.ids.ColorIds
import app.res.ids.IdResources
import app.res.ids.LayoutRes2
import app.res.ids.StringRes2
import app.toast.ToastUtils2
import channel2.AlbumPicAdapter
import chat.detail.SpacingDecoration
import chat.mention.MentionCallback
import chat.mention.MentionEditor
import chat.panel.PanelListener
import chat.settings.ChatSpCache
import eventbus.EventManager
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.rx.BaseObserver
import java.util.concurrent.TimeUnit
import ui.util.getColorCompat
import ui.util.getStringById
import ui.util.setGone
import ui.util.setVisibleFlag
import util.toFloatValue
import util.toIntValue

/**
 * 聊天室底部输入栏
 */
class PTChatRoomBottomFragment : PTChatRoomChildFragment(), PanelListener {
    private val layoutId = LayoutRes2.chatRoomBottomLayout
    /**
     * Publish-guide tip created by showTipPopupWindow; dismissPopupWindow dismisses it and sets it
     * to null, so later calls do nothing until a new tip is made.
     */
    private var popupWindow: PopupWindow? = null

    /** 当前选中的频道信息 */
    private var selectedChannel: ChatClassifyDTO? = null

    /** @相关 */
    private var mentionHelper: MentionEditor? = null

    /**
     * Registered during property initialization, before the fragment is created, as
     * registerForActivityResult requires; it receives the result of the PTPublishActivity launched
     * by startPublish.
     */
    val publishLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->

        if (result.resultCode == Activity.RESULT_OK) {
            // A RESULT_OK without a data intent sends nothing, and draft visibility is still
            // refreshed below.
            result.data?.let { intent ->
                val useContent = intent.getBooleanExtra("useContent", false)
                // useContent means the publish screen took over the bar's text, so the inline
                // input is cleared; otherwise the same text would stay in the bar.
                if (useContent) {
                    requireView().findViewById<PTChatRoomBottomInputView>(IdResources.inputView).getEditText().setText(null)
                }
                // Type 6 is the same type the send button uses when images are attached; unlike
                // the inline send, no channel is passed here.
                val msg = ChatMessageFactory.createCommonMsg(viewModel, 6)
                msg.text = intent.getStringExtra("text")
                msg.localImages = intent.getParcelableArrayListExtra<AlbumItem>("imageParcelableList")


                // Mention ranges from the publish screen map to placeholders: type 3 for
                // mention-all-admins items and 1 otherwise; a missing model leaves the list null.
                val mentionModel = intent.getSerializableExtra("mentionModel") as? MentionModel
                msg.placeHolderInfoList = (mentionModel?.list?.map { info ->
                    PTPlaceHolderInfo().apply {
                        uid = info.uid
                        startIndex = info.start
                        endIndex = info.end
                        type = if (info.isMentionAllAdminsType()) 3 else 1
                        nickname = info.nickName
                    }
                })
                // Setting chatMessage is the send; the stored draft is cleared only after a
                // successful publish result.
                viewModel?.chatMessage?.setValue(msg)
                PublishDraftStore.clearDraft()
            }
        }
        // Runs for every result code, so a cancelled publish still brings the draft and unfold
        // buttons in line with PublishDraftStore.
        updateDraftVisibility()

    }
    override fun getLayoutId(): Int = layoutId

    /**
     * All wiring goes through requireView, so the view must already exist here; mentionHelper
     * stays null until the last step, and the mention and send code treat it as optional.
     */
    override fun initPresenters() {
        super.initPresenters()
        //init ui
        requireView().findViewById<LinearLayout>(IdResources.llBottom).apply {
            isEnabled = false
        }
        //input view
        initInputView()
        //表情
        initEmojiPanel()
        //展开按钮
        initUnfoldDraft()
        //初始化图片选择器
        initImagePicker()
        //初始化关注按钮
        initSubscribeButton()
        //初始化频道选择器
        initChannelSelector()
        //取消回复按钮
        initReplyClose()
        // renderMentionsWithClick adds mention items to this editor, and its mentionFriendItems
        // list is what both send and publish read.
        mentionHelper = MentionEditor(requireView().findViewById<PTChatRoomBottomInputView>(IdResources.inputView).getEditText())
    }

    override fun detachPresenters() {
        super.detachPresenters()
        // Fires when showMentionAdminDialog sets chatUser after a pick; the mention is inserted
        // only for subscribed users who may speak.
        viewModel?.chatUser?.observe(this, Observer<PTChatUser> { c ->
            //@
            if (c != null && isSubscribed && isSpeakAllowed) {
                val count = mentionHelper?.mentionFriendItems?.size ?: 0
                // At most 15 mentions per message; a 16th pick only shows a toast.
                if (count >= 15) {
                    ToastUtils2.showIconFont(getStringById(StringRes2.mentionLimitToast))
                } else {
                    // The range starts at the cursor and spans the nickname length, e.g. cursor 4
                    // and nickname "Ann" gives 4..7; a null nickname returns without inserting
                    // anything.
                    val startIndex = requireView().findViewById<PTEditText>(IdResources.luxEditText).getSelectionEnd()
                    val endIndex = c.nickname?.let { it.length + requireView().findViewById<PTEditText>(IdResources.luxEditText).getSelectionEnd() } ?: return@Observer
                    // Skips an empty nickname (end equals start) and a selection end of -1, which
                    // EditText returns when there is no selection.
                    if (endIndex > startIndex && startIndex > -1) {
                        // Clicking the rendered mention opens that user's member card through the
                        // routed community detail service, with an empty community id if none is
                        // loaded.
                        mentionHelper?.let { pairs ->
                            pairs.renderMentionsWithClick(arrayListOf(MentionFriendItemVO(c.uid, startIndex, endIndex, c.nickname ?: "").apply {
                                if (c.mentionAllAdmins) {
                                    setMentionAllAdminsType()
                                }
                            })) {
                                (context as? AppCompatActivity)?.let { activity ->
                                    (ARouter.getInstance().build("/home/PtCommunityDetailService").navigation() as? IPtCommunityDetailService)?.openMemberCard(activity, viewModel?.communityId?.value
                                        ?: "", c.uid)
                                }
                            }
                        }
                    }
                    // Runs whenever the limit is not reached, even if the range check failed, and
                    // moves the cursor to the end of the text.
                    requireView().findViewById<PTEditText>(IdResources.luxEditText).setSelection(requireView().findViewById<PTEditText>(IdResources.luxEditText).length())
                }
            }
        })
        //设置回复消息
        viewModel?.commonMessage?.observe(this, Observer<PTChatCommonMsg> { msg ->
            if (msg != null && isSubscribed && isSpeakAllowed) {
                // A reply target switches the bar to reply mode. The reply strip is shown, the
                // image button and channel chip are hidden, and the quoted text is filled in.
                requireView().findViewById<ConstraintLayout>(IdResources.clReply).setVisibleFlag(true)
                requireView().findViewById<PTChatRoomBottomInputView>(IdResources.inputView).setPicsVisible(false)
                requireView().findViewById<ConstraintLayout>(IdResources.clChannel).setGone(true)
                requireView().findViewById<TextView>(IdResources.tvRef).setText(msg.textAbbr)
                // A channel is built from the replied message, and only roomTitle and
                // communityChatId come from it; send passes this channel to createCommonMsg.
                selectedChannel = ChatClassifyDTO(null, 0, 0, null, msg.roomTitle, null, 1, msg.communityChatId, 0)
                panelType = PanelType.INPUT
                // Pending images are dropped and the thumbnail row is hidden, so a reply carries
                // only text unless images are picked again.
                viewModel?.albumItems?.value?.clear()
                requireView().findViewById<RecyclerView>(IdResources.rvPics).adapter?.notifyDataSetChanged()
                requireView().findViewById<RecyclerView>(IdResources.rvPics).visibility = View.GONE
            } else {
                // A null target, or a user who is not subscribed or may not speak, restores normal
                // mode; the channel chip comes back only when squareType is 1.
                requireView().findViewById<ConstraintLayout>(IdResources.clReply).setGone(true)
                selectedChannel = null
                requireView().findViewById<PTChatRoomBottomInputView>(IdResources.inputView).setPicsVisible(true)
                if (squareType == 1) {
                    requireView().findViewById<ConstraintLayout>(IdResources.clChannel).setVisibleFlag(true)
                }
            }
        })
        //设置房间信息
        viewModel?.roomInfo?.observe(this, Observer<PTChatRoomInfo> { info ->
            if (info == null) return@Observer
            // There are three states. An unsubscribed user sees the join UI, a subscribed user who
            // may not speak sees the clCanSpeak panel, and everyone else gets the editor and
            // buttons plus the one-time publish tip.
            val community = info.communityDTO
            // subscribe == 0 is checked first, so an unsubscribed user sees the join UI even when
            // isSpeakAllowed is false; a null communityDTO falls through to the speak check.
            if (community != null && community.subscribe == 0) {
                requireView().findViewById<ConstraintLayout>(IdResources.llEdit).setVisibleFlag(false)
                requireView().findViewById<LinearLayout>(IdResources.llButtons).setVisibleFlag(false)
                requireView().findViewById<FrameLayout>(IdResources.flSubscribe).setVisibleFlag(true)
                requireView().findViewById<TextView>(IdResources.tvJoin).setVisibleFlag(true)
                requireView().findViewById<LinearLayout>(IdResources.llBottom).setBackgroundColor(getColorCompat(ColorIds.colorInputBg))
            } else if (!isSpeakAllowed) {
                requireView().findViewById<ConstraintLayout>(IdResources.clCanSpeak).setVisibleFlag(true)

                requireView().findViewById<FrameLayout>(IdResources.flSubscribe).setVisibleFlag(false)
                requireView().findViewById<ConstraintLayout>(IdResources.llEdit).setVisibleFlag(false)
                requireView().findViewById<LinearLayout>(IdResources.llButtons).setVisibleFlag(false)

                requireView().findViewById<LinearLayout>(IdResources.llBottom).setBackgroundColor(getColorCompat(ColorIds.colorBarBg))
            } else {
                requireView().findViewById<ConstraintLayout>(IdResources.llEdit).setVisibleFlag(true)
                requireView().findViewById<LinearLayout>(IdResources.llButtons).setVisibleFlag(true)
                requireView().findViewById<FrameLayout>(IdResources.flSubscribe).setVisibleFlag(false)
                // Called on every room info update in the editable state; ChatSpCache decides
                // whether the tip actually appears.
                showTipPopupWindow()
                requireView().findViewById<LinearLayout>(IdResources.llBottom).setBackgroundColor(getColorCompat(ColorIds.colorBarBg))
            }

        })
        //关注数量
        viewModel?.subscribeCount?.observe(this, Observer<Int> { count ->
            ARouter.getInstance().build("/ptchatroom/succ/dialog").withInt("count", count).navigation()
                    ?.also { fragment ->
                        (fragment as? LuxBaseDialogFragment)?.showDialog(activity?.supportFragmentManager)
                    }
        })
        //选中的频道
        viewModel?.classifyLiveData?.observe(this, Observer<ChatClassifyDTO> { c ->
            if (c != null && isSubscribed) {
                // The chip shows the chosen channel's name only for subscribed users; a null
                // channel hides it.
                requireView().findViewById<ConstraintLayout>(IdResources.clChannel).setVisibleFlag(true)
                requireView().findViewById<PentaIconFontView>(IdResources.tvChannel).setText(c.name)
            } else {
                requireView().findViewById<ConstraintLayout>(IdResources.clChannel).setVisibleFlag(false)
            }
        })
    }

    /**
     * Undoes the panel listener added in initEmojiPanel and the two EventManager subscriptions
     * made in onViewCreated.
     */
    override fun onDestroy() {
        panelController?.removePanelListener(this)
        EventManager.unregister("event_sliding_menu_start_drag", this)
        EventManager.unregister("event_chat_room_join_success", this)
        super.onDestroy()
    }

    /**
     * The emoji button shows StringRes2.emojiIcon while the EMOJI panel is open and keyboardIcon
     * in every other mode.
     */
    override fun onPanelChanged(panelType: PanelType) {
        if (panelType == PanelType.EMOJI) {
            requireView().findViewById<PTChatRoomBottomInputView>(IdResources.inputView).getEmojiView().setText(StringRes2.emojiIcon)
        } else {
            requireView().findViewById<PTChatRoomBottomInputView>(IdResources.inputView).getEmojiView().setText(StringRes2.keyboardIcon)
        }
    }

    //emoji面板
    private fun initEmojiPanel() {
        // The panel controller is told which edit text it manages, and it reports mode changes
        // back to onPanelChanged.
        panelController?.setEditText(requireView().findViewById<PTChatRoomBottomInputView>(IdResources.inputView).getEditText())
        panelController?.addPanelListener(this)
        requireView().findViewById<PTChatRoomBottomInputView>(IdResources.inputView).setOnEmojiClick {
            // Taps within the default throttle interval are ignored, here and in the other click
            // handlers that call ActionThrottle.
            if (ActionThrottle.isWithinDefaultInterval()) {
                return@setOnEmojiClick
            }
            // The button toggles between EMOJI and INPUT; from NONE or MENTION it opens EMOJI.
            if (panelType == PanelType.EMOJI) {
                panelType = PanelType.INPUT
            } else {
                panelType = PanelType.EMOJI


            }

        }
    }

    /**
     * A stored draft shows the draft button and hides unfold, and with no draft only unfold is
     * shown; called on resume and after each publish result.
     */
    private fun updateDraftVisibility() {
        requireView().findViewById<PTChatRoomBottomInputView>(IdResources.inputView).apply {
            val hasDraft = PublishDraftStore.getDraft() != null
            setDraftVisible(hasDraft)
            setUnfoldVisible(!hasDraft)
        }
    }

    /**
     * Closes any panel, then opens the publish screen with the current text, the draft flag and
     * the community id. When a MentionEditor exists, its items are also sent, wrapped in a
     * MentionModel, and the result returns to publishLauncher.
     */
    private fun startPublish(useDraft: Boolean) {
        activity?.let { activity ->
            panelType = PanelType.NONE
            publishLauncher.launch(Intent(activity, PTPublishActivity::class.java).also { intent ->
                intent.putExtra("content", requireView().findViewById<PTChatRoomBottomInputView>(IdResources.inputView).getEditText().getText().toString())
                intent.putExtra("useDraft", useDraft)
                intent.putExtra("communityId", viewModel?.communityId?.value ?: "")
                mentionHelper?.mentionFriendItems?.also { _array ->
                    val mentionModel = MentionModel().apply {
                        list = _array
                    }
                    intent.putExtra("mentionModel", mentionModel)
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        updateDraftVisibility()
    }

    /**
     * The tip is dismissed whenever the fragment pauses, and onResume does not show it again.
     */
    override fun onPause() {
        dismissPopupWindow()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The panel content view is the fragment view's parent, or null when that parent is not a
        // View.
        panelController?.setPanelContentView(view.parent as? View)

        // Dragging the sliding menu dismisses the tip.
        EventManager.subscribe("event_sliding_menu_start_drag", this) {
            dismissPopupWindow()
        }

        // After joining, the same room info object is given subscribe = 1 and set back. The
        // roomInfo observer then switches the bar out of join mode.
        EventManager.subscribe("event_chat_room_join_success", this) {
            viewModel?.roomInfo?.let {
                it.value = viewModel?.roomInfo?.value?.apply {
                    communityDTO?.subscribe = 1

                }

            }

        }
    }

    private fun dismissPopupWindow() {
        popupWindow?.dismiss()
        popupWindow = null
    }

    /**
     * 初始化频道选择器
     */
    private fun initChannelSelector() {
        requireView().findViewById<LinearLayout>(IdResources.llChannel).background = LuxShapeBuilder().apply {
            setSolidColor(getColorCompat(ColorIds.colorChannelBg))
            setCornerRadius(255, toFloatValue(20))
            setStroke(toIntValue(0.5), getColorCompat(ColorIds.colorChannelStroke))
        }.build()
        // Opens the routed channel dialog with the selected chat id and the room's channel list; a
        // pick logs an analytics event and sets classifyLiveData, whose observer updates the chip.
        requireView().findViewById<LinearLayout>(IdResources.llChannel).setOnClickListener {//弹出消息频道选择
            if (ActionThrottle.isWithinDefaultInterval()) {
                return@setOnClickListener
            }
            activity?.also { activity ->
                (ARouter.getInstance().build("/ptchatroom/select/channel").withSerializable("selectChannel",
                        PTSelectChannel().apply {
                            selectedId = viewModel?.classifyLiveData?.value?.communityChatId
                            chatClassifyDTO = viewModel?.roomInfo?.value?.chatClassifyDTOS
                        }).navigation() as? SelectChannelDialog)?.also { dialog ->
                    dialog.setCallback { classify ->

                        AnalyticsHelper.trackEvent("PageId-3FHGA3A5", "ElementId-554C28E2", AnalyticsHelper.createParams().apply {
                            addParam("community_id", viewModel?.communityId?.value ?: "")
                            addParam("community_name", viewModel?.roomInfo?.value?.communityDTO?.communityName ?: "")
                            addParam("community_chat_id", classify?.communityChatId ?: "")
                            addParam("community_chat_name", classify?.name ?: "")
                        }.params)
                        // Setting classifyLiveData runs the chip observer again, and a null pick
                        // hides the chip.
                        viewModel?.classifyLiveData?.value = classify
                    }
                }?.also { dialog ->
                    dialog.show(activity.supportFragmentManager, "")
                }
            }
        }
    }


    /**
     * 输入框
     */
    private fun initInputView() {
        val sendBg = LuxShapeBuilder().apply {
            setSolidColor(getColorCompat(ColorIds.colorInputBg))
            setCornerRadius(255, toFloatValue(18))
        }.build()
        requireView().findViewById<PTChatRoomBottomInputView>(IdResources.inputView).apply {
            getEditText().background = sendBg
            setSendModel(false)
            addTextWatcher(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Input is capped at 500 characters, so a 510-character paste is cut to its
                    // first 500 with the cursor at the end; the setText call runs this watcher
                    // again with 500 characters, which passes the check.
                    if ((s?.length ?: 0) > 500) {
                        ToastUtils2.showIconFont(StringRes2.maxLengthToast)
                        requireView().findViewById<PTEditText>(IdResources.luxEditText).setText(s?.subSequence(0, 500))
                        requireView().findViewById<PTEditText>(IdResources.luxEditText).setSelection(500)
                    }
                    // Send is hidden for blank text unless images are pending, e.g. blank text
                    // with two picked images keeps send visible.
                    requireView().findViewById<PTChatRoomBottomInputView>(IdResources.inputView).setSendGone(s?.trim().isNullOrEmpty())
                    if (s?.trim().isNullOrEmpty()) {
                        viewModel?.albumItems?.value?.also { albumItems ->
                            requireView().findViewById<PTChatRoomBottomInputView>(IdResources.inputView).setSendGone(albumItems.isEmpty())
                        }
                    }
                    // Growing past the previously recorded line count sets initializedFlag, but
                    // only when hasPermission is true; the count is then stored for the next
                    // change.
                    val lineCount = requireView().findViewById<PTChatRoomBottomInputView>(IdResources.inputView).getEditText().getLineCount()
                    if (viewModel?.hasPermission?.value == true && lineCount > requireView().findViewById<PTChatRoomBottomInputView>(IdResources.inputView).editLineCount) {
                        viewModel?.initializedFlag?.value = true
                    }
                    requireView().findViewById<PTChatRoomBottomInputView>(IdResources.inputView).editLineCount = lineCount

                    // Fires only when exactly one character was inserted at the end, the text
                    // grew, and that character is '@'. An '@' typed in the middle of existing text
                    // does not open the dialog.
                    if (count == 1 && s != null && start + count == s.length && s.lastOrNull() == '@') {
                        if (s.length > before) {
                            showMentionAdminDialog()
                        }
                    }
                    // On every text change the image button stays hidden while the reply strip is
                    // visible.
                    requireView().findViewById<PTChatRoomBottomInputView>(IdResources.inputView).setPicsVisible(!requireView().findViewById<ConstraintLayout>(IdResources.clReply).isVisible)
                }

                override fun afterTextChanged(s: Editable?) {

                }


            })
        }
        // A second watcher runs emoji processing on the changed range, and both watchers run on
        // each edit.
        requireView().findViewById<PTChatRoomBottomInputView>(IdResources.inputView).addTextWatcher(PTChatRoomBottomTextWatcher())
        requireView().findViewById<PTChatRoomBottomInputView>(IdResources.inputView).setOnSendClick {
            // Sending needs non-blank text or at least one pending image; otherwise only a toast
            // appears.
            if (requireView().findViewById<PTChatRoomBottomInputView>(IdResources.inputView).getEditText().getText()?.trim().isNullOrEmpty() && viewModel?.albumItems?.value.isNullOrEmpty()) {

                ToastUtils2.showIconFont(getStringById(StringRes2.inputEmptyToast))
            } else {
                // Mention items become placeholders the same way as for a publish result: type 3
                // for mention-all-admins and 1 otherwise.
                val mentionInfoList = mentionHelper?.mentionFriendItems?.map { vo ->
                    PTPlaceHolderInfo().apply {
                        uid = vo.uid
                        startIndex = vo.start
                        endIndex = vo.end
                        type = if (vo.isMentionAllAdminsType()) 3 else 1
                        nickname = vo.nickName
                    }
                }

                // The type is 6 when any image is pending and 1 for text only, e.g. text plus two
                // images gives 6; the reply channel, if set, goes along with it.
                val isMixed = (viewModel?.albumItems?.value?.size ?: 0) > 0
                viewModel?.chatMessage?.apply {
                    value = ChatMessageFactory.createCommonMsg(viewModel, if (isMixed) {
                        6
                    } else {
                        1
                    }, selectedChannel).apply {
                        // A copy of the image list is attached because the shared list is cleared
                        // right after.
                        localImages = viewModel?.albumItems?.value?.toMutableList()
                        text = requireView().findViewById<PTChatRoomBottomInputView>(IdResources.inputView).getEditText().getText().toString()
                        placeHolderInfoList = mentionInfoList
                    }
                }
                viewModel?.albumItems?.value?.apply {
                    clear()
                    requireView().findViewById<RecyclerView>(IdResources.rvPics).adapter?.notifyDataSetChanged()
                    requireView().findViewById<RecyclerView>(IdResources.rvPics).visibility = View.GONE
                }
                // Clearing the text runs the watchers again, and with the images already cleared
                // they hide send.
                requireView().findViewById<PTChatRoomBottomInputView>(IdResources.inputView).getEditText().setText("")
                requireView().findViewById<PTChatRoomBottomInputView>(IdResources.inputView).getEditText().setSelection(0)
            }
        }
        requireView().findViewById<ConstraintLayout>(IdResources.clInput).setBackgroundColor(getColorCompat(ColorIds.colorInputBg))
    }

    /**
     * 关注按钮
     */
    private fun initSubscribeButton() {
        // Logs a click and asks the view model to subscribe to the room.
        requireView().findViewById<PTChatRoomBottomInputView>(IdResources.inputView).setOnSubscribeClick {
            if (ActionThrottle.isWithinDefaultInterval()) {
                return@setOnSubscribeClick
            }
            viewModel?.reportClickEvent("PageId-3FHGA3A5", "ElementId-D5A4E692")
            viewModel?.subscribeToRoom()
        }
    }

    /**
     * 初始化图片选择器
     */
    private fun initImagePicker() {

        requireView().findViewById<PTChatRoomBottomInputView>(IdResources.inputView).setOnImageClick {
            // The picker starts from the currently pending images and allows at most 9.
            val builder = AlbumConfigFactory.createAlbumConfig()
            builder.setData(viewModel?.albumItems?.value)
            builder.setNextStepString(getStringById(StringRes2.albumTitle))
            AlbumPickerHelper
                    .pickImagesFromFragment(this@PTChatRoomBottomFragment, 9, builder.build())
                    .setCallback(object : AsyncResult.Callback<List<AlbumItem>> {//处理图片数据列表信息

                        override fun onFinish() {
                        }

                        override fun onError(e: Throwable) {
                        }

                        // A non-null result replaces the pending images in place when a list
                        // already exists, keeping the same list object inside the LiveData the
                        // adapter holds; a null result leaves them unchanged.
                        override fun onResult(result: List<AlbumItem>?) {
                            if (result != null) {
                                if (viewModel?.albumItems?.value == null) {
                                    viewModel?.albumItems?.value = result as ArrayList<AlbumItem>?
                                } else {
                                    viewModel?.albumItems?.value?.clear()
                                    viewModel?.albumItems?.value?.addAll(result)
                                }
                                requireView().findViewById<RecyclerView>(IdResources.rvPics).adapter?.notifyDataSetChanged()
                            }
                            // The row is shown only for a non-empty result while no reply is
                            // shown; send is hidden only when no images remain and the text is
                            // blank.
                            requireView().findViewById<RecyclerView>(IdResources.rvPics).visibility = if (!result.isNullOrEmpty() && !requireView().findViewById<ConstraintLayout>(IdResources.clReply).isVisible) View.VISIBLE else View.GONE
                            requireView().findViewById<PTChatRoomBottomInputView>(IdResources.inputView).setSendGone(viewModel?.albumItems?.value?.isEmpty() == true && requireView().findViewById<PTChatRoomBottomInputView>(IdResources.inputView).getEditText().getText()?.trim().isNullOrEmpty())

                            // The input panel comes back 150 ms after the picker returns.
                            requireView().findViewById<PTChatRoomBottomInputView>(IdResources.inputView)?.postDelayed({
                                panelType = PanelType.INPUT
                            }, 150L)
                        }

                    })
            // Runs right after the picker starts and closes any panel while it is open.
            panelType = PanelType.NONE
        }

        // Without a view model the thumbnail row gets no layout manager, decoration or adapter.
        viewModel?.let { _viewModel ->
            requireView().findViewById<RecyclerView>(IdResources.rvPics).apply {
                layoutManager = LinearLayoutManager(this@PTChatRoomBottomFragment.context, LinearLayoutManager.HORIZONTAL, false)

                addItemDecoration(SpacingDecoration(this@PTChatRoomBottomFragment.context).apply {
                    setSpacing(8)
                    setEdgeSpacing(12)
                    setColor(ResourcesCompat.getColor(this@PTChatRoomBottomFragment.resources, ColorIds.colorDivider, null))
                })

                // The adapter shares the albumItems LiveData, and its callback works out row
                // visibility and send state again from the current list.
                adapter = AlbumPicAdapter(_viewModel.albumItems) {


                    viewModel?.albumItems?.value?.run {
                        requireView().findViewById<RecyclerView>(IdResources.rvPics).visibility = if (viewModel?.albumItems?.value?.isNullOrEmpty() == false && !requireView().findViewById<ConstraintLayout>(IdResources.clReply).isVisible) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                        // With images left, send stays visible; with none, it is hidden only if
                        // the raw text is empty, which is not trimmed here, unlike in the text
                        // watcher.
                        requireView().findViewById<PTChatRoomBottomInputView>(IdResources.inputView).setSendGone(if (isEmpty()) {
                            requireView().findViewById<PTChatRoomBottomInputView>(IdResources.inputView).getEditText().getText().toString().isEmpty()
                        } else {
                            false
                        })
                    }

                }

            }
        }

    }

    /**
     * 展开按钮
     */
    private fun initUnfoldDraft() {
        // Unfold logs a click, dismisses the tip and opens publish without the draft; the draft
        // button opens it with useDraft true.
        requireView().findViewById<PTChatRoomBottomInputView>(IdResources.inputView).setOnUnFoldClick {
            if (ActionThrottle.isWithinDefaultInterval()) {
                return@setOnUnFoldClick
            }
            viewModel?.reportClickEvent("PageId-3FHGA3A5", "ElementId-DHH9367H")
            dismissPopupWindow()
            startPublish(false)
        }
        requireView().findViewById<PTChatRoomBottomInputView>(IdResources.inputView).setOnDraftClick {
            if (ActionThrottle.isWithinDefaultInterval()) {
                return@setOnDraftClick
            }
            startPublish(true)
        }
    }

    /**
     * 取消消息选择
     */
    private fun initReplyClose() {
        // Clearing commonMessage runs its observer with null, which leaves reply mode.
        requireView().findViewById<PentaIconFontView>(IdResources.tvReplyClose).setOnClickListener {
            selectedChannel = null
            viewModel?.commonMessage?.value = null
        }
    }

    /**
     * 弹出@管理员弹窗
     */
    private fun showMentionAdminDialog() {

        // MENTION mode is set first and the dialog opens 150 ms later; the delayed block returns
        // early if the edit text is gone by then.
        panelType = PanelType.MENTION
        //输入框
        requireView().findViewById<PTEditText>(IdResources.luxEditText).postDelayed({
            if (view?.findViewById<PTEditText>(IdResources.luxEditText) == null) {

                return@postDelayed
            }
            val dialog = PTChatMentionAdminDialog.newInstance(viewModel?.communityId?.value)
            dialog.listener = (object : MentionCallback {
                override fun onUserSelected(user: PTChatUser) {
                    dialog.dismiss()
                    // The trailing "@" is removed before chatUser is set, so the chatUser observer
                    // inserts the mention at the cursor, which is now at the end of the text.
                    requireView().findViewById<PTEditText>(IdResources.luxEditText).setText(requireView().findViewById<PTEditText>(IdResources.luxEditText).getText()?.removeSuffix("@"))
                    requireView().findViewById<PTEditText>(IdResources.luxEditText).setSelection(requireView().findViewById<PTEditText>(IdResources.luxEditText).length())
                    viewModel?.chatUser?.value = user
                }

                // Cancelling returns to input mode and leaves the "@" in the text.
                override fun onCancelled() {
                    panelType = PanelType.INPUT
                }
            })
            dialog.showDialog(activity?.supportFragmentManager)
        }, 150L)
    }

    /**
     * 提示弹窗(发布按钮)
     */
    private fun showTipPopupWindow() {
        // Continues only when isPublishGuideShown() returns true and then calls hidePublishGuide,
        // so later calls return early unless that flag is set again.
        val settings = ChatSpCache()
        if (!settings.isPublishGuideShown()) {
            return
        }
        settings.hidePublishGuide()
        val view = LayoutInflater.from(context).inflate(LayoutRes2.popupTipLayout, null)
        // The tip is measured at fixed sizes of 155 by 32 through toIntValue and anchored to the
        // input view with offsets -105 and -75 and end gravity; tapping it dismisses it.
        popupWindow = PopupWindow().also { popupWindow ->
            view.measure(
                    View.MeasureSpec.makeMeasureSpec(toIntValue(155), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(toIntValue(32), View.MeasureSpec.EXACTLY)
            )
            popupWindow.width = view.measuredWidth
            popupWindow.height = view.measuredHeight
            view.setPadding(0, 0, 0, 0)
            popupWindow.contentView = view
            view.setOnClickListener {
                dismissPopupWindow()
            }
            popupWindow.showAsDropDown(requireView().findViewById<PTChatRoomBottomInputView>(IdResources.inputView), toIntValue(-105), toIntValue(-75), Gravity.END)
        }
        // 15 秒后自动关闭提示
        val observer = object : BaseObserver<Long>() {
            override fun onNext(t: Long?) {
                dismissPopupWindow()
            }
        }
        // The timer's observer is added to disposables, and when it fires after the tip is already
        // gone, dismissPopupWindow does nothing.
        Flowable.timer(15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
        disposables.add(observer)
    }
}
