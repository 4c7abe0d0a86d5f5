/*
 * Shows emoji reactions in a four-column grid and reports taps to an EmojiListener. setEmojiList
 * fills two lists kept index-aligned: emojiBeans, which the adapter draws, and emojiList, which
 * click handling reads by adapter position. A trailing cell without an icon, added when there are
 * fewer than 20 reactions, acts as the add button.
 */
package com.velvatra.android.pt.chatroom.widget

import app.analytics.ActionThrottle
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.chatroom.detail.model.ChatMessageDetailEmojiBean
import com.velvatra.android.pt.chatroom.main.model.PTChatEmojiDTO
import chat.detail.EmojiAdapter
import app.ui.recycler.DividerDecoration
import ui.util.toIntValue

class PTChatEmojiRecyclerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    var listener: EmojiListener? = null

    private val emojiBeans = arrayListOf<ChatMessageDetailEmojiBean>()
    private var emojiList = arrayListOf<PTChatEmojiDTO>()
    private val emojiAdapter: EmojiAdapter = EmojiAdapter(emojiBeans).apply {
        setOnItemClickListener { adapter, view, position ->
            AppMethodBeat.i(27490)
            // Taps inside ActionThrottle's default interval are dropped, so a quick double tap
            // fires once.
            if (ActionThrottle.isWithinDefaultInterval()) {
                AppMethodBeat.o(27490)
                return@setOnItemClickListener
            }
            emojiList?.getOrNull(position)?.let {
                // An empty or missing icon marks the add cell, which goes to onAddClick instead of
                // onEmojiClick.
                if (it.icon.isNullOrEmpty()) {
                    listener?.onAddClick(view)
                } else {
                    listener?.onEmojiClick(it, position)
                }
            }
            AppMethodBeat.o(27490)
        }
        setOnItemLongClickListener { adapter, view, position ->
            AppMethodBeat.i(27491)
            // With no listener, the long press is reported as unhandled.
            val handled = listener?.onLongPress() ?: false
            AppMethodBeat.o(27491)
            handled
        }
    }

    init {
        AppMethodBeat.i(27493)
        layoutManager = GridLayoutManager(context, 4)
        adapter = emojiAdapter

        // Gaps of 6, converted with toIntValue, go between cells only, not along the edges.
        addItemDecoration(DividerDecoration.Builder(context).apply {
            setIncludeEdges(false)
            setDividerSize(6.toIntValue())
            setSpacing(6.toIntValue())
        }.build())
        AppMethodBeat.o(27493)
    }

    /**
     * 使用新的data刷新emoji列表
     */
    fun setEmojiList(emojiList: List<PTChatEmojiDTO>?) {
        AppMethodBeat.i(27492)
        // On null or empty input the view is only hidden, and the adapter is not notified.
        this.emojiList.clear()
        if (emojiList == null || emojiList.isEmpty()) {
            visibility = View.GONE
            AppMethodBeat.o(27492)
            return
        } else {
            visibility = View.VISIBLE
        }

        emojiBeans.clear()
        emojiBeans.addAll(emojiList.map {
            // A selfComment of "1" marks an emoji the current user reacted with (selfComment == 1).
            ChatMessageDetailEmojiBean(
                    emojiId = it.emojiId,
                    icon = it.icon,
                    selfComment = if (it.selfComment == 1) "1" else "",
                    count = it.count
            )
        })
        // Appending the same DTOs in the same order keeps position i of emojiList matching bean i.
        this.emojiList.addAll(emojiList)

        // 末尾无图标的一项作为添加入口
        if (emojiBeans.size < 20) {
            emojiBeans.add(ChatMessageDetailEmojiBean(count = 0, emojiId = ""))
            this.emojiList.add(PTChatEmojiDTO())
        }

        // A full refresh, since both lists were replaced wholesale.
        emojiAdapter.notifyDataSetChanged()
        AppMethodBeat.o(27492)
    }

    interface EmojiListener {
        /**
         * 点击表情回调
         */
        fun onEmojiClick(emoji: PTChatEmojiDTO?, position: Int)

        /**
         * 添加表情回调
         */
        fun onAddClick(view: View)

        /**
         * 长按表情回调
         */
        fun onLongPress(): Boolean
    }
}
