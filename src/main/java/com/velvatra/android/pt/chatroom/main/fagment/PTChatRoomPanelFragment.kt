package com.velvatra.android.pt.chatroom.main.fagment

import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.chatroom.R
import com.velvatra.android.pt.chatroom.detail.ui.widget.ChatRoomEmotionRecyclerView
import com.velvatra.android.pt.chatroom.main.fagment.base.PTChatRoomChildFragment
import com.velvatra.android.pt.chatroom.publish.panel.EmojiPanel
import com.velvatra.android.pt.chatroom.publish.panel.InputPanel
import com.velvatra.android.pt.chatroom.publish.panel.MentionPanel
import com.velvatra.android.pt.chatroom.widget.panel.PanelType
import ui.util.ScreenUtils
import util.toIntValue

class PTChatRoomPanelFragment : PTChatRoomChildFragment() {

    var viewCache: HashMap<Int, View?>? = null

    val layoutResId: Int = R.layout.fragment_chat_room_panel

    /**
     * 获取资源id
     */
    override fun getLayoutId() = layoutResId

    override fun initPresenters() {
        AppMethodBeat.i(24945)
        super.initPresenters()
        setupPanels()
        AppMethodBeat.o(24945)
    }

    override fun detachPresenters() {
        AppMethodBeat.i(24948)
        super.detachPresenters()
        // Tracks room info for the fragment's lifetime. The panel bottom is 46 converted by
        // toIntValue when bottom navigation shows, otherwise 0.
        viewModel?.roomInfo?.observe(this) {
            AppMethodBeat.i(24882)
            it?.apply {
                panelController?.setPanelBottom(if (showBottomNavigation()) 46.toIntValue() else 0)
            }
            AppMethodBeat.o(24882)
        }
        AppMethodBeat.o(24948)
    }

    override fun onPause() {
        AppMethodBeat.i(24950)
        super.onPause()
        // Leaving the page closes any open panel except the mention panel, which stays as it is.
        if (panelType != PanelType.MENTION) {
            panelType = PanelType.NONE
        }
        AppMethodBeat.o(24950)
    }

    fun setupPanels() {
        AppMethodBeat.i(24952)
        val panelController = panelController
        panelController?.also {
            // 表情面板
            (findCachedView(R.id.panel_emoji) as EmojiPanel)
                .onShowListner = {
                    // The emoji grid is built on each show, using the full screen width and 298
                    // converted by toIntValue as its height.
                    AppMethodBeat.i(24814)
                    (findCachedView(R.id.et_publish_content) as ChatRoomEmotionRecyclerView)
                        .setupEmotionGrid(
                            panelController?.getEditText(),
                            ScreenUtils.getScreenWidth(),
                            298.toIntValue()
                        )
                    AppMethodBeat.o(24814)
                }
            // 输入面板
            it.registerPanel(findCachedView(R.id.panel_input) as InputPanel)
            it.registerPanel(findCachedView(R.id.panel_emoji) as EmojiPanel)
            it.registerPanel(findCachedView(R.id.panel_mention) as MentionPanel) // @面板
            (findCachedView(R.id.panelContainer) as FrameLayout).also { parent ->
                it.setPanelView(parent)
            }

        }

        (findCachedView(R.id.panel_emoji_delete) as FrameLayout).setOnClickListener {
            AppMethodBeat.i(24848)
            // Sends a single ACTION_DOWN delete key to the edit text, so each tap removes one
            // character as backspace would.
            panelController?.getEditText()?.dispatchKeyEvent(
                KeyEvent(
                    KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL
                )
            )
            AppMethodBeat.o(24848)
        }

        AppMethodBeat.o(24952)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(24955)
        super.onDestroyView()
        // Cached views belong to the old hierarchy. Clearing them stops lookups after the view is
        // recreated from returning stale views.
        clearCache()
        AppMethodBeat.o(24955)
    }

    /**
     * 按id查找视图并缓存
     */
    fun findCachedView(id: Int): View? {
        AppMethodBeat.i(24953)
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cached = viewCache?.get(id)
        // A null result is stored as null and looked up again on the next call. When there is no
        // view, null is returned and nothing is cached.
        if (cached == null) {
            val root = view
            if (root == null) {
                AppMethodBeat.o(24953)
                return null
            }
            cached = root.findViewById(id)
            viewCache?.put(id, cached)
        }
        AppMethodBeat.o(24953)
        return cached
    }

    override fun clearCache() {
        AppMethodBeat.i(24954)
        viewCache?.clear()
        AppMethodBeat.o(24954)
    }
}
