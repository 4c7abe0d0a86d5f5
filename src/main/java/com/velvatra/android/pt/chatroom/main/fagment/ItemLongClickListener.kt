/*
 * Handles long presses on rows of the chat room message list, reading and changing state held by
 * PTChatRoomMessageFragment: its view models, popup window, panel type and chat adapter. A press
 * on a user avatar picks that user as the chat target, sends an analytics event and switches the
 * panel to input. A press on the message body shows a praise popup. Choosing from that popup
 * either toggles an emoji reaction or runs a message operation such as highlight, delete, copy,
 * reply or report. Every exit path calls AppMethodBeat.o with the same number that was passed to
 * AppMethodBeat.i on entry.
 */
package com.velvatra.android.pt.chatroom.main.fagment

import android.view.View
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.adapter.BaseQuickAdapter
import com.velvatra.android.pt.chatroom.detail.model.OperationBean
import com.velvatra.android.pt.chatroom.main.model.PTChatCommonMsg
import com.velvatra.android.pt.chatroom.main.model.PTChatEmojiDTO
import com.velvatra.android.pt.chatroom.widget.PTChatLinearLayout
import com.velvatra.android.pt.chatroom.widget.panel.PanelType
import com.velvatra.android.pt.model.PraiseDto
import app.adapter.QuickViewHolder
import app.analytics.AnalyticsHelper
import app.analytics.isNotEmpty
import app.analytics.navigateTo
import app.indicator.AppHolder
import app.res.ids.IdResources
import app.res.ids.StringRes2
import app.toast.ToastUtils2
import app.user2.UserManager
import app.util4.ClipboardUtils
import dalvavik.DalvaVik
import ui.util.getStringById

/**
 * Holds no state of its own; every read and write goes through the fragment passed in, so it must
 * outlive the fragment's views only as long as the fragment does.
 */
class ItemLongClickListener(private val fragment: PTChatRoomMessageFragment) : BaseQuickAdapter.OnItemLongClickListener {

    /**
     * Returns true only when it handled the press: either the avatar path switched to the input
     * panel, or a praise popup was shown. Every other case returns false.
     */
    override fun onItemLongClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ): Boolean {
        AppMethodBeat.i(22631)
        // An out-of-range position or a row that is not a PTChatCommonMsg ends the press at once
        // with false.
        val msg = adapter.data.getOrNull(position) as? PTChatCommonMsg ?: run {
            AppMethodBeat.o(22631)
            return false
        }
        // The avatar path needs two things: the user must be subscribed and allowed to speak.
        // Otherwise it returns false without touching any state.
        if (view.id == IdResources.userAvatar) {
            return if (fragment.isSubscribed) {
                return if (!fragment.isSpeakAllowed) {
                    AppMethodBeat.o(22631)
                    false
                } else {
                    // The pressed message's sender becomes the chat target before the input panel
                    // opens, so the input is addressed to that user.
                    fragment.viewModel?.chatUser?.setValue(msg.userInfo)
                    val params = AnalyticsHelper.createParams()
                    params.addParam(
                        "community_id",
                        fragment.viewModel?.communityId?.value ?: ""
                    )
                    params.addParam(
                        "community_name",
                        fragment.viewModel?.roomInfo?.value?.communityDTO?.communityName
                            ?: ""
                    )
                    // If the room info or its community is missing, the event carries the text
                    // "null" here rather than an empty string, because toString is called on a
                    // nullable value.
                    params.addParam(
                        "status",
                        fragment.viewModel?.roomInfo?.value?.communityDTO?.subscribe.toString()
                    )
                    params.addParam(
                        "community_chat_id",
                        fragment.viewModel?.communityChatId?.value ?: ""
                    )
                    params.addParam(
                        "community_chat_name",
                        fragment.viewModel?.roomInfo?.value?.roomTitle ?: ""
                    )
                    params.addParam("uid", msg.userInfo?.uid ?: "")
                    AnalyticsHelper.trackEvent(
                        "PageId-3FHGA3A5",
                        "ElementId-F44872F9",
                        params.getParams()
                    )
                    // The panel type is set only after the chat user is stored.
                    fragment.panelType = PanelType.INPUT
                    AppMethodBeat.o(22631)
                    true
                }
            } else {
                // 未订阅
                AppMethodBeat.o(22631)
                false
            }
        } else {
            // Only the message layout and message content views open the popup; presses on any
            // other view drop to the final return false.
            if (view.id == IdResources.messageLayout || view.id == IdResources.messageContent) {
                // Any popup already open is closed first, so at most one popup is open at a time.
                fragment.dismissPopupWindow()
                (fragment.activity ?: run {
                    AppMethodBeat.o(22631)
                    return false
                })
                return (adapter.data.getOrNull(position) as? PTChatCommonMsg)?.let {
                    // 显示表情弹框
                    if (it.riskStatus == PTChatCommonMsg.RISK_STATUS_SUCCESS && it.available != 0 && it.itemType == 1) {
                        fragment.viewModel?.reportMessageClick(
                            pageId = "PageId-3FHGA3A5",
                            elementId = "ElementId-32ACCE97",
                            data = it
                        )
                        // The anchor is looked up through the layout manager. If the row is not
                        // currently laid out or has no PTChatLinearLayout, nothing is shown and
                        // the press returns false.
                        fragment.layoutManager.findViewByPosition(position)?.findViewById<PTChatLinearLayout>(
                            IdResources.messageLayout
                        )?.let { root ->
                            fragment.showPraisePopup(
                                communityChatId = it.communityChatId,
                                msgId = it.msgId,
                                host = root
                            ) { popupWindow, _, dto ->
                                popupWindow.dismiss()
                                // The callback runs later, when the user picks an entry. The popup
                                // reference is cleared here so a later dismissPopupWindow does not
                                // act on this closed window.
                                fragment.popupWindow = null
                                when {
                                    dto.type == PraiseDto.typeEmoji -> {
                                        fragment.msgHelper.toggleEmojiComment(
                                            chatAdapter = fragment.chatAdapter,
                                            position = position,
                                            model = PTChatEmojiDTO().apply {
                                                // Builds a one-count reaction from the current user,
                                                // marked as their own. When the popup supplies no
                                                // icon, the icon falls back to DalvaVik.getEmoji for
                                                // the same emojiId.
                                                this.count = 1
                                                this.icon = if (dto.icon.isNullOrEmpty()) {
                                                    DalvaVik.getEmoji(dto.emojiId)
                                                } else {
                                                    dto.icon
                                                }
                                                this.emojiId = dto.emojiId
                                                this.selfComment = 1
                                                this.nickname = UserManager.getInstance().nickname
                                            },
                                            emojiPosition = position,
                                            isSelfComment = true,
                                            chatId = fragment.roomTitle
                                        )
                                    }
                                    // Each operation below works on the message and position
                                    // captured when the row was pressed.
                                    dto.type == PraiseDto.typeOperation -> {
                                        when (dto.opertionType) {
                                            OperationBean.TYPE_HIGHLIGHT -> {
                                                // The community id may be null here; it is passed on
                                                // unchanged.
                                                fragment.chatViewModel.highlightMessage(
                                                    fragment.viewModel?.communityId?.value,
                                                    it.msgId
                                                )
                                            }
                                            OperationBean.TYPE_CANCEL_HIGHLIGHT -> {
                                                fragment.chatViewModel.cancelHighlight(
                                                    fragment.viewModel?.communityId?.value,
                                                    it.msgId
                                                )
                                            }
                                            OperationBean.TYPE_DELETE -> {
                                                // Deletion is asked of msgHelper by adapter
                                                // position, not by message id.
                                                fragment.msgHelper.deleteMessage(
                                                    chatAdapter = fragment.chatAdapter,
                                                    position = position
                                                )
                                            }
                                            OperationBean.TYPE_COPY -> {
                                                // Copying happens only for non-empty text. A null or
                                                // empty text does nothing and shows no toast.
                                                it.text?.let { text ->
                                                    if (text.isNotEmpty()) {
                                                        ClipboardUtils.copyText(
                                                            AppHolder.getApplication(),
                                                            text
                                                        )
                                                        ToastUtils2.showText(StringRes2.copySuccess)
                                                    }
                                                }
                                            }
                                            OperationBean.TYPE_REPLY -> {
                                                // An unsubscribed user gets only a toast. A
                                                // subscribed user who is recording or not allowed to
                                                // speak gets the message detail page instead of an
                                                // inline reply.
                                                if (fragment.isSubscribed) {
                                                    if (fragment.isRecording || !fragment.isSpeakAllowed) {
                                                        fragment.openMessageDetail(
                                                            it
                                                        )
                                                    } else {
                                                        // The reply uses the pressed message, the same one
                                                        // that supplies the chat user.
                                                        fragment.viewModel?.chatUser?.setValue(it.userInfo)
                                                        // Setting commonMessage after chatUser makes the
                                                        // pressed message the one being replied to.
                                                        it.let { msg ->
                                                            fragment.viewModel?.commonMessage?.setValue(
                                                                msg
                                                            )
                                                        }
                                                    }
                                                } else {
                                                    ToastUtils2.show(
                                                        getStringById(StringRes2.subscribeFirstTip)
                                                    )
                                                }
                                            }
                                            OperationBean.TYPE_REPORT -> {
                                                // The report target comes from the "reportScheme"
                                                // entry in the popup item's ext data.
                                                dto.ext?.get("reportScheme")?.asString.navigateTo()
                                            }
                                        }
                                    }
                                }
                            }
                            // This return leaves onItemLongClick itself, since let is inline. It
                            // reports the press as handled as soon as the popup is shown, before
                            // any choice is made.
                            AppMethodBeat.o(22631)
                            return true
                        }
                        AppMethodBeat.o(22631)
                        false
                    } else {
                        // 不显示弹框
                        AppMethodBeat.o(22631)
                        false
                    }
                } ?: run {
                    AppMethodBeat.o(22631)
                    false
                }
            }
        }
        // Reached only for views that are neither the avatar nor the message layout or content.
        AppMethodBeat.o(22631)
        return false
    }
}
