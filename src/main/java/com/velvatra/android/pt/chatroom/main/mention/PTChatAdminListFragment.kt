/*
 * Shows a paged list of community admins that a user can pick for a mention. The base list
 * fragment calls createRequest, which fetches admins for the community id kept in the arguments,
 * starting at the current anchor. onDataReceived turns each response into rows. On the first page
 * it puts a synthetic "all admins" user first and, when any admins exist, a header row. Clicking a
 * user row, including the synthetic one, forwards it to listener. Header clicks are ignored.
 */
package com.velvatra.android.pt.chatroom.main.mention

import android.os.Bundle
import android.widget.TextView
import chat.detail.ChatViewHolder
import chat.detail.ItemBinder
import chat.detail.ItemClickListener
import chat.mention.MentionCallback
import chatroom.api.ChatRoomApi
import com.velvatra.android.pt.chatroom.R
import com.velvatra.android.pt.chatroom.detail.ui.fragment.PTBaseListFragment
import com.velvatra.android.pt.chatroom.main.model.PTChatAllAdminModel
import com.velvatra.android.pt.chatroom.main.model.PTChatUser
import com.velvatra.android.pt.ui.widget.PtAvatarView
import io.reactivex.Flowable

class PTChatAdminListFragment : PTBaseListFragment<PTChatUser>() {

    /**
     * Read from the arguments once, on first access, and cached after that.
     */
    private val communityIdLazy = lazy { arguments?.getString(KEY_COMMUNITY_ID) }
    var listener: MentionCallback? = null

    override fun createRequest(): Flowable<*>? {
        return ChatRoomApi.getAdminList(getCommunityId(), getAnchor())
    }


    /**
     * Payloads of any other type are dropped without effect.
     */
    override fun onDataReceived(data: Any) {
        (data as? PTChatAllAdminModel)?.let {

            val dataList = mutableListOf<PTChatUser>()
            // The synthetic row and the header are added only on the first page, so later pages
            // append plain admins.
            if (isFirstPageLoading()) {

                // 全体管理员
                val allAdmins = PTChatUser()
                allAdmins.nickname = it.allAdminName
                allAdmins.avatar = it.adminIcon
                // This flag marks the synthetic entry apart from real admins; no id is set on it
                // here.
                allAdmins.mentionAllAdmins = true
                dataList.add(allAdmins)

                // An empty or missing admin list on the first page gives only the "all admins"
                // row, with no header.
                if (!it.adminList?.list.isNullOrEmpty()) {
                    dataList.add(PTAdminTag(it.adminGroup))
                }
            }
            val adminList = it.adminList?.list ?: emptyList()
            dataList.addAll(adminList)

            // A missing adminList counts as the last page, with a null anchor.
            setDataList(
                dataList,
                it.adminList?.end ?: true,
                it.adminList?.anchor
            )
        }
    }

    /**
     * Subclasses PTChatUser so header rows fit the same typed list. As an inner class, it holds a
     * reference to this fragment.
     */
    inner class PTAdminTag(val text: String?) : PTChatUser()


    override fun initPresenters() {
        super.initPresenters()
        bxAdapter.addType(PTChatUser::class.java, ItemBinder<PTChatUser>(R.layout.pt_chatroom_item_mention_admin_list) { data, position ->
            val avatarView = itemView.findViewById<PtAvatarView>(R.id.avatarView)
            avatarView.loadAvatar(data.avatar)
            val nameTV = itemView.findViewById<TextView>(R.id.tvName)
            nameTV.text = data.nickname
        })

        bxAdapter.addType(PTAdminTag::class.java, ItemBinder<PTAdminTag>(R.layout.pt_chatroom_item_mention_admin_h) { data, position ->
            val nameTV = itemView.findViewById<TextView>(R.id.tvAdminTag)
            nameTV.text = data.text
        })


        bxAdapter.setClickListener(object : ItemClickListener {
            override fun onItemClick(holder: ChatViewHolder, data: Any) {

                // PTAdminTag has to be tested first because it is also a PTChatUser. Otherwise
                // header clicks would reach onUserSelected.
                if (data is PTAdminTag) {
                    // 点击标题不处理
                } else if (data is PTChatUser) {
                    listener?.onUserSelected(data)
                }
            }
        })

        /**
         * Loading starts only after both row types and the click listener are registered on
         * bxAdapter.
         */
        this.showNormal()
        loadData()
    }


    fun getCommunityId(): String? {
        return communityIdLazy.value
    }


    /**
     * The toolbar is always reported hidden, and the setter discards any assigned value.
     */
    override var isToolbarShown: Boolean
        get() = false
        set(_) {}

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun useBxAdapter(): Boolean {
        return true
    }


    companion object {

        const val KEY_COMMUNITY_ID = "communityId"

        /**
         * Stores the id under KEY_COMMUNITY_ID, which communityIdLazy reads back.
         */
        fun newInstance(communityId: String?): PTChatAdminListFragment {
            val args = Bundle()
            args.putString(KEY_COMMUNITY_ID, communityId)
            val fragment = PTChatAdminListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
