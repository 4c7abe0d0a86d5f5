/*
 * Shows a community member's profile as a bottom-anchored dialog and offers a "more" panel of
 * moderation operations. newInstance packs the member, community id and a show-more flag into
 * arguments, and initView unpacks them; if there is no member, the dialog dismisses itself before
 * binding anything. Tapping the more icon asks MemberMoreViewModel to load operations. Its
 * observer passes each (message, list) pair to handleMoreOperations, which opens a SharePanel and
 * then closes the card. A panel choice either navigates, asks for confirmation, opens a set-member
 * dialog, or sends CommunityRequests.updateMemberOperation directly. The memberCard and
 * communityId fields are shared by all these steps, and later steps reach the activity only
 * through a WeakReference.
 */
package com.velvatra.android.pt.home.member

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import activity.ActivityUtils
import app.analytics.AnalyticsHelper
import app.analytics.navigateTo
import app.analytics.setSafeClickListener
import app.community.CommunityRequests
import app.community.member.ActionResultSubscriber
import app.community.member.MemberMoreViewModel
import app.indicator.AppHolder
import app.toast.ToastUtils2
import app.user2.UserManager
import app.util4.BundleUtils
import com.google.android.flexbox.FlexboxLayout
import com.elralix.ui.widget.yppmageview.YppImageView
import com.velvatra.android.pt.basehome.repository.model.CommunityMemberCardDTO
import com.velvatra.android.pt.basehome.repository.model.CommunityMemberMoreOperationDTO
import com.velvatra.android.pt.home.community.bean.CommunityShareItemBean
import com.velvatra.android.pt.home.community.fragment.PtCommunitySetUserMemberDialogFragment
import com.velvatra.android.pt.ui.dialog.PtCommunityDialogFragmentCommon
import com.velvatra.android.pt.ui.widget.PentaIconFontView
import com.velvatra.android.pt.ui.widget.PtAvatarView
import com.velvatra.lux.base.LuxBaseDialogFragment
import com.velvatra.share.share.SharePanel
import com.velvatra.share.share.model.ShareItemBean
import com.velvatra.share.share.model.ShareModel
import com.velvatra.tracker.annotation.PageId
import java.lang.ref.WeakReference
import ui.util.getStringById
import ui.util.setVisibleFlag
import ui.util.toIntValue

/**
 * Description:个人信息弹窗
 * @YppLogic info:个人信息弹窗
 * @PageId("PageId-5A7B29ED")
 */
@PageId(name = "PageId-5A7B29ED")
class PtCommunityDetailMemberCardFragment : LuxBaseDialogFragment() {

    private val layoutId = R.layout.ptbase_fragment_member_card

    /**
     * ViewModelProvider(this) scopes the view model to this dialog fragment; lazy creates it on
     * first access, which happens in onPrepareView.
     */
    private val memberViewModel by lazy { ViewModelProvider(this).get(MemberMoreViewModel::class.java) }

    private val roundedBackground by lazy(MemberCardRoundedBackgroundFactory)
    private val solidBackground by lazy(MemberCardSolidBackgroundFactory)

    /**
     * Stays null when the arguments carry no "data", and initView then dismisses the dialog.
     */
    private var memberCard: CommunityMemberCardDTO? = null
    var communityId: String? = null
        private set
    /**
     * Starts from the argument and is narrowed in bindMemberCard, so after binding it is true only
     * when the caller allowed it and the card belongs to someone else.
     */
    private var isShowMore: Boolean = false

    override fun getLayoutResId(): Int = layoutId

    override fun onPrepareView() {
        super.onPrepareView()
        // Each emission pairs a toast message with an optional operation list. loadMoreOperations,
        // triggered by the more icon, is what feeds it.
        memberViewModel.observeMoreOperations(this, Observer<Pair<String, List<CommunityMemberMoreOperationDTO>?>> { operations ->
            operations.handleMoreOperations()
        })
    }

    override fun initView(view: View) {
        arguments?.let {
            // newInstance writes these keys only when data is non-null, so null data leads to the
            // dismiss below.
            memberCard = BundleUtils.getSerializable(it, "data", null) as? CommunityMemberCardDTO
            communityId = BundleUtils.getString(it, "communityId")
            isShowMore = BundleUtils.getBoolean(it, "isShowMore")
        }
        if (null == memberCard) {
            // Returning here skips both tracking and binding for a card that has nothing to show.
            dismiss()
            return
        }
        AnalyticsHelper.createParams().apply {
            // The uid falls back to an empty string so the parameter is always present.
            addParam("uid", memberCard?.uid ?: "")
        }.let {
            AnalyticsHelper.trackFragment(this, it.params)
        }
        bindMemberCard()
    }

    override fun onWindowReady(window: Window?) {
        window?.attributes?.let {
            it.gravity = Gravity.BOTTOM
            // Writing the attributes back is what makes the window apply the changed gravity;
            // editing the copy alone has no effect.
            window.attributes = it
        }
    }

    override fun getWindowAnimations(): Int {
        return DIALOG_STYLE
    }

    override fun isCanceledOnTouchOutside(): Boolean = true

    /**
     * The two halves are independent. A non-null list, even an empty one, opens the panel and
     * closes the card, and a non-empty message is toasted as well. With list null and message
     * empty, nothing happens.
     */
    private fun Pair<String, List<CommunityMemberMoreOperationDTO>?>.handleMoreOperations() {
        second?.let {
            showMoreOperations(activity, it)
            dismiss()
        }
        if (first.isNotEmpty()) ToastUtils2.showToast(first)
    }

    /**
     * Maps an operation's showType to its panel icon, for example "5" gives the type45 drawable.
     * An unknown or empty type yields 0, meaning no drawable resource.
     */
    private fun iconResOf(type: String): Int {
        return when (type) {
            "1" -> R.drawable.ptbase_community_member_icon_type1
            "2", "3" -> R.drawable.ptbase_community_member_icon_type23
            "4", "5" -> R.drawable.ptbase_community_member_icon_type45
            "6" -> R.drawable.ptbase_community_member_icon_type6
            "7", "9" -> R.drawable.ptbase_community_member_icon_type79
            "8", "10" -> R.drawable.ptbase_community_member_icon_type810
            else -> 0
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindMemberCard() {
        // Every view lookup goes through view?, so nothing is bound if the fragment has no view
        // yet.
        memberCard?.let {
            view?.findViewById<ConstraintLayout>(R.id.clRoot)?.background = roundedBackground
            view?.findViewById<PtAvatarView>(R.id.avatar)?.loadAvatar(it.avatar)
            view?.findViewById<View>(R.id.avatarStatusDot)?.apply {
                background = solidBackground
                isVisible = it.isOnline()
            }
            view?.findViewById<TextView>(R.id.tvName)?.text = it.nickName
            view?.findViewById<ImageView>(R.id.ivGender)?.setImageResource(if (it.isMale()) R.drawable.ptbase_member_card_ic_male else R.drawable.ptbase_member_card_ic_female)
            view?.findViewById<LinearLayout>(R.id.flIcons)?.apply {
                if (it.icons.isNullOrEmpty()) {
                    setVisibleFlag(false)
                } else {
                    setVisibleFlag(true)
                    // Clearing first keeps icons from piling up if the card is bound again.
                    removeAllViews()
                    it.icons?.forEachIndexed { i, iconInfo ->
                        YppImageView(context).apply {
                            loadUrl(iconInfo.previewUrl)
                        }.let { img ->
                            FlexboxLayout.LayoutParams(WRAP_CONTENT, 14f.toIntValue()).apply {
                                if (i != 0) {
                                    marginStart = 5f.toIntValue()
                                }
                            }.let { lp ->
                                addView(img, lp)
                            }
                        }
                    }
                }
            }
            view?.findViewById<TextView>(R.id.tvId)?.text = "ID ${it.showNo}"
            // Hides "more" on the viewer's own card: if the current user's uid equals the card's
            // uid, the flag becomes false. Once false, it stays false on any later bind.
            isShowMore = if (isShowMore) UserManager.getInstance().uid != memberCard?.uid else false
            view?.findViewById<PentaIconFontView>(R.id.ivMore)?.setVisibleFlag(isShowMore)

            view?.findViewById<PentaIconFontView>(R.id.ivMore)?.setSafeClickListener {
                // The result arrives asynchronously through the observer registered in
                // onPrepareView, not through a return value.
                memberViewModel.loadMoreOperations(communityId, memberCard)
            }
        }
    }

    /**
     * Turns each operation into a panel item that carries the DTO in data, so the click handler
     * can read the operation back. A null showType becomes "" and so gets no icon.
     */
    private fun showMoreOperations(curActivity: FragmentActivity?, list: List<CommunityMemberMoreOperationDTO>?) {
        val configItems = ArrayList<CommunityShareItemBean>()
        list?.forEach {
            CommunityShareItemBean(
                iconResOf(it.showType ?: ""),
                it.optName,
                ""
            ).apply {
                data = it
            }.let { itemBean ->
                configItems.add(itemBean)
            }
        }

        // Panel callbacks fire after this card has already been dismissed by handleMoreOperations.
        // Later dialogs and requests therefore reach the activity only through this weak
        // reference.
        val activity = WeakReference<FragmentActivity>(curActivity)
        if (curActivity is AppCompatActivity &&
            !ActivityUtils.isActivityDestroyed(curActivity)
        ) {
            SharePanel.Builder(ShareModel()).apply {
                // Only the config items are shown; the regular share items are left empty.
                setItems(emptyList())
                setConfigItems(configItems)
                setTitleGone(true)
                setConfigListener(object : SharePanel.ConfigListener {
                    override fun onConfigClick(bean: ShareItemBean?) {
                        if (bean is CommunityShareItemBean) {
                            (bean.data as? CommunityMemberMoreOperationDTO)?.apply {
                                // optType 1 simply follows the operation's scheme. Any other
                                // optType is routed by showType below.
                                if (optType == 1) {
                                    scheme.navigateTo()
                                } else {
                                    when (showType) {
                                        "2",
                                        "4",
                                        "6",
                                        "7",
                                        "8",
                                        "10" -> {
                                            // These types need confirmation first. Per
                                            // showConfirmDialog, "2", "4" and "6" are unblock
                                            // actions, "7" and "8" are blocks, and "10" is removal
                                            // from a group.
                                            showConfirmDialog(
                                                activity,
                                                showType ?: "",
                                                ext
                                            )
                                        }
                                        "9" -> {
                                            showSetUserMemberDialog(activity, showType ?: "")
                                        }
                                        else -> {
                                            // Any remaining type, for example "1", "3" or "5", is
                                            // sent straight to the server without a prompt.
                                            updateMemberOperation(
                                                activity,
                                                memberCard?.uid,
                                                showType ?: ""
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
                setTitle("")
            }.build().showDialog(curActivity.supportFragmentManager)
        }
    }

    /**
     * Null communityId or touid is sent as an empty string. ActionResultSubscriber receives the
     * weak activity reference, target uid and type to handle the response.
     */
    private fun updateMemberOperation(activity: WeakReference<FragmentActivity>, touid: String?, type: String) {
        CommunityRequests.updateMemberOperation(
            communityId ?: "",
            touid ?: "",
            type,
            null
        )
            .subscribe(ActionResultSubscriber(activity, touid, type))
    }

    /**
     * Starts from an empty title and the generic cancel and confirm texts, then overrides them per
     * type. Types that match no branch keep those defaults.
     */
    private fun showConfirmDialog(reference: WeakReference<FragmentActivity>, type: String, ext: Map<String, String>?) {
        var cancelContext: String?
        var confirmContext: String?
        var title: String

        val activity = reference.get()
        if (activity is AppCompatActivity && !ActivityUtils.isActivityDestroyed(activity)) {
            title = ""
            cancelContext = getStringById(R.string.ptbase_member_card_more_operation_cancel)
            confirmContext = getStringById(R.string.ptbase_member_card_more_operation_confirm)
            when (type) {
                "2" -> {
                    title = getStringById(R.string.ptbase_member_card_more_operation_unblock_chat) ?: ""
                }
                "4" -> {
                    title = getStringById(R.string.ptbase_member_card_more_operation_unblock_room) ?: ""
                }
                "6" -> {
                    title = getStringById(R.string.ptbase_member_card_more_operation_unblock_community) ?: ""
                }
                "7" -> {
                    title = getStringById(R.string.ptbase_member_card_more_operation_gv_block_chat) ?: ""
                    // For block types "7" and "8", the cancel button shows the "go on" text
                    // instead of the generic cancel.
                    cancelContext = getStringById(R.string.ptbase_member_card_more_operation_gv_block_go_on) ?: ""
                }
                "8" -> {
                    title = getStringById(R.string.ptbase_member_card_more_operation_gv_block_community) ?: ""
                    cancelContext = getStringById(R.string.ptbase_member_card_more_operation_gv_block_go_on) ?: ""
                }
                "10" -> {
                    ext?.let {
                        // If ext is null the title stays empty. If the key is missing, toString()
                        // of null puts the text "null" into the hint.
                        val name = it["groupName"].toString()
                        title =
                            AppHolder.getApplication().getString(R.string.ptbase_member_card_cancel_member_hint, name)
                    }
                    cancelContext = getStringById(R.string.ptbase_member_card_more_operation_remove_group_title)
                    confirmContext = getStringById(R.string.ptbase_member_card_more_operation_remove_group_confirm)
                }
            }
            PtCommunityDialogFragmentCommon.Builder().apply {
                setTitle(title)
                setCancelText(cancelContext)
                setConfirmText(confirmContext)
                setConfirmClick {
                    // Confirming sends the same type that opened the dialog, for the card's uid.
                    updateMemberOperation(reference, memberCard?.uid ?: "", type)
                }
            }.show(activity.supportFragmentManager)
        }
    }

    private fun showSetUserMemberDialog(activity: WeakReference<FragmentActivity>, showType: String?) {
        val curActivity = activity.get()
        if (curActivity is AppCompatActivity &&
            !ActivityUtils.isActivityDestroyed(curActivity)
        ) {
            // Passes the community, the member's uid and the showType on to the set-member dialog,
            // which takes over from here.
            PtCommunitySetUserMemberDialogFragment.Builder().apply {
                setCommunityId(communityId)
                setUid(memberCard?.uid)
                setShowType(showType)
            }.show(curActivity.supportFragmentManager)
        }
    }

    companion object {

        /**
         * isShowMore defaults to true. When data is null, the bundle is left empty, so the created
         * dialog dismisses itself in initView.
         */
        @JvmStatic
        fun newInstance(
            communityId: String?,
            data: CommunityMemberCardDTO?,
            isShowMore: Boolean = true
        ): PtCommunityDetailMemberCardFragment {
            return PtCommunityDetailMemberCardFragment().apply {
                arguments = Bundle().apply {
                    if (data != null) {
                        putSerializable("data", data)
                        putBoolean("isShowMore", isShowMore)
                        putString("communityId", communityId)
                    }
                }
            }
        }
    }
}
