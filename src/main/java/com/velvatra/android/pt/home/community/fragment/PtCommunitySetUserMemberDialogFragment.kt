/*
 * Shows a bottom-sheet dialog where the user picks one member group for a community member and
 * submits it. Builder supplies the community id, uid and show type. initView loads the groups
 * through MemberGroupViewModel, and MemberGroupAdapter lists them and tracks the tapped row.
 * Submitting passes the chosen group's type and key to updateFollowState; the follow result shows
 * a toast, asks a hosting PtCommunityDetailActivity to reload members, and dismisses. Views are
 * looked up through a per-instance cache that is emptied in onDestroyView.
 */
package com.velvatra.android.pt.home.community.fragment

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.QuickViewHolder
import app.community.interaction.MemberGroupViewModel
import app.toast.ToastUtils2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velvatra.adapter.BaseQuickAdapter
import com.velvatra.android.pt.basehome.repository.model.MemberGroupInfoDTO
import com.velvatra.android.pt.home.R
import com.velvatra.android.pt.home.community.PtCommunityDetailActivity
import com.velvatra.lux.base.LuxBaseDialogFragment
import com.velvatra.lux.widget.button.LuxButton
import androidx.lifecycle.ViewModelProvider
import util.getColorCompat
import util.getStringById

class PtCommunitySetUserMemberDialogFragment(
	builder: Builder
) : LuxBaseDialogFragment() {

	private val layoutId = R.layout.dialog_pt_community_set_user_member_layout

	private val viewModel by lazy { ViewModelProvider(this).get(MemberGroupViewModel::class.java) }

	private val adapter by lazy { MemberGroupAdapter() }

	private val extraParams: MutableMap<String, String> by lazy { mutableMapOf<String, String>() }

	private var builder: Builder? = builder

	/**
	 * The framework recreates fragments through the no-argument constructor, so builder ends up
	 * null and initView dismisses instead of querying without ids.
	 */
	constructor() : this(Builder()) {
		this.builder = null
	}

	/**
	 * Falls back to the base dialog when the fragment has no context.
	 */
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		context?.let {
			return BottomSheetDialog(it, theme)
						.apply {
							setCanceledOnTouchOutside(true)
						}
		}
		return super.onCreateDialog(savedInstanceState)
	}

	@SuppressLint("MissingSuperCall")
	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// Makes the container around the inflated layout transparent, so only the layout's own
		// background shows.
		val parent = view?.parent
		if (parent is View) {
			parent.setBackgroundColor(getColorCompat(R.color.colorTransparent))
		}
	}

	override fun isCanceledOnTouchOutside(): Boolean = true

	override fun getLayoutResId(): Int = layoutId

	@SuppressLint("MissingSuperCall")
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// A fragment restored from saved state is dismissed at once, because the Builder values
		// are not kept in the bundle.
		if (savedInstanceState != null) {
			dismiss()
		}
	}

	override fun onPrepareView() {
		super.onPrepareView()

		// Runs for success and failure alike: only the toast text differs, and the dialog closes
		// either way.
		viewModel.observeFollowResult(this) { b ->
			ToastUtils2.show(getStringById(if (b) R.string.pt_community_success_following else R.string.pt_community_failure_following))
			(activity as? PtCommunityDetailActivity)?.reloadCommunityMembers()
			dismiss()
		}
		// Each emitted list replaces the adapter data; the selection survives because rows are
		// matched by name and key, not by position.
		viewModel.observeMemberGroup(this) { dto ->
			adapter.setNewData(dto.memberGroupList)
		}
	}

	override fun initView(view: View) {
		if (builder == null) {
			dismiss()
			return
		}
		setupRecycler()
		builder?.let { viewModel.queryMemberGroup(it.getCommunityId()) }
		(findCachedView(R.id.btn_submit) as LuxButton).setOnClickListener {
			// extraParams is reused, so each tap on submit overwrites both keys before the call.
			extraParams["groupType"] = "${adapter.getSelectedGroup()?.groupType}"
			extraParams["groupKey"] = "${adapter.getSelectedGroup()?.groupKey}"
			viewModel.updateFollowState("${builder?.getCommunityId()}", "${builder?.getUid()}", "${builder?.getShowType()}", extraParams)

		}
	}

	override fun onWindowReady(window: Window?) {
		super.onWindowReady(window)
		window?.attributes?.apply {
			gravity = Gravity.BOTTOM
		}
		// Assigning the attributes back makes the window apply the changed gravity; editing the
		// returned object alone does not.
		window?.attributes = window?.attributes
	}

	override fun getWindowAnimations(): Int = DIALOG_STYLE

	private fun setupRecycler() {
		(findCachedView(R.id.rvAddMemberContent) as RecyclerView).apply {
			layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
			adapter = this@PtCommunitySetUserMemberDialogFragment.adapter
			// Tapping a row selects it, enables submit and switches its text to white.
			this@PtCommunitySetUserMemberDialogFragment.adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
				override fun onItemClick(
					adapter: BaseQuickAdapter<*, *>?,
					v: View?,
					position: Int
				) {
					this@PtCommunitySetUserMemberDialogFragment.adapter?.apply {
						setSelectedGroup(getItem(position) as MemberGroupInfoDTO?)
						(findCachedView(R.id.btn_submit) as LuxButton).isEnabled = true
						(findCachedView(R.id.btn_submit) as LuxButton).setTextColor(getColorCompat(R.color.colorWhite))
					}
				}
			})
		}
	}

	class MemberGroupAdapter :
		BaseQuickAdapter<MemberGroupInfoDTO, QuickViewHolder>(R.layout.item_pt_community_set_user_member_list_layout, null) {

		private var selectedKey = ""
		private var selectedName = ""
		private var selectedGroup: MemberGroupInfoDTO? = null

		override fun convert(holder: QuickViewHolder, item: MemberGroupInfoDTO?) {
			if (item == null) return
			item.let {
				// A row counts as selected only when both its name and key equal the stored ones,
				// so two rows sharing both values would both highlight.
				val isSelect = (selectedName == it.groupName) && (selectedKey == it.groupKey)
				val textColor: Int = getColorCompat(if (isSelect) R.color.ppColorSecondTextOnMain else R.color.ppColorMainTextOnMain)
				val isVisible: Boolean = (selectedName == it.groupName) && (selectedKey == it.groupKey)
				// Draws the divider on every row except the first; with three rows, rows 1 and 2
				// show it. indexOf returns the first equal item, so a duplicate of row 0 would
				// also hide its divider.
				val isNeedToMask = (data.indexOf(it) != 0)
				with(holder) {
					setText3(R.id.tvAddMemberContentName, it.groupName)
					setTextColor3(R.id.tvAddMemberContentName, textColor)
					setVisible(R.id.ivBtnSetUserMemberContent, isVisible)
					setVisible(R.id.ivAddMemberContentLine, isNeedToMask)
				}
			}
		}

		/**
		 * A null group is ignored and the previous choice stays. Otherwise every row is rebound,
		 * so the highlight moves.
		 */
		fun setSelectedGroup(status: MemberGroupInfoDTO?) {
			status?.let {
				this@MemberGroupAdapter.selectedGroup = it
				selectedKey = it.groupKey.toString()
				selectedName = it.groupName.toString()
				notifyDataSetChanged()
			}
		}

		fun getSelectedGroup(): MemberGroupInfoDTO? = this@MemberGroupAdapter.selectedGroup
	}

	/**
	 * Built on first use by findCachedView and keyed by view id.
	 */
	private var viewCache: HashMap<Int, View>? = null

	/**
	 * Holds the ids the dialog needs; setters return the builder so calls can be chained before
	 * show.
	 */
	class Builder {

		private var communityId: String? = null
		private var uid: String? = null
		private var showType: String? = null

		fun setCommunityId(communityId: String?): Builder {
			this.communityId = communityId
			return this
		}

		fun getCommunityId(): String? {
			return this.communityId
		}

		fun setUid(uid: String?): Builder {
			this.uid = uid
			return this
		}

		fun getUid(): String? {
			return this.uid
		}

		fun setShowType(showType: String?): Builder {
			this.showType = showType
			return this
		}

		fun getShowType(): String? {
			return this.showType
		}

		fun build(): PtCommunitySetUserMemberDialogFragment {
			return PtCommunitySetUserMemberDialogFragment(this)
		}

		/**
		 * Creates a new dialog that holds this builder and displays it through the given manager.
		 */
		fun show(fm: FragmentManager?): PtCommunitySetUserMemberDialogFragment {
			return build().apply {
				showDialog(fm)
			}
		}
	}

	fun clearCache() {
		viewCache?.clear()
	}

	override fun onDestroyView() {
		super.onDestroyView()
		clearCache()
	}

	/**
	 * The first lookup of an id searches the view tree and stores the result. Later calls read the
	 * map, so the cache must be emptied whenever the view is destroyed. Returns null when no view
	 * exists yet, and a missing id is searched again on every call.
	 */
	fun findCachedView(viewId: Int): View? {
		if (viewCache == null) {
			viewCache = HashMap()
		}

		var cachedView: View? = viewCache!![viewId]
		if (cachedView == null) {
			val view = this.view ?: return null
			cachedView = view.findViewById(viewId)
			viewCache!![viewId] = cachedView
		}
		return cachedView
	}
}
