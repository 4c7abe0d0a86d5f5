/*
 * A bottom-anchored dialog that shows one community's card and lets the user join it or leave it.
 * newInstance packs the transit model and id into the arguments, and initView reads them back,
 * binds the views and listens for member-count updates until onDestroy unregisters. Which controls
 * appear depends on the model's isJoined flag. The join button or the exit confirmation calls
 * subscribeViewModel.subscribe with 1 or 0. The outcome reaches onSubscribeResult through the
 * observer set in onPrepareView, which then shows feedback, updates or finishes the host activity,
 * and closes the card.
 */
package com.velvatra.android.pt.home.community.fragment

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.velvatra.android.pt.basehome.repository.model.NumberOfPeopleDTO
import com.velvatra.android.pt.basehome.repository.model.SubscribeDTO
import com.velvatra.android.pt.home.community.PtCommunityDetailActivity
import com.velvatra.android.pt.home.community.bean.CommunityDetailTransitModel
import com.velvatra.android.pt.ui.dialog.PtCommunityDialogFragmentCommon
import com.velvatra.android.pt.ui.widget.PtAvatarView
import com.velvatra.lux.base.LuxBaseDialogFragment
import com.velvatra.lux.utils.LuxShapeBuilder
import com.elralix.ui.widget.yppmageview.YppImageView
import viewext.setSafeClickListener
import app.util4.BundleUtils
import app.common.formatWan
import eventbus.EventManager
import pageutil.ActivityUtils
import res.R
import app.toast.ToastUtils2
import util.getColorCompat
import util.getStringById
import util.toFloatValue
import app.community.interaction.SubscribeViewModel

class PtCommunityDetailCardFragment : LuxBaseDialogFragment() {

    private val layoutId: Int = R.layout.fragment_community_detail_card
    /**
     * Filled from the arguments in initView; when it stays null the card dismisses itself before
     * binding anything.
     */
    var transitModel: CommunityDetailTransitModel? = null
    var communityId: String? = null
    /**
     * Lazily created on first use and scoped to this fragment, so the observer in onPrepareView
     * and the subscribe calls in bindViews share one instance.
     */
    private val subscribeViewModel by lazy {
        ViewModelProvider(this)[SubscribeViewModel::class.java]
    }

    /**
     * Card background: only corner indices 0 and 1 get the 16 radius, and the rest stay square.
     */
    private val topRoundedShapeDrawable: GradientDrawable by lazy {
        LuxShapeBuilder().apply {
            setSolidColor(getColorCompat(R.color.card_background))
            setCornerRadius(0, 16f.toFloatValue())
            setCornerRadius(1, 16f.toFloatValue())
        }.build()
    }

    /**
     * Placeholder shown by ivBackground until its URL loads.
     */
    private val solidShapeDrawable: GradientDrawable by lazy {
        LuxShapeBuilder().apply {
            setSolidColor(getColorCompat(R.color.image_placeholder))
        }.build()
    }

    /**
     * Oval fill set behind the avatar group.
     */
    private val strokeShapeDrawable: GradientDrawable by lazy {
        LuxShapeBuilder().apply {
            setSolidColor(getColorCompat(R.color.avatar_border))
            setShape(GradientDrawable.OVAL)
        }.build()
    }

    /**
     * Background for tvJoinBtn, used only when the user has not joined.
     */
    private val roundedShape11Drawable: GradientDrawable by lazy {
        LuxShapeBuilder().apply {
            setSolidColor(getColorCompat(R.color.join_button_background))
            setCornerRadius(pxValue = 11f.toFloatValue())
        }.build()
    }

    /**
     * Background for tvChatBtn, used only when the user has joined.
     */
    private val roundedShape8Drawable: GradientDrawable by lazy {
        LuxShapeBuilder().apply {
            setSolidColor(getColorCompat(R.color.chat_button_background))
            setCornerRadius(pxValue = 8f.toFloatValue())
        }.build()
    }


    companion object {

        @JvmStatic
        fun newInstance(
            communityId: String?,
            data: CommunityDetailTransitModel?
        ): PtCommunityDetailCardFragment {
            val fragment = PtCommunityDetailCardFragment()
            val args = Bundle()
            // Both keys are written only when data is non-null, so a null model leaves the bundle
            // empty and the card closes in initView.
            data?.also {
                args.putSerializable("data", data)
                args.putString("communityId", communityId)
            }
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * A tap outside the card dismisses it.
     */
    override fun isCanceledOnTouchOutside(): Boolean = true

    override fun getLayoutResId(): Int {
        return layoutId
    }

    override fun onPrepareView() {
        super.onPrepareView()
        // Each subscribe result is delivered here with this fragment as lifecycle owner, so
        // results stop arriving once the fragment's lifecycle ends.
        subscribeViewModel.observeSubscribeResult(this, Observer { response ->
            onSubscribeResult(response as Pair<Any?, Boolean>)
        })
    }

    /**
     * pair.second is the success flag and pair.first the payload, a SubscribeDTO on success and
     * possibly an error message string otherwise.
     */
    private fun onSubscribeResult(pair: Pair<Any?, Boolean>) {
        val data = pair.first
        if (pair.second && data is SubscribeDTO) {
            // preStatus 1 marks a join, which is answered with a success dialog that states the
            // member count.
            if (data.preStatus == 1) {
                PtCommunityDialogFragmentCommon.Builder().apply {
                    setTitle(getStringById(R.string.join_success_title))
                    setShowIcon(true)
                    val summary = SpannableStringBuilder().apply {
                        val joinMemberCount = getStringById(R.string.join_member_count_prefix)
                        // A null count shows as 0.
                        val memberCount = (data.count ?: 0).toString()
                        val guide = getStringById(R.string.join_member_count_suffix)
                        append(joinMemberCount + memberCount + guide)
                        // Only the digits are highlighted: with a 4-character prefix and count
                        // 123, the span covers indices 4 to 7 of the joined text.
                        setSpan(
                            ForegroundColorSpan(getColorCompat(R.color.member_count_highlight)),
                            joinMemberCount?.length ?: 0,
                            (joinMemberCount?.length ?: 0) + memberCount.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    setDescription(summary)
                    setConfirmText(getStringById(R.string.join_success_confirm))
                }.also {
                    it.show(parentFragmentManager)
                }
                // Lets other screens know a join succeeded, so they can react.
                EventManager.post("event_channel_list_join_success")
            }
            // A preStatus of 0 closes the host activity unless it is already destroyed. Any other
            // value passes whether preStatus was 1 to updateJoinState.
            if (activity is PtCommunityDetailActivity) {
                if (data.preStatus == 0) {
                    if (!ActivityUtils.isDestroyed(activity)) {
                        (activity as PtCommunityDetailActivity).finish()
                    }
                } else {
                    (activity as PtCommunityDetailActivity).updateJoinState(data.preStatus == 1)
                }
            }

            // Every successful result closes the card once the host has been handled.
            dismiss()
        } else {
            // Failure payloads other than a String are ignored without any message.
            if (data is String) {
                ToastUtils2.show(data)
            }
        }
    }


    override fun initView(view: View) {
        arguments?.also { args ->
            transitModel = BundleUtils.getSerializable(args, "data", null) as? CommunityDetailTransitModel
            communityId = BundleUtils.getString(args, "communityId")
        }
        if (transitModel == null) {
            dismiss()
            // Returning here skips both binding and the event registration, so onDestroy has
            // nothing of this card's to unregister.
            return
        }
        bindViews()
        // Counts pushed from the member list replace the values bound from the transit model; the
        // views are looked up again on each event, and nothing changes if the view is already
        // gone.
        EventManager.register(
            "event_update_online_subscriber_num_from_memberlist",
            this
        ) { data: NumberOfPeopleDTO? ->
            if (data != null) {
                getView()?.findViewById<TextView>(R.id.tvOnLine)?.apply {
                    text = data.online?.formatWan().toString()
                }
                getView()?.findViewById<TextView>(R.id.tvSubscribe)?.apply {
                    text = data.subscriber?.formatWan().toString()
                }
            }
        }
    }

    override fun onDestroy() {
        // Drops the listener registered in initView before the base class tears down.
        EventManager.unregisterAll(this)
        super.onDestroy()
    }

    override fun onWindowReady(window: Window?) {
        // Moves the dialog to the bottom of the screen; the attributes are written back to the
        // window so the new gravity takes effect.
        window?.attributes?.apply {
            gravity = Gravity.BOTTOM
            window.attributes = this
        }
    }

    override fun getWindowAnimations(): Int {
        return DIALOG_STYLE
    }

    @SuppressLint("CheckResult")
    private fun bindViews() {

        view?.findViewById<ConstraintLayout>(R.id.csDetail)?.background =
            topRoundedShapeDrawable
        view?.findViewById<YppImageView>(R.id.ivBackground)?.apply {
            loadUrl(transitModel?.background)
            placeholder = solidShapeDrawable
            setCorners(16f.toFloatValue(), 3)
        }
        view?.findViewById<View>(R.id.groupAvatar)?.background = strokeShapeDrawable
        view?.findViewById<PtAvatarView>(R.id.ptAvatar)?.loadAvatar(transitModel?.icon)
        view?.findViewById<TextView>(R.id.tvName)?.text = transitModel?.communityName
        view?.findViewById<TextView>(R.id.tvOnLine)?.text =
            transitModel?.onlineCount?.formatWan().toString()
        view?.findViewById<TextView>(R.id.tvSubscribe)?.text =
            transitModel?.subscribeCount?.formatWan().toString()
        view?.findViewById<TextView>(R.id.tvDescription)?.text =
            transitModel?.description

        // isJoined picks one of two layouts: joined users get the bottom group with chat and exit,
        // and others get only the join button.
        if (transitModel != null && transitModel!!.isJoined) {
            view?.findViewById<Group>(R.id.tvBottomGroup)?.visibility =
                View.VISIBLE
            view?.findViewById<TextView>(R.id.tvJoinBtn)?.visibility = View.GONE
            view?.findViewById<View>(R.id.tvChatBtn)?.background = roundedShape8Drawable
            view?.findViewById<TextView>(R.id.tvExit)?.setSafeClickListener {
                // Leaving needs a second confirmation; the unsubscribe request (status 0) is sent
                // only from the confirm button.
                PtCommunityDialogFragmentCommon.Builder().apply {
                    setTitle(getStringById(R.string.exit_community_title))
                    setCancelText(getStringById(R.string.exit_community_cancel))
                    setConfirmText(getStringById(R.string.exit_community_confirm))
                    setConfirmClick {
                        subscribeViewModel.subscribe(communityId, 0)
                    }
                }.also {
                    it.show(fragmentManager)
                }
            }
        } else {
            // The bottom group is hidden here, so the exit and chat controls stay hidden for users
            // who have not joined.
            view?.findViewById<Group>(R.id.tvBottomGroup)?.visibility = View.GONE
            view?.findViewById<TextView>(R.id.tvJoinBtn)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.tvJoinBtn)?.background =
                roundedShape11Drawable
            view?.findViewById<TextView>(R.id.tvJoinBtn)?.setSafeClickListener {
                // Joining sends status 1 directly with no confirmation, and the result comes back
                // through onSubscribeResult.
                subscribeViewModel.subscribe(communityId, 1)
            }
        }
        view?.findViewById<View>(R.id.ivClose)?.setSafeClickListener {
            // The host activity's loadCommunityInfo runs before the card dismisses. It runs only
            // when the host is PtCommunityDetailActivity.
            if (activity is PtCommunityDetailActivity) {
                (activity as PtCommunityDetailActivity).loadCommunityInfo()
            }
            dismiss()
        }
        // Opens the community notice list for the same community id, then closes the card.
        view?.findViewById<View>(R.id.ivList)?.setSafeClickListener {
            ARouter.getInstance().build("/home/communityNoticeList")
                .withString("communityId", communityId).navigation()
            dismiss()
        }
    }
}
