/*
 * Shows a bottom sheet of the users who reacted to a message, with one tab and one user page per
 * emoji. newInstance packs the emoji list and three ids into the arguments. initViews reads them
 * back, builds matching lists of tab models and page fragments, and wires the tab strip and the
 * ViewPager2 so each drives the other: a tab click moves the pager, and a page change rebinds and
 * scrolls the tabs. onStart then sets the sheet to 60% of the screen height and makes it
 * non-hideable.
 */
package com.velvatra.android.pt.chatroom.detail.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.adapter.QuickViewHolder
import app.res.ids.ColorIds
import app.res.ids.IdResources
import app.res.ids.LayoutRes2
import app.tabs.TabPagerAdapter
import androidx.core.content.res.ResourcesCompat
import chat.detail.SpacingDecoration
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.adapter.BaseQuickAdapter
import com.velvatra.android.pt.chatroom.detail.model.ChatMessageDetailEmojiBean
import com.velvatra.android.pt.chatroom.detail.ui.fragment.ChatMessageDetailPraiseUserFragment
import ui.util.ScreenUtils
import java.util.ArrayList

/**
 *消息赞气泡点击
 */
public class ChatMessageDetailPraiseDialog : BaseBottomSheetFragment() {

    companion object {
        init {
            AppMethodBeat.i(17198);
            AppMethodBeat.o(17198);
        }

        fun newInstance(
            emojiList: ArrayList<ChatMessageDetailEmojiBean>,
            communityChatId: String?,
            msgId: String?,
            emojiId: String?,
        ): ChatMessageDetailPraiseDialog {
            // Every key is written even when its value is null; initViews passes a default of ""
            // to getString, so a missing or null id is read as an empty string.
            AppMethodBeat.i(17155);
            val bundle = Bundle().apply {
                putSerializable("emoji_list", emojiList)
                putString("emoji_id", emojiId)
                putString("msg_id", msgId)
                putString("community_chat_id", communityChatId)
            }
            val dialog = ChatMessageDetailPraiseDialog().apply {
                arguments = bundle
            }
            AppMethodBeat.o(17155);
            return dialog
        }
    }

    override fun getLayoutResId(): Int {
        return LayoutRes2.pt_chatroom_detail_praise_dialog
    }

    override fun initViews() {
        AppMethodBeat.i(17194);

        // A missing list, a value that is not an ArrayList, or an empty list leaves the sheet with
        // no tabs or pages; the early return still closes the trace call.
        val rawData = arguments?.getSerializable("emoji_list")
        val list = rawData as? ArrayList<ChatMessageDetailEmojiBean>
        if (list.isNullOrEmpty()) {
            AppMethodBeat.o(17194);
            return
        }

        val tabData = ArrayList<ChatMessageDetailPraiseDialogTabItemModel>()
        val pageData = ArrayList<Fragment>()

        // Stays at the first page when no emoji matches; if several match, the last one wins, e.g.
        // ids A, B, C with emoji_id B give index 1.
        var clickEmojiIndex: Int = 0

        list.forEachIndexed { index, model ->
            if (model.emojiId == arguments?.getString("emoji_id", "")) {
                clickEmojiIndex = index
            }
            // Tab models and page fragments are appended in the same order, so a tab's position
            // equals its page index; a null icon becomes an empty string.
            tabData.add(ChatMessageDetailPraiseDialogTabItemModel(model.icon ?: "", model.count))
            pageData.add(
                ChatMessageDetailPraiseUserFragment.newInstance(
                    model.emojiId,
                    arguments?.getString("msg_id", ""),
                    arguments?.getString("community_chat_id", "")
                )
            )
        }

        view?.findViewById<RecyclerView>(IdResources.pt_chatroom_detail_dialog_praise_tabs)?.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(SpacingDecoration(context).apply {
                // Spacing of 8 between tabs and 12 at the strip's outer edges, painted in the
                // divider color.
                setSpacing(8)
                setColor(
                    ResourcesCompat.getColor(
                        resources,
                        ColorIds.pt_chatroom_praise_tab_divider,
                        null
                    )
                )
                setEdgeSpacing(12)
            })
            // The adapter gets a reference to the dialog so it can read the pager's current page
            // each time it binds a tab.
            adapter = TabAdapter(LayoutRes2.pt_chatroom_detail_praise_dialog_item_tab, tabData, this@ChatMessageDetailPraiseDialog, tabData).apply {
                setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                        AppMethodBeat.i(17158);
                        val dialogView = this@ChatMessageDetailPraiseDialog.view
                        val vPage = dialogView?.findViewById<ViewPager2>(IdResources.pt_chatroom_detail_dialog_parise_users)
                        // Jumps without animation; this works because the tab position and the
                        // page index line up.
                        vPage?.setCurrentItem(position, false)
                        AppMethodBeat.o(17158);
                    }
                })
            }
        }

        val vPage = requireView().findViewById<ViewPager2>(
            IdResources.pt_chatroom_detail_dialog_parise_users
        )
        // Setting the offscreen limit to the number of emojis keeps every page's fragment alive
        // instead of recreating it when the user swipes.
        vPage.offscreenPageLimit = list.size
        requireView().findViewById<ViewPager2>(IdResources.pt_chatroom_detail_dialog_parise_users)
                .registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        AppMethodBeat.i(17159);
                        super.onPageSelected(position)
                        val tabsId = IdResources.pt_chatroom_detail_dialog_praise_tabs
                        val dialog = this@ChatMessageDetailPraiseDialog
                        // Rebinding all tabs makes TabAdapter recompute the selected tab from the
                        // pager's current item; the strip then scrolls so that tab is visible.
                        dialog.view?.findViewById<RecyclerView>(tabsId)?.adapter?.notifyDataSetChanged()
                        dialog.requireView().findViewById<RecyclerView>(tabsId)
                                .smoothScrollToPosition(position)
                        AppMethodBeat.o(17159);
                    }
                })
        requireView().findViewById<ViewPager2>(IdResources.pt_chatroom_detail_dialog_parise_users).adapter =
                TabPagerAdapter(
                    this@ChatMessageDetailPraiseDialog.requireActivity(),
                    pageData
                )
        // Posted so the first jump runs after the adapter set above is attached; setCurrentItem
        // without a flag animates to the page of the emoji that was tapped.
        view?.findViewById<ViewPager2>(IdResources.pt_chatroom_detail_dialog_parise_users)?.post {
            AppMethodBeat.i(17160);
            this@ChatMessageDetailPraiseDialog.view?.findViewById<ViewPager2>(
                IdResources.pt_chatroom_detail_dialog_parise_users
            )?.setCurrentItem(clickEmojiIndex)
            AppMethodBeat.o(17160);
        }
        AppMethodBeat.o(17194);
    }

    override fun onStart() {
        AppMethodBeat.i(17192);
        super.onStart()
        // The sheet takes 60% of the screen height, e.g. a height of 2000 gives 1200.
        val height = (ScreenUtils.getScreenHeight(requireContext()) * 0.6).toInt()

        rootView.layoutParams.height = height

        // A non-hideable sheet cannot be dismissed by dragging it fully down.
        bottomSheetBehavior.setHideable(false)
        AppMethodBeat.o(17192);
    }

}
