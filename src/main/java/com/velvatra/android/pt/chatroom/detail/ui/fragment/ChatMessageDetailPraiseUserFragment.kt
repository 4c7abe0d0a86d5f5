/*
 * Shows the users who reacted to a chat message with one emoji. newInstance stores the three ids
 * in the arguments, and createRequest reads them back to ask ChatMessageRepository for the user
 * list. initPresenters starts the first load at once, and the base list fragment routes the result
 * into the adapter. initDefaultAdapter sets up a vertical list that draws each
 * ChatRoomUserInfoBean with item_praise_user through PraiseUserItemRenderer.
 */
package com.velvatra.android.pt.chatroom.detail.ui.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.net.bean.ResponseResult
import com.elralix.ui.widget.yppmageview.YppImageView
import com.velvatra.android.pt.chatroom.R
import com.velvatra.android.pt.chatroom.detail.model.ChatRoomUserInfoBean
import chat.api.ChatMessageRepository
import chat.detail.ChatViewHolder
import chat.detail.ItemBinder
import chat.detail.MultiTypeAdapter
import io.reactivex.Flowable
import java.util.ArrayList
import java.util.HashMap

/**
 * 类描述：点赞用户Fragment
 */

class ChatMessageDetailPraiseUserFragment : PTBaseListFragment<ChatRoomUserInfoBean>() {

    companion object {
        /**
         * The ids are stored with putSerializable and read with getString under the same keys.
         * This works because a String is Serializable.
         */
        fun newInstance(emojiId: String?, msgId: String?, communityChatId: String?): Fragment {
            AppMethodBeat.i(18822);
            val args = Bundle()
            args.putSerializable("emoji_id", emojiId)
            args.putSerializable("msg_id", msgId)
            args.putSerializable("community_chat_id", communityChatId)
            val fragment = ChatMessageDetailPraiseUserFragment()
            fragment.arguments = args
            AppMethodBeat.o(18822);
            return fragment
        }
    }

    override fun createRequest(): Flowable<ResponseResult<ArrayList<ChatRoomUserInfoBean>>> {
        AppMethodBeat.i(18844);
        val repository = ChatMessageRepository
        // The repository takes the ids in this order: community chat id, message id, then emoji
        // id. That is not the order newInstance receives them in. A missing key falls back to the
        // empty default, and if there are no arguments at all every id is null.
        val observable = repository.getEmojiUserList(arguments?.getString("community_chat_id", ""), arguments?.getString("msg_id", ""), arguments?.getString("emoji_id", ""))
        AppMethodBeat.o(18844);
        return observable
    }

    override fun initPresenters() {
        AppMethodBeat.i(18842);
        super.initPresenters()
        // The fetch is started here, so the list fills with no pull to refresh. The base loadData
        // returns early if the fragment is not added.
        loadData()
        AppMethodBeat.o(18842);
    }


    /**
     * The toolbar is always reported as hidden, and the setter ignores any write.
     */
    override var isToolbarShown: Boolean
        get() = false
        set(_) {}

    /**
     * Returning true makes the base initRecycleView build a MultiTypeAdapter and pass it to
     * initDefaultAdapter.
     */
    override fun useBxAdapter(): Boolean {
        return true
    }

    override fun initDefaultAdapter(adapter: MultiTypeAdapter) {
        AppMethodBeat.i(18840);
        // This runs inside initRecycleView, so the layout manager is set before the adapter is
        // attached.
        getRecyclerView()?.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        adapter.addType(ChatRoomUserInfoBean::class.java, ItemBinder(R.layout.item_praise_user, PraiseUserItemRenderer))
        AppMethodBeat.o(18840);
    }

    /**
     * This is one stateless renderer shared by every row. If either view is missing from the row,
     * the safe calls skip it.
     */
    object PraiseUserItemRenderer : Function3<ChatViewHolder, ChatRoomUserInfoBean, Int, Unit> {
        override fun invoke(holder: ChatViewHolder, payload: ChatRoomUserInfoBean, pos: Int) {
            AppMethodBeat.i(18831);
            (holder.findView(R.id.ivAvatar) as YppImageView?)?.loadUrl(payload.avatar)
            (holder.findView(R.id.tvNickname) as TextView?)?.text = payload.nickname
            AppMethodBeat.o(18831);
        }
    }

    override fun onDestroyView() {
        AppMethodBeat.i(18854);
        // super.onDestroyView already calls clearCache, which resolves to the override below, so
        // viewCache2 is cleared twice.
        super.onDestroyView()
        clearCache()
        AppMethodBeat.o(18854);
    }

    /**
     * This replaces the base clearCache, so only viewCache2 is cleared here; the base viewCache is
     * left alone.
     */
    override fun clearCache() {
        AppMethodBeat.i(18852);
        viewCache2?.clear()
        AppMethodBeat.o(18852);
    }

    @JvmField
    var viewCache2: HashMap<Any, Any>? = null
}
