/*
 * Shows a bottom-sheet share panel with a title, up to three horizontal lists (user targets,
 * third-party channels and config items) and a cancel button. A nested Builder collects items,
 * colors, texts and listeners, and build() passes it to the constructor. initView copies the
 * builder's values into the panel's fields, styles the views and fills each list, hiding a list
 * when its items are empty. Each list click reports to the matching listener and then dismisses; a
 * third-party click also records the channel on the share model, saves it and may navigate to the
 * share route. View lookups go through findCachedView, whose map is cleared in onDestroyView.
 */
package com.velvatra.share.share

import app.adapter.QuickViewHolder
import android.app.Dialog
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Dimension
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.elralix.ui.widget.yppmageview.YppImageView
import com.velvatra.adapter.BaseQuickAdapter
import com.velvatra.lib.reddot.view.BadgeView
import com.velvatra.lux.base.LuxBaseDialogFragment
import com.velvatra.lux.utils.LuxShapeBuilder
import com.velvatra.lux.widget.LuxOnlinePoint
import com.velvatra.lux.widget.button.LuxButton
import com.velvatra.share.share.model.ShareItemBean
import com.velvatra.share.share.model.ShareModel
import com.velvatra.share.share.model.ShareUserItemBean
import resources.ColorRes
import resources.LayoutIds
import resources.ViewIds
import app.share6.ShareItemFactory
import app.share5.ShareServices
import ui.util.ScreenUtils
import uikit.getColorCompat
import uikit.setBottomPadding
import uikit.toFloatValue
import uikit.toIntValue
import app.util4.CollectionUtils

/**
 * 通用分享弹窗
 */
class SharePanel(private val builder: Builder? = null) : LuxBaseDialogFragment() {

    /**
     * These defaults hold only until initView copies the builder's values. With no builder, colors
     * stay 0, the title stays null and every list stays empty and hidden, while the title view and
     * cancel button remain visible.
     */
    private var titleColor: Int = 0
    private var buttonTextColor = 0
    private var backgroundColor = 0
    private var buttonColor = 0
    private var dividerColor = 0
    private var itemTextColor = 0
    /**
     * The adapters apply this as a dip text size, so a value of 12 renders as 12dp text.
     */
    @Dimension
    private var itemTextSize = 0
    private var showButton = true
    private var titleGone = false
    private var title: String? = null
    private var buttonText: String? = null

    private val layoutResId = LayoutIds.zs_layout_share
    /**
     * This model is passed to the share route and saved by the share service, and its channel is
     * overwritten on each third-party click.
     */
    private var shareModel: ShareModel? = null

    private var itemListener: ItemListener? = null
    private var itemPositionListener: ItemPositionListener? = null
    private var interceptor: ShareInterceptor? = null
    private var configListener: ConfigListener? = null
    private var configPositionListener: ConfigPositionListener? = null
    private var userListener: UserListener? = null
    private var cancelListener: CancelListener? = null

    /**
     * These are panel-owned copies of the builder's lists, filled in initView; the adapters
     * receive these lists, not the builder's.
     */
    private val threePartItems = mutableListOf<ShareItemBean>()
    private val configItems = mutableListOf<ShareItemBean>()
    private val userItems = mutableListOf<ShareUserItemBean>()

    /**
     * A bottom sheet is used when an activity is attached, otherwise the base dialog is returned;
     * touching outside closes the sheet.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = getActivity()
        if (activity != null) {
            val dialog = BottomSheetDialog(activity, getTheme())
            dialog.setCanceledOnTouchOutside(true)
            return dialog
        }
        return super.onCreateDialog(savedInstanceState)
    }

    /**
     * Only the view that holds the fragment's root is painted with the page background color; the
     * root's own background is left as the layout defines it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val view = getView()
        view?.let {
            val parent = it.parent
            if (parent != null && parent is View) {
                parent.setBackgroundColor(getColorCompat(ColorRes.pageBackgroundRes))
            }
        }
    }


    override fun getLayoutResId(): Int {
        return layoutResId
    }

    /**
     * A fragment rebuilt from saved state is created with the default null builder, so it has none
     * of the configured items or listeners; it is dismissed at once rather than shown in that
     * state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            dismiss()
        }
    }

    /**
     * This copies the builder state, then styles the title, button and dividers and sets up the
     * lists in the order user, third-party, config. Each list is shown only when its copied items
     * are non-empty.
     */
    override fun initView(view: View) {
        builder?.let {
            // Clearing before adding keeps a repeated initView from appending duplicate items.
            threePartItems.clear()
            threePartItems.addAll(it.items)

            configItems.clear()
            configItems.addAll(it.configItems)

            userItems.clear()
            userItems.addAll(it.userItems)

            title = it.title
            buttonText = it.cancelText
            shareModel = it.shareModel

            itemListener = it.itemListener
            itemPositionListener = it.itemPositionListener
            interceptor = it.interceptor
            configListener = it.configListener
            configPositionListener = it.configPositionListener
            userListener = it.userListener
            cancelListener = it.cancelListener

            titleColor = it.titleColor
            buttonTextColor = it.buttonTextColor
            backgroundColor = it.backgroundColor
            buttonColor = it.buttonColor
            dividerColor = it.dividerColor
            itemTextColor = it.itemTextColor
            itemTextSize = it.itemTextSize
            showButton = it.showButton
            titleGone = it.titleGone
        }

        //标题
        title?.let {
            var titleView = findCachedView(ViewIds.titleId) as? TextView
            titleView?.text = it

            titleView = findCachedView(ViewIds.titleId) as? TextView
            titleView?.setTextColor(titleColor)
        }

        // Visibility is set in both branches, so the title view follows titleGone even when no
        // title text was set.
        if (titleGone) {
            val view = findCachedView(ViewIds.titleId) as? TextView
            view?.visibility = View.GONE
        } else {
            val view = findCachedView(ViewIds.titleId) as? TextView
            view?.visibility = View.VISIBLE
        }

        // When shown, the button row gets a bottom padding of 0. When hidden, the row gets 20
        // converted through toIntValue instead. Text, text color and fill color are applied only
        // when buttonText is non-null, so a null text also leaves the button's layout colors in
        // place.
        if (showButton) {
            (findCachedView(ViewIds.buttonId) as? LuxButton)?.visibility = View.VISIBLE
            (findCachedView(ViewIds.buttonLayoutId) as? LinearLayout)?.setBottomPadding(0)
            // 按钮文案
            buttonText?.let { buttonText ->
                (findCachedView(ViewIds.buttonId) as? LuxButton)?.text = buttonText
                (findCachedView(ViewIds.buttonId) as? LuxButton)?.setTextColor(buttonTextColor)
                (findCachedView(ViewIds.buttonId) as? LuxButton)?.setNormalColors(IntArray(1) { buttonColor })
            }
        } else {
            (findCachedView(ViewIds.buttonLayoutId) as? LinearLayout)?.setBottomPadding(20.toIntValue())
            (findCachedView(ViewIds.buttonId) as? LuxButton)?.visibility = View.GONE
        }

        // dividerColor
        findCachedView(ViewIds.userDividerId)?.setBackgroundColor(dividerColor)
        // Both dividers share one color; their visibility is decided later by the list sections.
        findCachedView(ViewIds.configDividerId)?.setBackgroundColor(dividerColor)

        // top-left (0) and top-right (1) corners rounded
        (findCachedView(ViewIds.buttonLayoutId) as? LinearLayout)?.background =
            LuxShapeBuilder().apply {
                setCornerRadius(0, 16.toFloatValue())
                setCornerRadius(1, 16.toFloatValue())
                // The fill uses the builder's backgroundColor and applies only to the button row's
                // background, with both top corners rounded by 16 converted through toFloatValue.
                setSolidColor(backgroundColor)
            }.build()

        // The user divider is shown and hidden together with the user list, so it appears only
        // when user targets exist.
        if (!CollectionUtils.isEmpty(userItems)) {
            (findCachedView(ViewIds.userListId) as? RecyclerView)?.visibility = View.VISIBLE
            findCachedView(ViewIds.userDividerId)?.visibility = View.VISIBLE
            val userAdapter = UserAdapter(itemTextColor, itemTextSize)
            (findCachedView(ViewIds.userListId) as? RecyclerView)?.let {
                it.layoutManager = LinearLayoutManager(findCachedView(ViewIds.threePartListId)?.context as Context,
                    LinearLayoutManager.HORIZONTAL,
                    false)
                it.adapter = userAdapter
                // addSpacingDecoration adds spacing only when the list has no decoration yet, so
                // running initView again on the same list does not double the gaps.
                addSpacingDecoration(it)
            }
            userAdapter.setNewData(userItems)
            // The item is read from the adapter's current data after an index check. The panel
            // dismisses after every click, even when the index is invalid or the item is null, in
            // which case no listener runs.
            userAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val shareList: MutableList<ShareUserItemBean> = userAdapter.getData()
                if (CollectionUtils.isValidIndex(shareList, position)) {
                    val item: ShareUserItemBean? = shareList[position]
                    item?.let {
                        userListener?.onUserClick(it, position)
                    }
                }
                this.dismiss()
            })
        } else {
            (findCachedView(ViewIds.userListId) as? RecyclerView)?.visibility = View.GONE
            findCachedView(ViewIds.userDividerId)?.visibility = View.GONE
        }

        if (!CollectionUtils.isEmpty(threePartItems)) {
            (findCachedView(ViewIds.threePartListId) as? RecyclerView)?.visibility = View.VISIBLE
            val threePartAdapter = ThreePartAdapter(itemTextColor, itemTextSize)
            (findCachedView(ViewIds.threePartListId) as? RecyclerView)?.let {
                it.layoutManager = LinearLayoutManager(findCachedView(ViewIds.threePartListId)?.context as Context,
                    LinearLayoutManager.HORIZONTAL,
                    false)
                it.adapter = threePartAdapter
                addSpacingDecoration(it)
            }
            threePartAdapter.setNewData(threePartItems)
            // Third-party clicks take the longest path: validate the position, update and save the
            // model, maybe navigate, notify both item listeners, then dismiss.
            threePartAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->

                val shareList: MutableList<ShareItemBean> = threePartAdapter.getData()
                // An empty list dismisses without reporting anything to the listeners.
                if (shareList.isNullOrEmpty()) {
                    this.dismiss()
                    return@OnItemClickListener
                }
                // an out-of-range position leaves the panel open
                if (position < 0 || position >= shareList.size) {
                    return@OnItemClickListener
                }
                val item: ShareItemBean? = shareList[position]
                item?.let {
                    // The channel is written onto the model and saved before navigation, so the
                    // route receives the model with the clicked channel set.
                    shareModel?.let { model ->
                        model.channel = it.channel
                        ShareServices.getShareService().saveShareModel(model)
                    }
                    // With an interceptor, navigation happens only when intercept returns false
                    // and the channel is supported; without one, every supported channel
                    // navigates. For example, if intercept returns true for a supported channel,
                    // nothing navigates, but both item listeners below still run.
                    interceptor?.let { interceptor ->
                        if (!interceptor.intercept(item, position) && ShareItemFactory.isSupportedChannel(item.channel)) {
                            ARouter.getInstance().build("/share/pannelactivity").withSerializable("shareModel", shareModel)
                                .navigation()
                        }
                    } ?: apply {
                        if (ShareItemFactory.isSupportedChannel(item.channel)) {
                            ARouter.getInstance().build("/share/pannelactivity")
                                .withSerializable("shareModel", shareModel).navigation()
                        }
                    }
                    // Both listeners run after any navigation and regardless of the interceptor's
                    // result; when both are set, both are called.
                    itemListener?.onItemClick(it)
                    itemPositionListener?.onIndexedItemClick(item, position)
                }

                // A null item still reaches dismiss, with no model update, navigation or listener
                // call.
                this.dismiss()
            })
        } else {
            (findCachedView(ViewIds.threePartListId) as? RecyclerView)?.visibility = View.GONE
        }

        if (!CollectionUtils.isEmpty(configItems)) {
            (findCachedView(ViewIds.configListId) as? RecyclerView)?.visibility = View.VISIBLE
            // This divider follows titleGone rather than the list state, so hiding the title also
            // hides it even while config items show.
            if (titleGone) {
                findCachedView(ViewIds.configDividerId)?.visibility = View.GONE
            } else {
                findCachedView(ViewIds.configDividerId)?.visibility = View.VISIBLE
            }
            val configAdapter = ConfigAdapter(itemTextColor, itemTextSize)
            (findCachedView(ViewIds.configListId) as? RecyclerView)?.let {
                it.layoutManager = LinearLayoutManager(findCachedView(ViewIds.threePartListId)?.context as Context,
                    LinearLayoutManager.HORIZONTAL,
                    false)
                it.adapter = configAdapter
                it.visibility = if (CollectionUtils.isEmpty(configItems)) View.GONE else View.VISIBLE
                addSpacingDecoration(it)
            }
            configAdapter.setNewData(configItems)
            configAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val configList: MutableList<ShareItemBean> = configAdapter.getData()
                if (configList.isNullOrEmpty()) {
                    this.dismiss()
                    return@OnItemClickListener
                }
                // an out-of-range position leaves the panel open
                if (position < 0 || position >= configList.size) {
                    return@OnItemClickListener
                }
                val item: ShareItemBean? = configList[position]
                // Both config listeners receive the item even when it is null; config clicks
                // neither touch the share model nor navigate.
                configListener?.onConfigClick(item)
                configPositionListener?.onIndexedConfigClick(item, position)
                this.dismiss()
            })
        } else {
            (findCachedView(ViewIds.configListId) as? RecyclerView)?.visibility = View.GONE
            findCachedView(ViewIds.configDividerId)?.visibility = View.GONE
        }

        // 点击关闭
        (findCachedView(ViewIds.buttonId) as? LuxButton)?.setOnClickListener {
            // The cancel listener runs from the button click only, before the panel dismisses.
            cancelListener?.onCancel()
            this.dismiss()
        }
    }

    /**
     * The dialog window is pinned to the bottom. The attributes are assigned back because the
     * window applies changed layout params through that setter.
     */
    override fun onWindowReady(window: Window?) {
        super.onWindowReady(window)
        window?.let {
            val attributes: WindowManager.LayoutParams? = it.attributes
            attributes?.let {
                it.gravity = Gravity.BOTTOM
            }
            window.attributes = attributes
        }
    }

    /**
     * The guard checks for any decoration, so a list that already carries a decoration of another
     * type gets no spacing added.
     */
    fun addSpacingDecoration(recyclerView: RecyclerView) {

        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(ItemSpacingDecoration())
        }
    }

    /**
     * DIALOG_STYLE is handed to the base dialog as its window animation resource.
     */
    override fun getWindowAnimations(): Int {
        return DIALOG_STYLE
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return true
    }

    /**
     * Items are spaced horizontally: the first item gets 19dp on its left and every item gets 18dp
     * on its right, both converted to pixels. For three items the offsets are (19,18), (0,18) and
     * (0,18) in dp. A view with no adapter position, reported as -1, gets only the right offset.
     */
    class ItemSpacingDecoration() : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val currentPosition: Int = parent.getChildAdapterPosition(view)
            outRect.set(ScreenUtils.dpToPx(19f).takeIf { currentPosition == 0 } ?: 0,
                0,
                ScreenUtils.dpToPx(18f),
                0)
        }
    }

    /**
     * 三方分享
     */
    class ThreePartAdapter(private val textColor: Int, private val textSize: Int) :
        BaseQuickAdapter<ShareItemBean, QuickViewHolder>(LayoutIds.zs_view_share_item_3, null) {

        override fun convert(helper: QuickViewHolder, item: ShareItemBean?) {
            bindThreePartItem(helper, item)
        }

        /**
         * A null item is skipped, and nothing in the holder is bound for it.
         */
        private fun bindThreePartItem(helper: QuickViewHolder, item: ShareItemBean?) {
            if (item == null) {
                return
            }

            val badge: BadgeView = helper.getView(ViewIds.badgeId) as BadgeView

            // The badge shows only when isYppFriends() is true and bubbleBadgeTitle is non-empty.
            // Every other item hides it, which also clears a badge left on a recycled holder.
            if (item.isYppFriends() && !TextUtils.isEmpty(item.bubbleBadgeTitle)) {
                badge.visibility = View.VISIBLE
                badge.setBadgeText(item.bubbleBadgeTitle)
            } else {
                badge.visibility = View.GONE
            }

            (helper.getView(ViewIds.nameId) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize.toFloat())

            helper.setImageResource2(ViewIds.avatarId, item.resId)
            helper.setText3(ViewIds.nameId, item.name)
            helper.setTextColor3(ViewIds.nameId, textColor)
        }
    }

    /**
     * 二方分享
     */
    class ConfigAdapter(private val textColor: Int, private val textSize: Int) :
        BaseQuickAdapter<ShareItemBean, QuickViewHolder>(LayoutIds.zs_view_share_item_2, null) {

        override fun convert(helper: QuickViewHolder, item: ShareItemBean?) {
            bindConfigItem(helper, item)
        }

        private fun bindConfigItem(helper: QuickViewHolder, item: ShareItemBean?) {
            item?.let {
                helper.setImageResource2(ViewIds.avatarId, it.resId)
                helper.setText3(ViewIds.nameId, it.name)
                helper.setTextColor3(ViewIds.nameId, textColor)
                (helper.getView(ViewIds.nameId) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize.toFloat())
                val badgeView = helper.getView(ViewIds.badgeId) as BadgeView

                // The badge is driven by badgeId: a non-empty id is given to the BadgeView and
                // shown, while a null or empty id hides it.
                if (!TextUtils.isEmpty(item.badgeId)) {
                    badgeView.setBadgeId(item.badgeId)
                    badgeView.visibility = View.VISIBLE
                } else {
                    badgeView.visibility = View.GONE
                }
            }

        }
    }

    /**
     * 用户样式分享
     */
    class UserAdapter(private val textColor: Int, private val textSize: Int) :
        BaseQuickAdapter<ShareUserItemBean, QuickViewHolder>(LayoutIds.zs_view_share_item_4, null) {
        override fun convert(helper: QuickViewHolder, item: ShareUserItemBean?) {
            bindUserItem(helper, item)
        }

        private fun bindUserItem(helper: QuickViewHolder, item: ShareUserItemBean?) {
            if (item == null) {
                return
            }

            val avatar = helper.getView(ViewIds.avatarId) as? YppImageView
            helper.setText3(ViewIds.nameId, item.nickname)
            helper.setTextColor3(ViewIds.nameId, textColor)
            (helper.getView(ViewIds.nameId) as TextView).setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize.toFloat())

            val onlineView = helper.getView(ViewIds.onlineId) as? LuxOnlinePoint
            (helper.getView(ViewIds.nameId) as? TextView)?.gravity = Gravity.CENTER
            // Circle avatars show the item's online state. Any other avatar type forces the
            // offline status and sets a custom corner radius only when it is above 0; otherwise
            // the view keeps its existing radius.
            if (avatar != null) {
                if (item.avatarType == ShareUserItemBean.AvatarType.CIRCLE) {
                    avatar.setShapeMode(1)
                    // 1 = online, 2 = offline
                    onlineView?.setOnlineStatus(if (item.online) 1 else 2)
                } else {
                    onlineView?.setOnlineStatus(2)
                    avatar.setShapeMode(2)
                    if (item.avatarCornerRadius > 0) {
                        avatar.setRadius(item.avatarCornerRadius)
                    }
                }
                // A positive resId takes precedence and loads the local resource. Otherwise the
                // placeholder color resource is set before the avatar URL loads.
                if (item.resId > 0) {
                    avatar.loadResource(item.resId)
                } else {
                    avatar.setPlaceholderResource(ColorRes.buttonColorRes)
                    avatar?.loadUrl(item.avatar)
                }
            }
        }
    }

    /**
     * The Builder holds every setting the panel reads in initView. Fields can be set directly or
     * through the chaining setters. build() hands this same instance to the panel, so changes made
     * after build but before the panel's view is created still apply.
     */
    class Builder(val shareModel: ShareModel?) {
        /**
         * 三方分享item
         */
        var items: MutableList<ShareItemBean> = ShareItemFactory.getDefaultShareItems(false)
        /**
         * 二方分享item
         */
        var configItems = mutableListOf<ShareItemBean>()
        /**
         * 用户分享列表
         */
        var userItems = mutableListOf<ShareUserItemBean>()
        /**
         * title标题
         */
        var title: String = "分享到"

        var cancelText: String = "取消"
        /**
         * This value is fixed here and read only by loadChannelItems.
         */
        private var channelType: Int = 1
        /**
         * Each color is resolved from its resource when the Builder is constructed; assigning a
         * field replaces it with a raw color int.
         */
        var titleColor: Int = getColorCompat(ColorRes.titleColorRes)
        var buttonTextColor = getColorCompat(ColorRes.textColorRes)
        var backgroundColor = getColorCompat(ColorRes.backgroundColorRes)
        var buttonColor = getColorCompat(ColorRes.buttonColorRes)
        var dividerColor = getColorCompat(ColorRes.dividerColorRes)
        var itemTextColor = getColorCompat(ColorRes.textColorRes)
        @Dimension
        var itemTextSize = 12
        /**
         * titleGone can be changed only through setTitleGone.
         */
        var titleGone = false
            private set
        var showButton = true

        var itemListener: ItemListener? = null
        var itemPositionListener: ItemPositionListener? = null
        var interceptor: ShareInterceptor? = null
        var configListener: ConfigListener? = null
        var configPositionListener: ConfigPositionListener? = null
        var userListener: UserListener? = null
        var cancelListener: CancelListener? = null

        fun setItemListener(itemListener: ItemListener?): Builder {
            this.itemListener = itemListener
            return this
        }

        fun setConfigListener(configListener: ConfigListener?): Builder {
            this.configListener = configListener
            return this
        }

        /**
         * items is replaced with the factory's default list, discarding any earlier setItems,
         * setChannelNames or setConfigOnly result.
         */
        fun useDefaultChannels(): Builder {
            items = ShareItemFactory.getDefaultShareItems(false)
            return this
        }

        /**
         * The lambda is wrapped in an ItemListener, replacing any listener set before; the config
         * variant below works the same way.
         */
        fun setOnShareItemClickListener(listener: (ShareItemBean?) -> Unit): Builder {
            itemListener = object : ItemListener {
                override fun onItemClick(item: ShareItemBean?) = listener(item)
            }
            return this
        }

        fun setOnConfigItemClickListener(listener: (ShareItemBean?) -> Unit): Builder {
            configListener = object : ConfigListener {
                override fun onConfigClick(item: ShareItemBean?) = listener(item)
            }
            return this
        }

        /**
         * channelType is always 1, so the check passes and items is replaced by the factory's list
         * for that type.
         */
        fun loadChannelItems(): Builder {
            if (channelType >= 0) {
                items = ShareItemFactory.getShareItemsWithTimelineAt(channelType)
            }
            return this
        }

        /**
         * The current items list is changed in place rather than replaced; a null argument keeps
         * the current items.
         */
        fun setItems(items: List<ShareItemBean>?): Builder {
            if (items != null) {
                this.items.clear()
                this.items.addAll(items)
            }
            return this
        }

        /**
         * A config-only panel lists no share targets, only the config items.
         */
        fun setConfigOnly(configOnly: Boolean): Builder {
            // Order matters: a later setItems, setChannelNames, useDefaultChannels or
            // loadChannelItems refills items and undoes this. Passing false keeps whatever items
            // are already present.
            if (configOnly) {
                items.clear()
            }
            return this
        }

        private var shareType = 0

        fun setShareType(shareType: Int): Builder {
            this.shareType = shareType
            return this
        }

        /**
         * Null keeps the current config items; otherwise they are replaced by the elements of the
         * given list.
         */
        fun setConfigItems(configItems: List<ShareItemBean>?): Builder {
            if (configItems != null) {
                this.configItems.clear()
                this.configItems.addAll(configItems)
            }
            return this
        }

        /**
         * The third-party items are replaced with those the factory builds for the given channel
         * names; null leaves them unchanged.
         */
        fun setChannelNames(channelNames: List<String>?): Builder {
            if (channelNames != null) {
                items.clear()
                items.addAll(ShareItemFactory.getShareItemsByChannels(channelNames))
            }
            return this
        }

        /**
         * Null keeps the default title, while an empty string is stored and shown as empty text.
         */
        fun setTitle(title: String?): Builder {
            if (title != null) {
                this.title = title
            }
            return this
        }

        fun setItemTextSize(@Dimension itemTextSize: Int): Builder {
            this.itemTextSize = itemTextSize
            return this
        }

        /**
         * Unlike the other setters, this returns nothing, so it cannot be chained and must be
         * called in its own statement before the panel's view is created.
         */
        fun setTitleGone(gone: Boolean) {
            titleGone = gone
        }

        /**
         * The panel keeps this builder and reads it in initView, so two panels built from one
         * builder share its listeners and model.
         */
        fun build(): SharePanel {
            return SharePanel(this)
        }
    }

    /**
     * Returning true suppresses navigation to the share route for that click; the item listeners
     * and dismissal still happen.
     */
    interface ShareInterceptor {
        fun intercept(item: ShareItemBean?, index: Int): Boolean
    }

    /**
     * 三方分享的点击事件
     */
    interface ItemListener {
        fun onItemClick(item: ShareItemBean?)
    }

    /**
     * 三方分享的点击事件(带位置信息)
     */
    interface ItemPositionListener {
        fun onIndexedItemClick(item: ShareItemBean?, index: Int)
    }

    /**
     * 二方分享的点击事件
     */
    interface ConfigListener {
        fun onConfigClick(item: ShareItemBean?)
    }

    /**
     * 二方分享的点击事件(带位置信息)
     */
    interface ConfigPositionListener {
        fun onIndexedConfigClick(item: ShareItemBean?, index: Int)
    }

    /**
     * 用户样式的点击事件
     */
    interface UserListener {
        fun onUserClick(user: ShareUserItemBean?, index: Int)
    }

    /**
     * 取消分享取消事件
     */
    interface CancelListener {
        fun onCancel()
    }

    /** 释放资源  */
    fun clearCache() {
        // The map is emptied, not dropped, so findCachedView reuses it and refills it from the
        // next view.
        viewCache?.clear()
    }

    /**
     * Clearing here drops references to the destroyed view hierarchy, so a recreated view is
     * looked up fresh instead of being served stale views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    /**
     * The cache is created on the first lookup and maps view ids to views found in the current
     * fragment view.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * The cached view for the id is returned, or it is found in the fragment's root and then
     * cached. A miss is not cached, so an id absent from the layout, or a call made before the
     * view exists, is searched again on each call and returns null.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = getView()?.findViewById<View>(id)
            if (view == null) {
                return null
            }
            viewCache!![id] = view
        }
        return view
    }
}
