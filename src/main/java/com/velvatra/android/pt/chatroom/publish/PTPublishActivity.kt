/*
 * Shows a composer where the user writes text with emoji and @-mentions, attaches up to 9 photos,
 * and returns everything to the caller through setResult. ARouter fills the route extras in
 * initPresenters. The init steps then wire the buttons, the text watcher and MentionEditor, the
 * photo grid, the panel controller and the keyboard popup. Last, the activity picks its starting
 * state: restore the stored draft, offer the carried-in content, or open the keyboard. The shared
 * PanelControllerImpl is switched between NONE, INPUT, EMOJI and MENTION by buttons, keyboard
 * callbacks, lifecycle methods and back press. Picked mention users travel through
 * ChatUserViewModel's LiveData to an observer that renders them into the EditText.
 */
package com.velvatra.android.pt.chatroom.publish

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.luxalbum.model.AlbumItem
import com.velvatra.android.pt.album.preview.PictureModel
import com.velvatra.android.pt.basechatroom.net.model.MentionFriendItemVO
import com.velvatra.android.pt.basehome.service.IPtCommunityDetailService
import com.velvatra.android.pt.chatroom.R
import com.velvatra.android.pt.chatroom.detail.ui.widget.ChatRoomEmotionRecyclerView
import com.velvatra.android.pt.chatroom.main.mention.PTChatMentionAdminDialog
import com.velvatra.android.pt.chatroom.main.model.PTChatUser
import com.velvatra.android.pt.chatroom.publish.model.MentionModel
import com.velvatra.android.pt.chatroom.publish.model.PublishDraftModel
import com.velvatra.android.pt.chatroom.publish.panel.EmojiPanel
import com.velvatra.android.pt.chatroom.publish.panel.InputPanel
import com.velvatra.android.pt.chatroom.publish.panel.MentionPanel
import com.velvatra.android.pt.chatroom.widget.panel.PanelType
import com.velvatra.android.pt.ui.dialog.PtCommunityDialogFragmentCommon
import com.velvatra.android.pt.ui.widget.PentaIconFontView
import com.velvatra.lux.base.BaseActivity
import com.velvatra.lux.utils.LuxShapeBuilder
import com.velvatra.lux.widget.button.LuxButton
import com.velvatra.tracker.annotation.TrackerDataInstrumented

import app.album3.AlbumAdapter
import app.album3.AlbumListener
import app.config.VersionConfig
import app.chatroom.PublishDraftStore
import app.emoji3.EmojiProcessor
import chat.panel.KeyboardPopup
import chat.panel.PanelControllerImpl
import chat.panel.PanelListener
import app.media.AlbumConfigFactory
import app.media.KeyboardHelper
import chat.mention.MentionCallback
import chat.mention.MentionEditor
import photo.AlbumItemTouchCallback
import photo.PhotoItemListener
import app.album2.AlbumPickerHelper
import media.save.AsyncResult
import app.ui.recycler.DividerDecoration
import span.ActionSpan
import app.analytics.ActionThrottle
import app.toast.ToastUtils2
import app.tracker.AutoTrackerHelper
import ui.util.ScreenUtils
import util.getColorCompat
import util.getStringById
import util.setInvisible
import util.toFloatValue
import util.toIntValue
import chatroom.viewmodel.ChatUserViewModel

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.Collections

@Route(path = "/ptchatroom/publish/dialog")
class PTPublishActivity : BaseActivity(), AlbumListener, PhotoItemListener, PanelListener,
    KeyboardPopup.KeyboardListener {

    /**
     * Text carried in by the caller. When useDraft is false and this is non-empty, it is offered
     * in a popup instead of being inserted. restoreDraft overwrites it with the draft's text.
     */
    @JvmField
    @Autowired
    var content: String? = null

    /**
     * Passed to the mention dialog and to every member-card lookup. Some call sites substitute a
     * fallback when it is null, and the observer's call site passes it unchanged.
     */
    @JvmField
    @Autowired
    var communityId: String? = null

    /**
     * When true, initInputState restores PublishDraftStore's draft instead of looking at content.
     */
    @JvmField
    @Autowired
    var useDraft: Boolean = false

    /**
     * Mention positions that belong to content. They colour the spans in the popup preview and are
     * rendered into the EditText only after the user accepts the content.
     */
    @JvmField
    @Autowired
    var mentionModel: MentionModel? = null

    /**
     * Created in initPanel. It receives this activity as listener only between onResume and
     * onPause, and is detached and nulled in onDestroy.
     */
    private var keyboardHelper: KeyboardPopup? = null
    /**
     * Becomes true only when the user taps the carried-in content popup. The send intent reports
     * it to the caller.
     */
    private var useContent = false
    /**
     * Kept so that onDestroy can dismiss a popup that is still showing, since a PopupWindow left
     * open past destruction leaks its window.
     */
    private var draftPopup: PopupWindow? = null
    /**
     * Created in initTextWatcher. Its mentionFriendItems are read for the 15-mention limit, for
     * the send result and for the saved draft.
     */
    private var mentionManager: MentionEditor? = null
    /**
     * Scoped to this activity by ViewModelProvider(this). Its chatUsers LiveData is the hand-off
     * between the mention dialog, which posts, and the observer registered in detachPresenters,
     * which renders.
     */
    private val viewModel: ChatUserViewModel by lazy {
        AppMethodBeat.i(27344)
        this.run {
            AppMethodBeat.i(27345)
            ViewModelProvider(this).get(ChatUserViewModel::class.java).also {
                AppMethodBeat.o(27345)
            }
        }.also {
            AppMethodBeat.o(27344)
        }
    }

    /**
     * Initial photo list: empty unless restoreDraft replaces it. All later edits go to
     * photoAdapter.items, so this field does not track deletions, moves or album picks.
     */
    private var selectedPhotos: ArrayList<AlbumItem> = ArrayList()
    /**
     * 相册图片列表的适配器。
     */
    private var photoAdapter: AlbumAdapter? = null

    /** 面板管理器（管理 表情/键盘/@面板 的切换） */
    private val panelManager: PanelControllerImpl = PanelControllerImpl()

    override fun getLayoutId(): Int {
        return R.layout.activity_pt_publish
    }

    /**
     * Order matters here: every step after inject reads injected fields, and initInputState must
     * come last because restoreDraft feeds photoAdapter and mentionManager, whose ?. calls would
     * silently skip the restored photos or mentions if those objects were still null.
     */
    override fun initPresenters() {
        AppMethodBeat.i(27361)
        super.initPresenters()
        ARouter.getInstance().inject(this)
        setContainerBackground()
        initSendButton()
        initTextWatcher()
        initPhotoList()
        bindListeners()
        initPanel()
        initInputState()
        AppMethodBeat.o(27361)
    }

    override fun detachPresenters() {
        AppMethodBeat.i(27362)
        super.detachPresenters()
        // Observer bound to this activity's lifecycle, so LiveData delivers a posted user only
        // while the activity is at least started, and delivers only the latest value.
        viewModel.chatUsers.observe(this, object : Observer<PTChatUser?> {
            override fun onChanged(chatUser: PTChatUser?) {
                AppMethodBeat.i(27335)
                this.onChatUserSelected(chatUser)
                AppMethodBeat.o(27335)
            }

            // Turns a picked user into a mention at the cursor. The range runs from selectionEnd
            // to selectionEnd plus the nickname length: cursor 4 with nickname "Ann" gives start
            // 4, end 7. An empty nickname or a cursor of -1 (no selection) adds nothing.
            private fun onChatUserSelected(chatUser: PTChatUser?) {
                AppMethodBeat.i(27336)
                if (chatUser == null) {
                    AppMethodBeat.o(27336)
                    return
                }
                // A null mention list counts as 0. With 15 or more mentions already present, it
                // shows the limit toast and adds nothing.
                if ((mentionManager?.mentionFriendItems?.size ?: 0) >= 15) {
                    ToastUtils2.showIconFont(getStringById(R.string.mention_limit_tip))
                    AppMethodBeat.o(27336)
                    return
                }
                val findStart = findViewById<EditText>(R.id.luxEditText).selectionEnd
                chatUser.nickname?.let { nickname ->
                    val findEnd = nickname.length + findViewById<EditText>(R.id.luxEditText).selectionEnd
                    if (findEnd > findStart && findStart > -1) {
                        mentionManager?.renderMentionsWithClick(
                            arrayListOf(MentionFriendItemVO(chatUser.uid, findStart, findEnd, nickname).apply {
                                // Marks the item as the all-admins mention when the picked entry
                                // carries that flag.
                                if (chatUser.mentionAllAdmins) {
                                    setMentionAllAdminsType()
                                }
                            })
                        ) {
                            // Clicking the rendered mention looks up the community detail service
                            // by route. If the lookup yields something other than
                            // IPtCommunityDetailService, the as? cast gives null and the click
                            // does nothing.
                            AppMethodBeat.i(27333)
                            AppMethodBeat.i(27334)
                            (ARouter.getInstance().build("/home/PtCommunityDetailService")
                                .navigation() as? IPtCommunityDetailService)?.openMemberCard(this@PTPublishActivity, communityId, chatUser.uid)
                            AppMethodBeat.o(27334)
                            AppMethodBeat.o(27333)
                        }
                    }
                }
                // Moves the cursor to the end whether or not a mention was added.
                findViewById<EditText>(R.id.luxEditText).setSelection(findViewById<EditText>(R.id.luxEditText).length())
                AppMethodBeat.o(27336)
            }
        })
        AppMethodBeat.o(27362)
    }

    private fun initInputState() {
        AppMethodBeat.i(27374)
        if (useDraft) {
            // 场景1：草稿回显
            restoreDraft()
        } else if (content?.isNotEmpty() == true) {
            // 场景2：带入内容，询问是否使用
            showDraftPopup()
        } else {
            // 场景3：默认状态，弹出键盘
            findViewById<EditText>(R.id.luxEditText).postDelayed({
                // Runs 500 ms later. It re-fetches the EditText and does nothing if findViewById
                // no longer finds it.
                AppMethodBeat.i(27321)
                if (findViewById<EditText>(R.id.luxEditText) == null) {
                    AppMethodBeat.o(27321)
                    return@postDelayed
                }
                panelManager.switchPanel(PanelType.INPUT)
                AppMethodBeat.o(27321)
            }, 500)
        }
        AppMethodBeat.o(27374)
    }

    // 恢复草稿内容
    private fun restoreDraft() {
        AppMethodBeat.i(27375)
        // If no draft is stored, nothing is restored and, unlike the default case, the keyboard is
        // not opened either.
        PublishDraftStore.getDraft()?.also { draft ->
            // 1. 恢复图片
            selectedPhotos = draft.photos ?: ArrayList()
            photoAdapter?.updateItems(selectedPhotos)
            // With null draft text, the cursor lands at 0.
            content = draft.content
            findViewById<EditText>(R.id.luxEditText).setText(content)
            findViewById<EditText>(R.id.luxEditText).setSelection(content?.length ?: 0)
            findViewById<EditText>(R.id.luxEditText).postDelayed({
                AppMethodBeat.i(27322)
                if (findViewById<EditText>(R.id.luxEditText) == null) {
                    AppMethodBeat.o(27322)
                    return@postDelayed
                }
                panelManager.switchPanel(PanelType.INPUT)
                AppMethodBeat.o(27322)
            }, 500)
            // Rendered after setText, so the stored mention positions refer to the restored text.
            // The click callback receives the mentioned uid and opens that member's card.
            mentionManager?.renderMentionsWithSelect(draft.mentionList) { uid ->
                AppMethodBeat.i(27323)
                AppMethodBeat.i(27324)
                (ARouter.getInstance().build("/home/PtCommunityDetailService")
                    .navigation() as? IPtCommunityDetailService)?.openMemberCard(
                    this@PTPublishActivity,
                    communityId ?: "",
                    uid
                )
                AppMethodBeat.o(27324)
                AppMethodBeat.o(27323)
            }
        }
        AppMethodBeat.o(27375)
    }

    /**
     * 设置容器背景（圆角）
     */
    private fun setContainerBackground() {
        AppMethodBeat.i(27376)
        // Only corner indices 0 and 1 get DEFAULT_CORNER_RADIUS, converted by toFloatValue. The
        // other corners keep the builder's default.
        val builder = LuxShapeBuilder()
        builder.setSolidColor(getColorCompat(R.color.publish_container_bg))
        builder.setCornerRadius(0, toFloatValue(DEFAULT_CORNER_RADIUS))
        builder.setCornerRadius(1, toFloatValue(DEFAULT_CORNER_RADIUS))
        val drawable = builder.build()
        findViewById<ConstraintLayout>(R.id.clContainer)
            .background = drawable
        AppMethodBeat.o(27376)
    }

    /**
     * 绑定各种点击事件。
     */
    private fun bindListeners() {
        AppMethodBeat.i(27384)
        // --- 面板管理器配置 ---
        val manager = panelManager
        // The three panels are registered with the controller, and this activity is added as its
        // listener, so every switchPanel call also reaches onPanelChanged.
        manager.setPanelContentView(findViewById<ConstraintLayout>(R.id.panelContainer))
        manager.setEditText(findViewById<EditText>(R.id.luxEditText))
        manager.registerPanel(findViewById<EmojiPanel>(R.id.emojiPanel))
        manager.registerPanel(findViewById<InputPanel>(R.id.inputPanel).apply {
            setEditText(findViewById<EditText>(R.id.luxEditText))
        })
        manager.registerPanel(findViewById<MentionPanel>(R.id.mentionPanel))
        manager.addPanelListener(this)

        // --- 其他按钮监听 ---
        // 箭头按钮
        findViewById<PentaIconFontView>(R.id.tvArrow)
            .apply {
                // Static 90° rotation. The RotateAnimation applied in onPanelChanged turns the
                // view further on top of this.
                setRotation(90F)
            }.setOnClickListener { view ->
                AppMethodBeat.i(27325)
                // A repeat click within ActionThrottle's default interval is only tracked and does
                // not switch panels.
                if (ActionThrottle.isWithinDefaultInterval()) {
                    AutoTrackerHelper.trackViewClick(view)
                    AppMethodBeat.o(27325)
                    return@setOnClickListener
                }
                // 切换输入面板（键盘）的显示状态
                if (manager.getPanelType() == PanelType.INPUT) {
                    manager.switchPanel(PanelType.NONE)
                } else {
                    manager.switchPanel(PanelType.INPUT)
                }
                AutoTrackerHelper.trackViewClick(view)
                AppMethodBeat.o(27325)
            }

        // 表情按钮
        findViewById<PentaIconFontView>(R.id.tv_emotion).setOnClickListener { view ->
            AppMethodBeat.i(27326)
            if (ActionThrottle.isWithinDefaultInterval()) {
                AutoTrackerHelper.trackViewClick(view)
                AppMethodBeat.o(27326)
                return@setOnClickListener
            }
            // Toggles between EMOJI and INPUT. From NONE or MENTION, it opens EMOJI.
            if (manager.getPanelType() == PanelType.EMOJI) {
                manager.switchPanel(PanelType.INPUT)
            } else {
                manager.switchPanel(PanelType.EMOJI)
            }
            AutoTrackerHelper.trackViewClick(view)
            AppMethodBeat.o(27326)
        }

        // 相册按钮：关闭面板并打开相册
        findViewById<PentaIconFontView>(R.id.tv_back).setOnClickListener { view ->
            AppMethodBeat.i(27327)
            // Panels are closed before the picker opens, so the picker is not started with the
            // keyboard or emoji grid still up.
            panelManager.switchPanel(PanelType.NONE)
            openAlbum()
            AutoTrackerHelper.trackViewClick(view)
            AppMethodBeat.o(27327)
        }

        // 发送按钮
        findViewById<LuxButton>(R.id.tvSend).setOnClickListener { view ->
            AppMethodBeat.i(27328)
            // The result carries the raw text, the adapter's current photo list, useContent, and a
            // MentionModel wrapping the live mention items. The draft store is not touched on
            // send.
            val intent = Intent()
            intent.putExtra("text", findViewById<EditText>(R.id.luxEditText).text?.toString())
            intent.putExtra("imageParcelableList", photoAdapter?.items)
            intent.putExtra("useContent", useContent)
            intent.putExtra("mentionModel", MentionModel().also {
                it.list = mentionManager?.mentionFriendItems
            })
            setResult(Activity.RESULT_OK, intent)
            finish()
            AutoTrackerHelper.trackViewClick(view)
            AppMethodBeat.o(27328)
        }

        // 绑定表情网格到输入框
        findViewById<ChatRoomEmotionRecyclerView>(R.id.rv_emotion_grid).setupEmotionGrid(
            findViewById<EditText>(R.id.luxEditText),
            ScreenUtils.getScreenWidth(),
            toIntValue(298)
        )
        // 删除键：向输入框发送退格事件
        findViewById<FrameLayout>(R.id.fl_hide_softkey).setOnClickListener { view ->
            AppMethodBeat.i(27329)
            // Dispatches only an ACTION_DOWN for KEYCODE_DEL, which the EditText handles as one
            // backspace at the cursor. That backspace also goes through the TextWatcher.
            val ev = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
            findViewById<EditText>(R.id.luxEditText).dispatchKeyEvent(ev)
            AutoTrackerHelper.trackViewClick(view)
            AppMethodBeat.o(27329)
        }
        AppMethodBeat.o(27384)
    }

    /**
     * 初始化键盘弹出监听
     */
    private fun initPanel() {
        AppMethodBeat.i(27385)
        // KeyboardPopup is built over flPanel. It reports to onKeyboardShown/onKeyboardHidden once
        // onResume sets the listener.
        keyboardHelper = KeyboardPopup(this, findViewById<FrameLayout>(R.id.flPanel))
        AppMethodBeat.o(27385)
    }

    /**
     * Rebuilds the list without the item at position: [a, b, c] with position 1 becomes [a, c]. An
     * out-of-range position removes nothing. The send button is refreshed because removing the
     * last photo can disable it.
     */
    override fun onDeleteClick(position: Int) {
        AppMethodBeat.i(27365)
        val remaining = ArrayList<AlbumItem>()
        photoAdapter?.items?.let {
            it.forEachIndexed { index, item ->
                if (index != position) {
                    remaining.add(item)
                }
            }
        }
        photoAdapter?.updateItems(remaining)
        updateSendButton()
        AppMethodBeat.o(27365)
    }

    /**
     * 初始化关闭按钮（有内容时询问是否保存草稿）
     */
    private fun initSendButton() {
        AppMethodBeat.i(27377)
        // Although wired in initSendButton, this is the close button. It snapshots text, photos
        // and mentions into a draft and asks to save it only when there is text or at least one
        // photo. The text check is not trimmed, so whitespace-only text still prompts even though
        // send is disabled.
        findViewById<PentaIconFontView>(R.id.tv_more_send).setOnClickListener { view ->
            AppMethodBeat.i(27330)
            PublishDraftModel().also { draft ->
                draft.content = findViewById<EditText>(R.id.luxEditText).text?.toString()
                draft.photos = photoAdapter?.items
                draft.mentionList = mentionManager?.mentionFriendItems
                if (draft.content?.isNotEmpty() == true || draft.photos?.isNotEmpty() == true) {
                    showSaveDraftDialog(draft)
                } else {
                    finish()
                }
            }
            AutoTrackerHelper.trackViewClick(view)
            AppMethodBeat.o(27330)
        }
        AppMethodBeat.o(27377)
    }

    /**
     * Called by the adapter's add cell and opens the same picker as the album button.
     */
    override fun onAddClick() {
        AppMethodBeat.i(27364)
        openAlbum()
        AppMethodBeat.o(27364)
    }


    // 相册选择回调：onResult 更新图片，其余回调交给空实现的代理
    internal class AlbumPickCallback(private val activity: PTPublishActivity) :
        AsyncResult.Callback<List<AlbumItem>> {

        /**
         * A single shared handler whose invoke does nothing. Both forwarded methods return
         * nothing, so its result is never used.
         */
        private object NoOpProxyHandler : InvocationHandler {
            init {
                AppMethodBeat.i(27338)
                AppMethodBeat.o(27338)
            }

            override fun invoke(proxy: Any?, method: Method?, args: Array<out Any>?) {
                AppMethodBeat.i(27337)
                AppMethodBeat.o(27337)
            }
        }

        /**
         * Proxy that implements AsyncResult.Callback through NoOpProxyHandler. onError and
         * onFinish are forwarded here and therefore have no effect.
         */
        private val callback: AsyncResult.Callback<List<AlbumItem>>

        init {
            AppMethodBeat.i(27341)
            callback = Proxy.newProxyInstance(
                AsyncResult.Callback::class.java.classLoader,
                arrayOf(AsyncResult.Callback::class.java),
                NoOpProxyHandler
            ) as AsyncResult.Callback<List<AlbumItem>>
            AppMethodBeat.o(27341)
        }

        /**
         * A null list leaves the photos unchanged. The send button is refreshed either way. A
         * non-null list replaces the adapter items entirely rather than appending.
         */
        fun onPhotosSelected(list: List<AlbumItem>?) {
            AppMethodBeat.i(27339)
            list?.let { activity.photoAdapter?.updateItems(it) }
            activity.updateSendButton()
            AppMethodBeat.o(27339)
        }

        override fun onResult(data: List<AlbumItem>?) {
            AppMethodBeat.i(27340)
            onPhotosSelected(data)
            AppMethodBeat.o(27340)
        }

        override fun onError(error: Throwable) {
            AppMethodBeat.i(27342)
            callback.onError(error)
            AppMethodBeat.o(27342)
        }

        override fun onFinish() {
            AppMethodBeat.i(27343)
            callback.onFinish()
            AppMethodBeat.o(27343)
        }
    }


    /**
     * 初始化图片列表
     */
    private fun initPhotoList() {
        AppMethodBeat.i(27381)
        // The adapter reports deletes, adds, clicks and moves back to this activity through its
        // AlbumListener and PhotoItemListener overrides.
        photoAdapter = AlbumAdapter(this)
        findViewById<RecyclerView>(R.id.rvPhotos).apply {
            // Three-column grid with 8-unit spacing (converted by toIntValue) and no spacing on
            // the outer edges.
            layoutManager = GridLayoutManager(this@PTPublishActivity, 3)
            val decorationBuilder = DividerDecoration.Builder(this@PTPublishActivity)
            decorationBuilder.setIncludeEdges(false)
            decorationBuilder.setDividerSize(toIntValue(8))
            decorationBuilder.setSpacing(toIntValue(8))
            addItemDecoration(decorationBuilder.build())
            adapter = photoAdapter
        }
        // Drag support comes from AlbumItemTouchCallback, which is given this activity.
        ItemTouchHelper(AlbumItemTouchCallback(this)).attachToRecyclerView(findViewById<RecyclerView>(R.id.rvPhotos))
        // Shows the initial list (empty at this point) and sets the send button's starting state.
        photoAdapter?.updateItems(selectedPhotos)
        updateSendButton()
        AppMethodBeat.o(27381)
    }

    /**
     * 初始化输入框文本监听。
     */
    private fun initTextWatcher() {
        AppMethodBeat.i(27380)
        // Caps the text at 3000 characters, opens the mention dialog on a typed '@', applies emoji
        // styling to the changed range, and updates the remaining-characters counter and the send
        // button.
        findViewById<EditText>(R.id.luxEditText).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            private var startPos: Int = 0
            private var countValue: Int = 0
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                AppMethodBeat.i(27331)
                // Saved so that afterTextChanged styles only the range just changed.
                startPos = start
                countValue = count
                val length = s?.length ?: 0
                // Above 3000 characters, the text is cut to its first 3000 and the cursor is
                // placed at the end. The setText call re-enters this watcher with length 3000,
                // which does not pass the check again.
                if (length > 3000) {
                    ToastUtils2.showIconFont(R.string.content_limit_tip)
                    findViewById<EditText>(R.id.luxEditText).setText(
                        s?.subSequence(
                            0,
                            3000
                        )
                    )
                    findViewById<EditText>(R.id.luxEditText).setSelection(3000)
                }

                // Only single-character insertions at the end are checked. The '@' must be the
                // character just typed, so an '@' typed in the middle does not open the dialog.
                if (count == 1 && start + count == (s?.length ?: 0)) {  // 单个字符添加时
                    // 检查是否是@符号输入
                    s?.lastOrNull()?.takeIf { it == '@' }?.let {
                        // Example: typing '@' after "hi" gives start 2, count 1 and length 3. The
                        // first check holds, the last character is '@', and before is 0, so the
                        // dialog opens.
                        if (s != null && before < s.length) {
                            showMentionDialog()
                        }
                    }
                }
                AppMethodBeat.o(27331)
            }

            override fun afterTextChanged(s: Editable?) {
                AppMethodBeat.i(27332)
                // 应用emoji样式
                EmojiProcessor.applyEmojiToEditable(s, startPos, countValue)
                // Floored at 0. For example, 2992 characters leave 8.
                val leftCount = maxOf(3000 - s.toString().length, 0)
                findViewById<TextView>(R.id.tvNum).setText(leftCount.toString())
                // setInvisible is given leftCount > 10, so the counter's state flips once 10 or
                // fewer characters remain.
                findViewById<TextView>(R.id.tvNum).setInvisible(leftCount > 10)
                updateSendButton()
                AppMethodBeat.o(27332)
            }
        })
        // Attached after the activity's own watcher. Its mention list is the one read on send, on
        // close and by the observer's limit check.
        mentionManager = MentionEditor(findViewById<EditText>(R.id.luxEditText))
        mentionManager?.initEditor()
        AppMethodBeat.o(27380)
    }

    override fun onPhotoMoved(fromPosition: Int, targetPosition: Int) {
        AppMethodBeat.i(27367)
        // Swaps the two positions in the adapter's list, then tells the RecyclerView so the row
        // animates to its new slot.
        Collections.swap(photoAdapter?.items, fromPosition, targetPosition)
        photoAdapter?.notifyItemMoved(fromPosition, targetPosition)
        AppMethodBeat.o(27367)
    }

    /**
     * 打开选择图片的相册
     */
    private fun openAlbum() {
        AppMethodBeat.i(27382)
        // The picker config is handed the current photos. The result comes back through
        // AlbumPickCallback, with a maximum of 9 images.
        AlbumConfigFactory.createAlbumConfig().apply {
            setData(this@PTPublishActivity.photoAdapter?.items)
            setNextStepString(getStringById(R.string.album_next_step))
        }.also {
            AlbumPickerHelper.pickImages(
                this,
                9,
                it.build()
            ).setCallback(
                AlbumPickCallback(this)
            )
        }
        AppMethodBeat.o(27382)
    }

    /**
     * 预览图片
     */
    private fun previewPhoto(index: Int) {
        AppMethodBeat.i(27383)
        // Each photo is previewed through its cropUri. The list order matches the adapter, so
        // index selects the tapped photo.
        val modelList = ArrayList<PictureModel>()
        photoAdapter?.items?.forEach { item ->
            modelList.add(PictureModel().apply {
                uri = item.cropUri
            })
        }
        ARouter.getInstance().build("/album/previewPicture")
            .withParcelableArrayList("data", modelList)
            .withInt("position", index)
            .navigation()
        AppMethodBeat.o(27383)
    }

    /**
     * 显示@好友对话框
     */
    private fun showMentionDialog() {
        AppMethodBeat.i(27388)
        // 切换到 MENTION 面板
        panelManager.switchPanel(PanelType.MENTION)
        findViewById<EditText>(R.id.luxEditText).postDelayed({
            AppMethodBeat.i(27348)
            if (findViewById<EditText>(R.id.luxEditText) == null) {
                AppMethodBeat.o(27348)
                return@postDelayed
            }
            val dialog = PTChatMentionAdminDialog.newInstance(communityId)
            // Registers the dialog's listener for a picked user and for cancel.
            dialog.listener = (object : MentionCallback {
                /**
                 * 用户在对话框中进行选择时调用。
                 *
                 * @param user 被选中的用户信息。
                 */
                override fun onUserSelected(user: PTChatUser) {
                    AppMethodBeat.i(27346)
                    // Only the trailing '@' is removed, since removeSuffix does nothing when the
                    // text does not end with it. The cursor then goes to the end.
                    dialog.dismiss()

                    // 移除输入框中的@字符
                    findViewById<EditText>(R.id.luxEditText).setText(
                        findViewById<EditText>(R.id.luxEditText).text?.removeSuffix("@")
                    )
                    findViewById<EditText>(R.id.luxEditText).setSelection(findViewById<EditText>(R.id.luxEditText).length())

                    // postValue delivers on the main thread afterwards, so the observer places the
                    // mention at the cursor set just above.
                    viewModel.chatUsers.postValue(user)
                    AppMethodBeat.o(27346)
                }

                /**
                 * 用户取消选择时调用。
                 */
                override fun onCancelled() {
                    AppMethodBeat.i(27347)
                    // Cancelling returns to the keyboard.
                    panelManager.switchPanel(PanelType.INPUT)
                    AppMethodBeat.o(27347)
                }
            })
            dialog.showDialog(supportFragmentManager)
            AppMethodBeat.o(27348)
        }, 150)
        AppMethodBeat.o(27388)
    }

    /**
     * 面板变化回调
     */
    override fun onPanelChanged(panelType: PanelType) {
        AppMethodBeat.i(27368)
        // 切换箭头按钮的旋转动画
        val animation = RotateAnimation(
            if (panelType == PanelType.NONE) 0f else 180f,
            if (panelType == PanelType.NONE) 180f else 0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = 300
        animation.fillAfter = true
        findViewById<PentaIconFontView>(R.id.tvArrow).startAnimation(animation)

        // 切换表情面板图标
        if (panelType == PanelType.EMOJI) {
            findViewById<PentaIconFontView>(R.id.tv_emotion).setText(R.string.icon_keyboard)
        } else {
            findViewById<PentaIconFontView>(R.id.tv_emotion).setText(R.string.icon_emoji)
        }
        AppMethodBeat.o(27368)
    }

    /**
     * 显示带入内容的弹出窗口
     */
    private fun showDraftPopup() {
        AppMethodBeat.i(27386)
        // After 500 ms it opens the keyboard, then shows a preview popup below fl_root_panel. The
        // user can tap the preview to accept the content or close it.
        findViewById<EditText>(R.id.luxEditText).postDelayed({
            AppMethodBeat.i(27354)
            if (findViewById<EditText>(R.id.luxEditText) == null) {
                AppMethodBeat.o(27354)
                return@postDelayed
            }

            panelManager.switchPanel(PanelType.INPUT)

            val view = LayoutInflater.from(this).inflate(R.layout.popup_publish_content, null)
            view.findViewById<TextView>(R.id.tv_pls_jump_msg)?.let { tvContent ->
                val combinedContent = content?.let { "$it " } ?: ""
                tvContent.text = EmojiProcessor.spanText(combinedContent).apply {
                    mentionModel?.list?.forEach { item ->
                        val color = if (item.isExternalLink()) {
                            // 外链提及使用链接颜色
                            getColorCompat(R.color.mention_link)
                        } else {
                            // 普通提及使用默认颜色
                            VersionConfig.version
                        }
                        // The same colour is passed for all three arguments, and the span's click
                        // does nothing, so it only colours the mention.
                        val span = MentionClickableSpan(
                            color,
                            color,
                            color
                        )
                        // Non-link mentions cover one extra character. For example, with content
                        // "hi @Ann" (length 7), start 3 and end 6 become end 7. Since 7 ≤ 7, the
                        // span covers 3–7, and a range past content's length is skipped.
                        val end = if (item.isExternalLink()) item.end else item.end + 1  // 包含@符号
                        // 校验位置是否有效
                        val currentContent = content
                        if (currentContent != null && end <= currentContent.length) {
                            setSpan(
                                span,
                                item.start,
                                end,  // 包含@符号
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                    }
                }
            }
            val popupWindow = PopupWindow()
            draftPopup = popupWindow
            // measure(0, 0) measures unconstrained. The popup is as wide as its content but never
            // wider than the screen.
            view.measure(0, 0)
            popupWindow.width = Math.min(view.measuredWidth, ScreenUtils.getScreenWidth())
            popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
            popupWindow.contentView = view
            popupWindow.showAsDropDown(findViewById<View>(R.id.fl_root_panel), 0, 0, 0)
            view.findViewById<View>(R.id.ll_content)?.setOnClickListener { clickedView ->
                AppMethodBeat.i(27351)
                popupWindow.dismiss()
                // Accepting fills the EditText with content, renders mentionModel's mentions onto
                // it, and sends useContent = true with the result.
                useContent = true
                findViewById<EditText>(R.id.luxEditText).setText(content)
                mentionManager?.renderMentionsWithSelect(mentionModel?.list) {
                    AppMethodBeat.i(27349)
                    AppMethodBeat.i(27350)
                    (ARouter.getInstance().build("/home/PtCommunityDetailService")
                        .navigation() as? IPtCommunityDetailService)?.openMemberCard(
                        this@PTPublishActivity,
                        communityId ?: "",
                        it
                    )
                    AppMethodBeat.o(27350)
                    AppMethodBeat.o(27349)
                }
                findViewById<EditText>(R.id.luxEditText).apply { setSelection(text?.length ?: 0) }
                AutoTrackerHelper.trackViewClick(clickedView)
                AppMethodBeat.o(27351)
            }
            view.findViewById<View>(R.id.ivDraftClose)
                ?.setOnClickListener(PopupDismissListener(popupWindow))
            AppMethodBeat.o(27354)
        }, 500)
        AppMethodBeat.o(27386)
    }

    /**
     * 显示保存草稿对话框
     */
    private fun showSaveDraftDialog(draft: PublishDraftModel) {
        AppMethodBeat.i(27378)
        val builder = PtCommunityDialogFragmentCommon.Builder()
        builder.setTitle(getStringById(R.string.save_draft_title))
        builder.setCancelText(getStringById(R.string.draft_discard))
        builder.setConfirmText(getStringById(R.string.draft_save))
        // Both choices finish the activity without setResult, so the caller receives
        // Activity.RESULT_CANCELED.
        builder.setConfirmClick {
            AppMethodBeat.i(27355)
            AppMethodBeat.i(27356)
            // 保存草稿
            PublishDraftStore.saveDraft(draft)
            finish()
            AppMethodBeat.o(27356)
            AppMethodBeat.o(27355)
        }
        builder.setCancelClick {
            AppMethodBeat.i(27357)
            AppMethodBeat.i(27358)
            // 直接关闭
            PublishDraftStore.clearDraft() // 清空草稿
            finish()
            AppMethodBeat.o(27358)
            AppMethodBeat.o(27357)
        }
        builder.show(supportFragmentManager)
        AppMethodBeat.o(27378)
    }


    /**
     * 更新发送按钮状态
     */
    private fun updateSendButton() {
        AppMethodBeat.i(27387)
        // Enabled when the trimmed text is non-empty or at least one photo is attached. Whitespace
        // alone with no photos leaves it disabled.
        findViewById<LuxButton>(R.id.tvSend).isEnabled =
            (findViewById<EditText>(R.id.luxEditText).text?.trim()?.isNotEmpty() ?: false) ||
                    (photoAdapter?.items?.isNotEmpty() ?: false)
        AppMethodBeat.o(27387)
    }


    override fun onPhotoClick(position: Int) {
        AppMethodBeat.i(27366)
        previewPhoto(position)
        AppMethodBeat.o(27366)
    }


    /**
     * Used for the popup's close icon. It only dismisses the given window.
     */
    class PopupDismissListener(private val window: PopupWindow) : View.OnClickListener {

        @TrackerDataInstrumented
        override fun onClick(v: View) {
            AppMethodBeat.i(27352)
            window.dismiss()
            AutoTrackerHelper.trackViewClick(v)
            AppMethodBeat.o(27352)
        }
    }

    /**
     * Only normalColor and pressedColor reach ActionSpan. Its click handler does nothing.
     */
    class MentionClickableSpan(colorId: Int, normalColor: Int, pressedColor: Int) :
        ActionSpan(normalColor, pressedColor) {
        override fun onClick(widget: View?, content: String) {
            AppMethodBeat.i(27353)
            AppMethodBeat.o(27353)
        }
    }

    /**
     * Corner radius before toFloatValue conversion, used in setContainerBackground.
     */
    private val DEFAULT_CORNER_RADIUS: Int = 16

    override fun onKeyboardShown(keyboardHeight: Int) {
        AppMethodBeat.i(27369)
        // Any keyboard appearance forces the INPUT panel, even from EMOJI or MENTION.
        if (panelManager.getPanelType() != PanelType.INPUT) {
            panelManager.switchPanel(PanelType.INPUT)
        }
        AppMethodBeat.o(27369)
    }

    override fun onKeyboardHidden() {
        AppMethodBeat.i(27370)
        // A hide reported within the throttle interval is ignored. Otherwise only an INPUT panel
        // collapses to NONE, and a hide while EMOJI or MENTION shows leaves that panel alone.
        if (ActionThrottle.isWithinDefaultInterval()) {
            AppMethodBeat.o(27370)
            return
        }
        if (panelManager.getPanelType() == PanelType.INPUT) {
            panelManager.switchPanel(PanelType.NONE)
        }
        AppMethodBeat.o(27370)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(27360)
        super.onCreate(savedInstanceState)
        // 窗口不随输入法调整
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        AppMethodBeat.o(27360)
    }

    override fun onResume() {
        AppMethodBeat.i(27371)
        super.onResume()
        // Paired with clearListener in onPause, so keyboard callbacks arrive only while the
        // activity is resumed.
        keyboardHelper?.setListener(this)
        AppMethodBeat.o(27371)
    }

    override fun onPause() {
        AppMethodBeat.i(27372)
        super.onPause()
        keyboardHelper?.clearListener()
        // 关闭所有面板
        if (panelManager.getPanelType() != PanelType.MENTION) {
            panelManager.switchPanel(PanelType.NONE)
        }
        AppMethodBeat.o(27372)
    }

    override fun onDestroy() {
        AppMethodBeat.i(27373)
        // 移除面板监听
        panelManager.removePanelListener(this)
        draftPopup?.dismiss()
        draftPopup = null
        keyboardHelper?.detach()
        // 手动关闭输入法
        if (KeyboardHelper.isKeyboardActive()){
            KeyboardHelper.hideKeyboard(findViewById<EditText>(R.id.luxEditText))
        }
        keyboardHelper = null
        super.onDestroy()
        AppMethodBeat.o(27373)
    }

    override fun isStateLayoutEnabled(): Boolean {
        return true
    }

    override fun isLightStatusBar(): Boolean {
        return false
    }


    override fun onBackPressed() {
        AppMethodBeat.i(27363)
        // The first back press closes any visible panel. With none visible, it runs the close
        // button's logic (draft prompt or finish). super is never called, so back never finishes
        // the activity directly.
        if (panelManager.isPanelVisible) {
            panelManager.switchPanel(PanelType.NONE)
        }else{
            // 判断是否需要弹出草稿弹窗
            findViewById<PentaIconFontView>(R.id.tv_more_send).performClick()
        }
        AppMethodBeat.o(27363)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
