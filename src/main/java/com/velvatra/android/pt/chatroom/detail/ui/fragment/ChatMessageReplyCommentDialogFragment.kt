/*
 * A bottom-anchored, full-width dialog where the user writes a reply to a chat message or comment,
 * with an emoji panel, @-mention picking, a 140-character counter and a send button. newInstance
 * packs the ids and optional mention placeholders into the arguments, onCreateView and onResume
 * ask for the keyboard, and onActivityCreated builds the keyboard/panel helper before calling
 * setupViews to wire the edit text, watcher and buttons. Sending goes through submitComment and
 * sendComment into a ChatMessageDetailViewModel shared with the parent fragment or activity. Views
 * are reached only through findCachedViewById, so each view lookup works only after the view
 * exists and until onDestroyView clears the cache.
 */
package com.velvatra.android.pt.chatroom.detail.ui.fragment

import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import app.check.MentionInputHelper
import app.check.RegexUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.ui.widget.dialog.BaseDialogFragment
import com.velvatra.android.pt.basechatroom.net.model.MentionFriendItemVO
import com.velvatra.android.pt.basehome.service.IPtCommunityDetailService
import com.velvatra.android.pt.chatroom.detail.model.ChatMessageDetailPlaceHolderInfoBean
import com.velvatra.android.pt.chatroom.detail.ui.widget.ChatRoomEmotionRecyclerView
import com.velvatra.android.pt.chatroom.detail.ui.widget.RemoveSpanEditText
import com.velvatra.android.pt.ui.widget.PentaIconFontView
import com.velvatra.lux.component.keyboard.view.panel.LuxPanelView
import com.velvatra.lux.utils.LuxShapeBuilder
import com.velvatra.lux.widget.button.LuxButton
import com.velvatra.tracker.annotation.TrackerDataInstrumented
import app.emoji3.EmojiProcessor
import ui.holder.KeyboardListener
import listener.PlayerCallback
import chat.mention.MentionEditor
import android.text.method.LinkMovementMethod
import panel.KeyboardPanelHelper
import app.res.ids.ColorIds
import app.res.ids.IdResources
import app.res.ids.LayoutRes2
import app.res.ids.StringRes2
import app.tracker.AutoTrackerHelper
import ui.binding.BindingTrigger
import app.util4.ResourceUtils
import ui.util.ScreenUtils
import app.chatroom3.ChatMessageDetailViewModel
import viewutil.TouchAreaHelper
import java.util.ArrayList

class ChatMessageReplyCommentDialogFragment : BaseDialogFragment(), DialogInterface.OnKeyListener {
    /**
     * Reads "communityId" from the arguments on first use and keeps it, with an empty string when
     * the key or the arguments are missing. Each opened trace number is closed in reverse order
     * before the value is returned.
     */
    private val communityIdLazy = lazy {
        AppMethodBeat.i(18880);
        AppMethodBeat.i(18881);
        val string = arguments?.getString("communityId") ?: ""
        AppMethodBeat.o(18881);
        AppMethodBeat.o(18880);
        string
    }

    /**
     * Posted with a 100 ms delay from onResume on the emoji icon and removed from it in onDestroy.
     * It moves focus to the edit text only while the emoji icon is not selected, so the keyboard
     * is not pulled up over an open emoji panel.
     */
    private val focusRunnable = Runnable {
        AppMethodBeat.i(18992);
        (findCachedViewById(IdResources.iftEmoji) as PentaIconFontView?)?.let { emojiView ->
            (findCachedViewById(IdResources.writeComment) as RemoveSpanEditText?)?.apply {
                if (!emojiView.isSelected) {
                    isFocusable = true
                    isFocusableInTouchMode = true
                    findFocus()
                    requestFocus()
                }
            }
        }
        AppMethodBeat.o(18992);
    }

    /**
     * Kept so onDestroy can detach the same watcher instance that setupViews added.
     */
    private var textWatcher: TextWatcher? = null

    /**
     * Set in setupViews; onDestroy releases it and sets it back to null.
     */
    private var keyboardListener: KeyboardListener? = null
    /**
     * Built at most once, in onActivityCreated; onKeyboardHide resets it when the emoji icon isn't
     * selected.
     */
    private var keyboardPanel: KeyboardPanelHelper? = null
    /**
     * Scoped to the parent fragment when there is one, otherwise to the activity, so the reply
     * result and the sent comment go to that owner.
     */
    private var viewModel: ChatMessageDetailViewModel? = null
    /**
     * Wraps the edit text; the mention picker fills it and sendComment reads its mention items.
     */
    private var mentionHelper: MentionEditor?=null
    /**
     * The activity's soft input mode before the panel first changed it; null means nothing to
     * restore. onDestroy restores and clears it.
     */
    private var originalSoftInputMode: Int? = null

    // Views looked up by id, kept until the view is destroyed
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Attaches the key listener and builds the panel helper only while the dialog exists and the
     * activity isn't finishing; setupViews runs in every case and makes its own activity check.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        AppMethodBeat.i(19010)
        super.onActivityCreated(savedInstanceState)
        val activity = activity

        if (dialog != null && activity != null && !activity.isFinishing) {
            dialog!!.setOnKeyListener(this)
            if (keyboardPanel == null) {
                val builder = KeyboardPanelHelper.Builder(activity.window, rootView)
                builder.addListener(object : PlayerCallback {
                            override fun onTrackChanged(panelView: BindingTrigger?) {
                                AppMethodBeat.i(18982)
                                // On each panel change the emoji grid is bound to the edit text
                                // again and the activity window is set to ADJUST_NOTHING, so the
                                // activity is not resized or panned while the panel is on screen.
                                val mRoot = findCachedViewById(IdResources.recyclerView) as ChatRoomEmotionRecyclerView
                                mRoot.setupEmotionGrid(findCachedViewById(IdResources.writeComment) as RemoveSpanEditText?)
                                // Saved only on the first change; later changes would otherwise
                                // store ADJUST_NOTHING and onDestroy would restore that instead of
                                // the real mode.
                                if (originalSoftInputMode == null) {
                                    originalSoftInputMode = activity.window.attributes.softInputMode
                                }
                                activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                                if (panelView is LuxPanelView) {
                                    val mTvEmoji = findCachedViewById(IdResources.iftEmoji) as PentaIconFontView?
                                    if (mTvEmoji != null) {
                                        // The emoji icon is selected exactly when the emotion
                                        // panel is the one shown; its text is reset to the same
                                        // icon string in both cases.
                                        mTvEmoji.isSelected = panelView.id == IdResources.emotionPanel
                                        mTvEmoji.setText(StringRes2.emojiIconText)
                                    }
                                }
                                AppMethodBeat.o(18982);
                            }

                            override fun onPlayerStateChanged(panelView: BindingTrigger?, portrait: Boolean, oldWidth: Int, oldHeight: Int, width: Int, height: Int) {
                                AppMethodBeat.i(18980);
                                // Only the emotion panel reacts to a size change, passing the new
                                // width and height to the emoji grid.
                                if (panelView is LuxPanelView) {
                                    when (panelView.id) {
                                        IdResources.emotionPanel -> {
                                            val mRoot = findCachedViewById(IdResources.recyclerView) as ChatRoomEmotionRecyclerView?
                                            mRoot?.setupEmotionGrid(findCachedViewById(IdResources.writeComment) as RemoveSpanEditText?, width, height)
                                        }
                                    }
                                }
                                AppMethodBeat.o(18980);
                            }

                            // Both panel start and stop clear the emoji icon's selection.
                            override fun onStart() {
                                AppMethodBeat.i(18984);
                                (findCachedViewById(IdResources.iftEmoji) as PentaIconFontView?)?.apply {
                                    isSelected = false
                                    setText(StringRes2.emojiIconText)
                                }
                                AppMethodBeat.o(18984);
                            }

                            override fun onStop() {
                                AppMethodBeat.i(18983);
                                (findCachedViewById(IdResources.iftEmoji) as PentaIconFontView?)?.apply {
                                    isSelected = false
                                    setText(StringRes2.emojiIconText)
                                }
                                AppMethodBeat.o(18983);
                            }

                        })
                builder.setLogEnabled(false)
                keyboardPanel = builder.build(true)
            }
        }
        setupViews()
        AppMethodBeat.o(19010);
    }

    override fun getLayoutId(): Int {
        return LayoutRes2.dialogReplyComment
    }

    /**
     * Asks the dialog window to resize above the keyboard and to show the keyboard on open; this
     * runs before the base class inflates the layout, and onResume repeats it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(19009);
        if (activity != null && dialog != null) {
            dialog!!.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
        val inflate = super.onCreateView(inflater, container, savedInstanceState)
        AppMethodBeat.o(19009);
        return inflate
    }

    /**
     * Restores the activity's soft input mode saved by the panel callback, then detaches the
     * watcher, releases the keyboard listener and drops any pending focus runnable.
     */
    override fun onDestroy() {
        AppMethodBeat.i(19015);
        super.onDestroy()
        originalSoftInputMode?.let { mode ->
            activity?.window?.setSoftInputMode(mode)
            originalSoftInputMode = null
        }
        (findCachedViewById(IdResources.writeComment) as RemoveSpanEditText?)?.apply {
            removeTextChangedListener(textWatcher)
        }
        keyboardListener?.apply {
            release()
            keyboardListener = null
        }
        (findCachedViewById(IdResources.iftEmoji) as PentaIconFontView?)?.removeCallbacks(focusRunnable)
        AppMethodBeat.o(19015);
    }

    /**
     * Passes false, so the count is the plain String length: "ab@c" counts 4.
     */
    private fun countChars(str: String): Int {
        AppMethodBeat.i(19019);
        val countCharsMixed = countCharsMixed(str, false)
        AppMethodBeat.o(19019);
        return countCharsMixed
    }

    // Chinese characters count as one, all others as half
    @Suppress("NAME_SHADOWING")
    fun countCharsMixed(input: String, isDiffZhAndEn: Boolean): Int {
        AppMethodBeat.i(19020);
        if (!isDiffZhAndEn) {
            val length = input.length
            AppMethodBeat.o(19020);
            return length
        }

        var countZh = 0
        var countEn = 0

        input.split("").forEach {
            if (RegexUtils.isChinese(it)) {
                countZh++
            } else {
                countEn++
            }
        }
        val countChars = countZh + countEn / 2
        AppMethodBeat.o(19020);
        return countChars
    }

    /**
     * Sends only a key-down DEL to the edit text, so it deletes as if the backspace key were
     * pressed; the delete button uses this.
     */
    private fun sendBackspace(mEditText: EditText) {
        AppMethodBeat.i(19016);
        val keyEventDown = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
        mEditText.dispatchKeyEvent(keyEventDown)
        AppMethodBeat.o(19016);
    }

    @Suppress("NAME_SHADOWING")
    fun setupViews() {
        AppMethodBeat.i(19011);
        val activity = activity
        if (activity == null) {
            AppMethodBeat.o(19011);
            return
        }
        // Created before the placeholders are rendered and before the watcher, both of which use
        // it.
        mentionHelper=MentionEditor(findCachedViewById(IdResources.writeComment) as RemoveSpanEditText?)
        keyboardListener = KeyboardListener(activity).apply {
            setListener(object : KeyboardListener.OnKeyboardChangeListener {
                // A hidden keyboard resets the panel helper only when the emoji panel is not what
                // replaced it.
                override fun onKeyboardHide() {
                    AppMethodBeat.i(18887);
                    val emojiView = findCachedViewById(IdResources.iftEmoji) as PentaIconFontView
                    if (!emojiView.isSelected && keyboardPanel != null) {
                        keyboardPanel?.reset()
                    }
                    AppMethodBeat.o(18887);
                }

                override fun onKeyboardShow() {
                    AppMethodBeat.i(18885);
                    (findCachedViewById(IdResources.iftEmoji) as PentaIconFontView).isSelected = false
                    AppMethodBeat.o(18885);
                }
            })
        }
        // Picks the parent fragment's scope when there is one, otherwise the activity's, and posts
        // false to the reply result each time the views are set up.
        if (parentFragment != null) {
            viewModel = ViewModelProvider(requireParentFragment()).get(ChatMessageDetailViewModel::class.java)
        } else {
            viewModel = ViewModelProvider(activity).get(ChatMessageDetailViewModel::class.java)
        }
        viewModel?.postReplyResult(false)
        val editContainer = findCachedViewById(IdResources.editContainer) as ConstraintLayout
        val shapeBuilder = LuxShapeBuilder()
        shapeBuilder.setSolidColor(ResourcesCompat.getColor(resources, ColorIds.backgroundColor, null))
        // Gives the input container an 18 dp rounded background.
        shapeBuilder.setCornerRadius(255, ScreenUtils.dp2pxFloat(18f))
        editContainer.background = shapeBuilder.build()

        // A non-empty placeholder list is shown in the text as clickable mentions;
        // LinkMovementMethod is needed so taps on those spans reach their click handlers. A tap
        // opens the member card through the routed service, using "communityChatId", which falls
        // back to an empty string.
        val arrayList = arguments?.getSerializable("placeHolder") as? ArrayList<ChatMessageDetailPlaceHolderInfoBean>
        if (!arrayList.isNullOrEmpty()) {
            val editText = findCachedViewById(IdResources.writeComment) as RemoveSpanEditText
            editText.movementMethod = LinkMovementMethod.getInstance()
            mentionHelper?.renderMentionsWithClick(arrayList){uid->
                val activity = context as? AppCompatActivity
                if (activity!=null){
                    val detailService = ARouter.getInstance().build("/home/PtCommunityDetailService").navigation() as? IPtCommunityDetailService
                    if (detailService != null) {
                        val chatId=arguments?.getString("communityChatId","")
                        detailService.openMemberCard(activity, chatId, uid)
                    }
                }
            }
            // Puts the cursor after the rendered mentions.
            editText.setSelection((findCachedViewById(IdResources.writeComment) as RemoveSpanEditText).text?.length ?: 0)
        } else {
            (findCachedViewById(IdResources.writeComment) as RemoveSpanEditText).hint = getString(StringRes2.replyCommentHint)
        }
        // start and count hold the position and inserted length from the last onTextChanged, which
        // afterTextChanged uses to style emoji and to undo an over-limit insert.
        textWatcher = object : TextWatcher {

            var start = 0
            var count = 0

            override fun afterTextChanged(s: Editable) {
                AppMethodBeat.i(18925);
                // Emoji handling covers only the range just changed.
                EmojiProcessor.applyEmojiToEditable(s, start, count)
                var isBeyond = false
                var charsRemain = 140
                // Limit is 140 UTF-16 chars. The last change's inserted text is removed where it
                // was inserted: a paste taking 135 chars to 150 (count 15) leaves 135. That delete runs the
                // watcher again, and the nested pass updates the counter.
                if (s.toString().isNotEmpty() && s.toString().length > 140) {
                    (findCachedViewById(IdResources.tv_count) as TextView).text = "0"
                    (findCachedViewById(IdResources.tv_count) as TextView).visibility = View.VISIBLE
                    isBeyond = true
                    s.delete(start, start + count)
                }
                if (!isBeyond) {
                    // Shows the counter only when fewer than 11 remain: 130 chars leave 10 and
                    // show it, 129 leave 11 and hide it.
                    charsRemain = 140 - countChars(s.toString())
                    (findCachedViewById(IdResources.tv_count) as TextView).visibility = if (charsRemain < 11) View.VISIBLE else View.GONE
                    (findCachedViewById(IdResources.tv_count) as TextView).text = charsRemain.toString()
                }
                AppMethodBeat.o(18925);
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                AppMethodBeat.i(18920);
                AppMethodBeat.o(18920);
            }

            // The send button shows only for non-blank text. Clearing the text also drops the
            // "placeHolder" argument, which makes sendComment target msgId instead of commentId.
            override fun onTextChanged(s: CharSequence, startPos: Int, before: Int, curCount: Int) {
                AppMethodBeat.i(18923);
                start = startPos
                count = curCount

                val sendButton = findCachedViewById(IdResources.sendComment) as LuxButton?
                if (sendButton != null) {
                    if (s.toString().trim().isNotEmpty()) {
                        sendButton.visibility = View.VISIBLE
                    } else {
                        sendButton.visibility = View.GONE
                        if (arguments?.getSerializable("placeHolder") != null) {
                            arguments?.putSerializable("placeHolder", null)
                        }
                    }
                }
                // A single typed '@' opens the mention picker
                if (curCount==1 && startPos + curCount == s.length){
                    // Checks the char just inserted at the end, so only a typed '@' opens the
                    // picker. The picker puts the mention at the end, so an '@' typed mid-text
                    // doesn't open it.
                    s.getOrNull(s.lastIndex)?.takeIf{c -> c=='@'&& before<s.length}?.apply {
                        MentionInputHelper().apply{
                            showMentionPicker(activity as? AppCompatActivity,getCommunityId(),findCachedViewById(IdResources.writeComment) as RemoveSpanEditText?,mentionHelper)
                        }
                    }
                }
                AppMethodBeat.o(18923);
            }
        }
        (findCachedViewById(IdResources.writeComment) as RemoveSpanEditText).addTextChangedListener(textWatcher)
        (findCachedViewById(IdResources.tv_count) as TextView).text = 140.toString()
        (findCachedViewById(IdResources.outsideView) as View).setOnClickListener(object : View.OnClickListener {
            @TrackerDataInstrumented
            override fun onClick(view: View) {
                AppMethodBeat.i(18948);
                dismiss()
                AutoTrackerHelper.trackViewClick(view)
                AppMethodBeat.o(18948);
            }
        })
        (findCachedViewById(IdResources.sendComment) as LuxButton).setOnClickListener(object : View.OnClickListener {
            @TrackerDataInstrumented
            override fun onClick(view: View) {
                AppMethodBeat.i(18958);
                submitComment()
                dismiss()
                AutoTrackerHelper.trackViewClick(view)
                AppMethodBeat.o(18958);
            }
        })
        (findCachedViewById(IdResources.fl_delete) as FrameLayout).setOnClickListener(object : View.OnClickListener {
            @TrackerDataInstrumented
            override fun onClick(view: View) {
                AppMethodBeat.i(18975);
                sendBackspace(findCachedViewById(IdResources.writeComment) as RemoveSpanEditText)
                AutoTrackerHelper.trackViewClick(view)
                AppMethodBeat.o(18975);
            }
        })
        (findCachedViewById(IdResources.recyclerView) as ChatRoomEmotionRecyclerView).apply {
            // Fades from the top color into the background color, which fills the lower part.
            background = LuxShapeBuilder().apply {
                val gradientColors = IntArray(3)
                gradientColors[0] = ResourceUtils.getColor(ColorIds.emotionGradientTop)
                gradientColors[1] = ResourceUtils.getColor(ColorIds.backgroundColor)
                gradientColors[2] = ResourceUtils.getColor(ColorIds.backgroundColor)
                setGradientColors(gradientColors)
                setOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
            }.build()
        }
        (findCachedViewById(IdResources.iftEmoji) as PentaIconFontView).visibility = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) View.GONE else View.VISIBLE
        AppMethodBeat.o(19011);
    }

    /**
     * Returns the lazily read community id, an empty string when none was passed.
     */
    private fun getCommunityId(): String {
        AppMethodBeat.i(19008);
        val communityId = communityIdLazy.value
        AppMethodBeat.o(19008);
        return communityId
    }

    /**
     * Anchors the dialog at the bottom of the window.
     */
    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWindowFlags(): Int {
        return 2
    }

    /**
     * No dimming; onStart also clears the dim flag.
     */
    override fun getDimAmount(): Float {
        return 0F
    }

    override fun initData() {
    }

    override fun isFullWidth(): Boolean {
        return true
    }

    /**
     * Asks for the keyboard again on each resume and posts the delayed focus request.
     */
    override fun onResume() {
        AppMethodBeat.i(19013);
        super.onResume()
        if (dialog != null) {
            dialog!!.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }
        (findCachedViewById(IdResources.iftEmoji) as PentaIconFontView).postDelayed(focusRunnable, 100)
        AppMethodBeat.o(19013);
    }

    /**
     * Turns the mention items into placeholder beans with their start, end and nickname, with
     * level type "3" for a mention-all-admins item and "1" for any other. The target is msgId when
     * "placeHolder" is null and commentId otherwise, so a reply opened with placeholders goes to
     * the comment unless the text was cleared.
     */
    fun sendComment(commentText: String) {
        AppMethodBeat.i(19018);
        val mentionVOList = mentionHelper
        val mentionFriendItems=mentionVOList?.getMentionFriendItems()?:emptyList<MentionFriendItemVO>()
        val placeHolderBeanList = mentionFriendItems.map { mentionItem ->
            val levelType = if (mentionItem.isMentionAllAdminsType()) "3" else "1"
            ChatMessageDetailPlaceHolderInfoBean(
                    mentionItem.start,
                    mentionItem.end,
                    mentionItem.nickName,
                    null,
                    levelType
            ).apply {
                uid = mentionItem.uid
            }

        }
        viewModel?.sendComment(commentText, placeHolderInfoList = ArrayList(placeHolderBeanList), context = context, msgId = if (arguments?.getSerializable("placeHolder") == null) {
            arguments?.getString("msgId", "")
        } else {
            arguments?.getString("commentId", "")
        })
        AppMethodBeat.o(19018);
    }

    @Suppress("NAME_SHADOWING")
    fun submitComment() {
        AppMethodBeat.i(19017);
        (findCachedViewById(IdResources.writeComment) as RemoveSpanEditText).text?.toString()?.trim()?.let {
            if (it.isEmpty()) {
                AppMethodBeat.o(19017);
                return
            }
            sendComment(it)
        }
        AppMethodBeat.o(19017);
    }

    /**
     * Only key-up events are handled: Back closes the dialog and is consumed, and any other key,
     * or any key-down, falls through to default handling.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        AppMethodBeat.i(19012);
        if (event!!.action != KeyEvent.ACTION_UP) {
            AppMethodBeat.o(19012);
            return false
        }
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                dismiss()
                AppMethodBeat.o(19012);
                return true
            }
        }
        AppMethodBeat.o(19012);
        return false
    }

    /**
     * Removes the dim and the decor padding so the dialog sits flush with the screen edges, then
     * styles the delete area. The emoji icon's touch area grows by 7 dp for the first three
     * margins and 10 dp for the last, and the delete button is clipped to the outline from
     * RoundOutlineProvider.
     */
    override fun onStart() {
        AppMethodBeat.i(19014);
        super.onStart()
        if (dialog != null) {
            dialog!!.window?.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                decorView.setPadding(0, 0, 0, 0)
                val background = LuxShapeBuilder().apply {
                    val gradientColors = IntArray(3)
                    gradientColors[0] = ResourceUtils.getColor(ColorIds.deleteGradientTop)
                    gradientColors[1] = ResourceUtils.getColor(ColorIds.backgroundColor)
                    gradientColors[2] = ResourceUtils.getColor(ColorIds.backgroundColor)
                    setGradientColors(gradientColors)
                    setOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
                }.build()
                (findCachedViewById(IdResources.fl_delete) as FrameLayout).background = background
                TouchAreaHelper.expandTouchArea(
                    findCachedViewById(IdResources.iftEmoji) as PentaIconFontView?,
                    ScreenUtils.dpToPxRound(7f),
                    ScreenUtils.dpToPxRound(7f),
                    ScreenUtils.dpToPxRound(7f),
                    ScreenUtils.dpToPxRound(10f)
                )
                (findCachedViewById(IdResources.btnDelete) as PentaIconFontView).outlineProvider = RoundOutlineProvider()
                (findCachedViewById(IdResources.btnDelete) as PentaIconFontView).clipToOutline = true
            }
        }
        AppMethodBeat.o(19014);
    }

    /**
     * Clears the cache so views from the destroyed hierarchy are not handed out if the view is
     * created again.
     */
    override fun onDestroyView() {
        AppMethodBeat.i(19034);
        super.onDestroyView()
        clearFindViewByIdCache()
        AppMethodBeat.o(19034);
    }

    fun clearFindViewByIdCache() {
        AppMethodBeat.i(19033);
        viewCache?.clear()
        AppMethodBeat.o(19033);
    }

    /**
     * Views are found once and reused. A null find result leaves a null entry, which the next call
     * retries, so misses aren't kept. When there is no view, nothing is stored.
     */
    fun findCachedViewById(id: Int): View? {
        AppMethodBeat.i(19032);
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            val fragmentView = this.view
            if (fragmentView == null) {
                AppMethodBeat.o(19032);
                return null
            }
            view = fragmentView.findViewById(id)
            viewCache!![id] = view
        }
        AppMethodBeat.o(19032);
        return view
    }


    companion object {
        /**
         * Stores the five values under the keys read elsewhere in this class; null values are
         * stored as given, so readers that pass a default, such as "communityChatId", get an empty
         * string.
         */
        fun newInstance(communityId: String?, communityChatId: String?, msgId: String?, commentId: String?, placeHolder: ArrayList<ChatMessageDetailPlaceHolderInfoBean>?): ChatMessageReplyCommentDialogFragment {
            AppMethodBeat.i(18858);
            val bundle = Bundle()
            val fragment = ChatMessageReplyCommentDialogFragment()
            bundle.run {
                putString("communityId", communityId)
                putString("communityChatId", communityChatId)
                putString("commentId", commentId)
                putSerializable("placeHolder", placeHolder)
                putString("msgId", msgId)
            }
            fragment.arguments = bundle
            AppMethodBeat.o(18858);
            return fragment
        }
    }
}
