/*
 * Base for fragments nested inside a chat room screen. Collaborators are resolved lazily and
 * cached: the dispatcher and panel controller come from the parent fragment when it implements
 * InfoProvider, and the ViewModel comes from the grandparent fragment's scope. Lookups that return
 * null are not cached, so they are retried on the next access. The boolean helpers read room info
 * from that ViewModel, treat only the value 1 as true, and give false when nothing is loaded.
 */
package com.velvatra.android.pt.chatroom.main.fagment.base

import com.velvatra.android.pt.chatroom.widget.panel.PanelType

import app.chat.im.ChatCommonDispatcher
import app.info.InfoProvider
import app.share.ChatRoomViewModel
import chat.panel.PanelController

import androidx.lifecycle.ViewModelProvider

abstract class PTChatRoomChildFragment: PTChatRoomBaseFragment() {

    private var dispatcher: ChatCommonDispatcher? = null
    private var chatRoomViewModel: ChatRoomViewModel? = null
    private var controller: PanelController? = null

    open var panelType: PanelType?
        get() {
            // Null when no controller could be resolved from the parent.
            return panelController?.getPanelType()
        }
        /**
         * 设置面板类型
         */
        set(panelType) {
            // A null type, or having no controller, makes this a no-op.
            panelType?.let { panelController?.switchPanel(it) }
        }

    open val parentHost: InfoProvider?
        get() {
            // Null when there is no parent or the parent does not implement InfoProvider.
            return (parentFragment) as? InfoProvider
        }

    open val roomTitle: String
        get() = viewModel?.communityChatId?.value ?: ""

    open val squareType: Int
        get() {
            // Defaults to 1 while room info is not yet loaded.
            return viewModel?.roomInfo?.value?.square ?: 1
        }

    open val roomDelegate: ChatCommonDispatcher?
        get() {
            // Only a non-null result is cached, so the lookup repeats until the parent supplies
            // one.
            if (dispatcher == null) {
                dispatcher = parentHost?.getUserInfo()
            }
            return dispatcher
        }

    open val panelController: PanelController?
        get() {
            if (controller == null) {
                controller = parentHost?.getAccountInfo()
            }
            return controller
        }

    /**
     * 取祖父 Fragment 作用域下共享的 ViewModel
     */
    open val viewModel: ChatRoomViewModel?
         get(){
            if (chatRoomViewModel == null) {
                // Scoping to the grandparent lets sibling child fragments share one instance;
                // yields null if this fragment is not nested two levels deep.
                chatRoomViewModel = (parentFragment?.parentFragment)?.let { ViewModelProvider(it).get(ChatRoomViewModel::class.java) }
            }
            return chatRoomViewModel
        }

    val isSpeakAllowed: Boolean
        get() {
            // Only exactly 1 counts as allowed; missing room info gives false.
            return viewModel?.roomInfo?.value?.canSpeak == 1
        }

    val isAnnounceChannel: Boolean
        get() {
            return viewModel?.roomInfo?.value?.announceChannel == 1
        }

    /**
     * 只读取已缓存的 ViewModel，不会去创建
     */
    val isSubscribed: Boolean
        get() {
            // Returns false until the viewModel getter has run at least once and cached an
            // instance.
            return chatRoomViewModel?.roomInfo?.value?.communityDTO?.subscribe == 1
        }

    val isRecording: Boolean
        get() {
            // False when there is no ViewModel or the flag has no value.
            return viewModel?.loadingFlag?.value ?: false
        }


    fun enableWhenReady() {
        // A null permission value is treated the same as no permission.
        if (viewModel?.hasPermission?.value == true) {
            viewModel?.initializedFlag?.setValue(true)
        }
    }

    fun resetMuteState() {
        // Runs only when joinedFlag is explicitly false; a null value skips both updates.
        if (viewModel?.joinedFlag?.value == false) {
            viewModel?.joinedFlag?.setValue(true)
            viewModel?.sendingFlag?.setValue(true)
        }
    }

}
