/*
 * Shows a strategy detail page made of a child web fragment for the remote page and a bottom input
 * bar whose only job is to open a comment dialog. Callers build the fragment through newInstance,
 * and its bundle keys are read back later by the web loader and by the dialog launcher.
 * initPresenters embeds the web view and wires the bar. detachPresenters creates the view model,
 * observes posted comments and starts loading room info. When a comment arrives, an event is
 * posted and the host activity's pager moves from its first page to the second.
 */
package com.velvatra.android.pt.chatroom.detail.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.velvatra.android.pt.chatroom.detail.model.ChatMessageBean
import com.velvatra.android.pt.chatroom.detail.ui.activity.StrategyDetailActivity
import com.velvatra.android.pt.chatroom.detail.ui.dialog.StrategyCommentDialogFragment
import com.velvatra.android.pt.chatroom.detail.ui.widget.PTChatRoomBottomInputView
import com.velvatra.android.pt.chatroom.main.h5.PTChatH5Fragment
import com.velvatra.android.pt.commonbiz.base.PtBaseFragment
import com.velvatra.lux.widget.LuxViewPager
import eventbus.EventManager
import app.res.ids.IdResources
import res.LayoutRes
import res.StringRes
import app.toast.ToastUtils2 as ToastUtils
import util.getStringById
import app.chatroom3.ChatMessageDetailViewModel

class StrategyDetailFragment : PtBaseFragment() {

    override fun getLayoutId(): Int {
        return LayoutRes.fragment_strategy_detail
    }

    override fun isStateLayoutForced(): Boolean {
        return false
    }

    /**
     * 评论区的数据model
     */
    private var viewModel: ChatMessageDetailViewModel? = null

    override fun initPresenters() {
        super.initPresenters()
        // The web fragment is added before the bar is wired; setupInputView calls requireView, so
        // this must run only after the fragment's view exists.
        showH5Fragment()
        setupInputView()
    }


    /**
     * The getter always returns false and the setter ignores writes, so the toolbar stays hidden
     * whatever a caller assigns.
     */
    override var isToolbarShown: Boolean
        //隐藏标题栏
        get() = false
        set(_) {}

    private fun setupInputView() {
        val inputView = requireView().findViewById<PTChatRoomBottomInputView>(IdResources.bottomInputView)
        // The edit text stays clickable but is disabled, unfocusable and has no key listener or
        // movement method, so no keyboard opens and nothing can be typed here; all text entry
        // happens in the comment dialog.
        inputView.getEditText().isClickable = true
        inputView.getEditText().isEnabled = false
        inputView.getEditText().movementMethod = null
        inputView.getEditText().keyListener = null
        inputView.getEditText().isFocusableInTouchMode = false
        inputView.getEditText().isFocusable = false

        // Shows the edit row and hides the subscribe, join and loading views, leaving the bar as a
        // plain prompt.
        inputView.findCachedView<View>(IdResources.llEdit)?.apply {
            visibility = View.VISIBLE
        }
        inputView.findCachedView<View>(IdResources.flSubscribe)?.apply {
            visibility = View.GONE
        }
        inputView.findCachedView<View>(IdResources.tvJoin)?.apply {
            visibility = View.GONE
        }
        inputView.findCachedView<View>(IdResources.ivLoading)?.apply {
            visibility = View.GONE
        }
        // A tap on the edit row and a tap on the emoji button both lead to showCommentDialog.
        inputView.findCachedView<View>(IdResources.llEdit)?.setOnClickListener { showCommentDialog() }
        inputView.setOnEmojiClick { showCommentDialog() }
    }

    /**
     * 加载H5
     */
    private fun showH5Fragment() {
        // A missing remoteUrl key yields an empty string, while a missing arguments bundle yields
        // null, which is passed on as the url.
        val remoteUrl = arguments?.getString("remoteUrl", "")
        var fragment = PTChatH5Fragment()
        fragment.arguments = Bundle().apply {
            // Each web fragment option is passed as the string "1": two hide its navigation bar
            // and one enables pull to refresh.
            putString("yppForceHideNavBar", "1")
            putString("yppHideNavBar", "1")
            putString("url", remoteUrl)
            putString("yppPullToRefreshEnabled", "1")
        }
        val transaction = childFragmentManager.beginTransaction()
        // replace removes any fragment already in h5Container, so a repeated call still leaves a
        // single web fragment, tagged with its class name.
        transaction.replace(
                IdResources.h5Container,
                fragment,
                PTChatH5Fragment::class.java.canonicalName
        )
        // commit is asynchronous, so the child fragment is attached when the transaction runs, not
        // when this method returns.
        transaction.commit()
    }

    override fun detachPresenters() {
        super.detachPresenters()
        // ViewModelProvider(this) scopes the model to this fragment, so later lookups in the same
        // fragment return this same instance.
        viewModel = ViewModelProvider(this)[ChatMessageDetailViewModel::class.java]
        // Because the fragment is the lifecycle owner, updates arrive only while it is at least
        // started, and the observer is removed when it is destroyed.
        viewModel?.commentLiveData?.observe(this, object : Observer<ChatMessageBean?> {
            override fun onChanged(bean: ChatMessageBean?) {
                // Null values are ignored. For a comment, the event is broadcast first; then, if
                // the host pager shows page 0, it switches to page 1, and on any other page it
                // stays put.
                bean?.let {
                    EventManager.postEvent("event_wiki_entry_send_comment_success", bean)
                    (activity as? StrategyDetailActivity)?.run {
                        val parentViewPager = findViewById<View>(IdResources.viewPager) as LuxViewPager?
                        if (parentViewPager?.currentItem == 0) {
                            (activity as? StrategyDetailActivity)?.run {
                                val parentViewPager = findViewById<View>(IdResources.viewPager) as LuxViewPager?
                                parentViewPager?.currentItem = 1
                            }
                        }
                    }
                }
            }
        })
        // Arguments are given to the model before the room info load is started.
        viewModel?.readArguments(arguments)
        viewModel?.loadChatRoomInfo()
    }

    /**
     * 显示评论弹窗
     */
    private fun showCommentDialog() {
        // If the model reports no subscription, a toast is shown and no dialog opens; while the
        // model is still null, the check is skipped and the dialog opens.
        if (viewModel != null && !viewModel!!.isSubscribed()) {
            ToastUtils.show(getStringById(StringRes.not_subscribed_tip))
            return
        }
        // Passes the three ids from the arguments, each defaulting to an empty string, and the
        // remote url defaulting to null, then shows the dialog through the child fragment manager.
        StrategyCommentDialogFragment
                .newInstance(arguments?.getString("communityId", ""),
                        arguments?.getString("communityChatId", ""),
                        arguments?.getString("msgId", ""),
                        null,
                        1,
                        arguments?.getString("remoteUrl", null)
                )
                .showDialog(childFragmentManager)
    }

    companion object {

        /**
         * Stores the four values under the keys that showH5Fragment and showCommentDialog read;
         * null values are stored as null.
         */
        fun newInstance(
                remoteUrl: String?, communityId: String?,
                communityChatId: String?, msgId: String?
        ): StrategyDetailFragment {
            val fragment = StrategyDetailFragment()
            val bundle = Bundle()
            bundle.putString("remoteUrl", remoteUrl)
            bundle.putString("communityId", communityId)
            bundle.putString("communityChatId", communityChatId)
            bundle.putString("msgId", msgId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
