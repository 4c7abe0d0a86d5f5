/*
 * Binds the chat detail list by mapping each item view type to a delegate that renders it, and can
 * act as a lifecycle observer that drops its listener on destroy.
 */
package com.velvatra.android.pt.chatroom.detail.adapter

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.adapter.ExpandableItemAdapter
import app.adapter.QuickViewHolder
import app.listener.OnItemEventListener
import chat.detail.ChatDetailHeaderDelegate
import chat.detail.ChatDetailItem
import chat.detail.CommentDelegate
import chat.detail.CommentItemDelegate
import chat.detail.EmptyItemDelegate
import chat.detail.FooterItemDelegate
import chat.detail.PlaceholderItemDelegate
import chat.detail.ReplyCountBinder
import com.bx.calmelor.trace.core.AppMethodBeat

/**
 *聊天消息适配器
 */
public class ChatMessageDetailAdapter(
    data: MutableList<ChatDetailItem>?,
    private var eventListener: OnItemEventListener?,
    var communityId: String? = null,
    private val isDetail: Boolean = false
) :
    ExpandableItemAdapter<ChatDetailItem, QuickViewHolder>(data), LifecycleObserver {

    /**
     * Runs when a lifecycle this adapter has been added to reaches ON_DESTROY; only the adapter's
     * own field is cleared, and the delegates keep the listener reference they were given in init.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        if (eventListener != null) {
            eventListener = null
        }
    }

    init {
        AppMethodBeat.i(16868);
        // one delegate per item view type
        addExpandRule(0, ChatDetailHeaderDelegate(eventListener))
        addExpandRule(2, ReplyCountBinder())
        addExpandRule(3, CommentItemDelegate(eventListener, isDetail))
        // communityId is read once here, so assigning the public property later does not change
        // what CommentDelegate holds.
        addExpandRule(4, CommentDelegate(eventListener, communityId))
        addExpandRule(5, EmptyItemDelegate())
        addExpandRule(6, FooterItemDelegate())
        addExpandRule(7,
            PlaceholderItemDelegate()
        )
        AppMethodBeat.o(16868);
    }

}
