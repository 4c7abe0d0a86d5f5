/*
 * Shows a bottom-anchored, full-width dialog for writing a comment on a message, with an emoji
 * panel, @-mention picking and a 140-character limit. newInstance packs ids, mention placeholders,
 * a type and a URL into the arguments. onActivityCreated builds the keyboard panel helper, then
 * setupViews wires the input, counter and buttons, plus a ViewModel shared with the parent
 * fragment or the activity. Text changes drive the send button's visibility, the mention picker
 * and the counter, and the send button passes the trimmed text and its mentions to the ViewModel.
 * The activity's soft input mode is saved when a panel opens and restored in onDestroy.
 */
package com.velvatra.android.pt.chatroom.detail.ui.dialog

import android.content.DialogInterface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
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
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.ui.widget.dialog.BaseDialogFragment
import com.velvatra.android.pt.basechatroom.net.model.MentionFriendItemVO
import com.velvatra.android.pt.basehome.service.IPtCommunityDetailService
import com.velvatra.android.pt.chatroom.R
import com.velvatra.android.pt.chatroom.detail.model.ChatMessageDetailPlaceHolderInfoBean
import com.velvatra.android.pt.chatroom.detail.ui.widget.ChatRoomEmotionRecyclerView
import com.velvatra.android.pt.chatroom.detail.ui.widget.RemoveSpanEditText
import com.velvatra.android.pt.ui.widget.PentaIconFontView
import com.velvatra.lux.component.keyboard.view.panel.LuxPanelView
import com.velvatra.lux.utils.LuxShapeBuilder
import com.velvatra.lux.widget.button.LuxButton
import ui.binding.BindingTrigger
import app.emoji3.EmojiProcessor
import app.check.MentionInputHelper
import app.check.RegexUtils
import ui.holder.KeyboardListener
import listener.PlayerCallback
import chat.mention.MentionEditor
import android.text.method.LinkMovementMethod
import panel.KeyboardPanelHelper
import ui.util.ScreenUtils
import util.getColorCompat
import app.chatroom3.ChatMessageDetailViewModel
import app.util4.ShadowUtils
import com.velvatra.android.pt.chatroom.detail.ui.fragment.RoundOutlineProvider as DeleteButtonOutlineProvider

class StrategyCommentDialogFragment : BaseDialogFragment(), DialogInterface.OnKeyListener {

    /**
     * Created in setupViews around the comment field. It renders incoming mentions, is handed to
     * the mention picker, and supplies the mention ranges when sending.
     */
    private var mentionEditor: MentionEditor? = null
    /**
     * Created in setupViews, then released and nulled in onDestroy, so release runs at most once.
     */
    private var keyboardListener: KeyboardListener? = null
    /**
     * Built only once in onActivityCreated, behind the null check, and reset from onKeyboardShow
     * when the emoji icon is not selected.
     */
    private var keyboardPanelHelper: KeyboardPanelHelper? = null
    private var viewModel: ChatMessageDetailViewModel? = null
    private var textWatcher: TextWatcher? = null
    /**
     * Holds the activity's soft input mode, captured the first time a panel callback switches it
     * to ADJUST_NOTHING. Null means there is nothing to restore; onDestroy restores it and clears
     * it.
     */
    private var originalSoftInputMode: Int? = null

    /**
     * Empty string when there are no arguments or the value was stored as null. Used as the
     * community for the mention picker.
     */
    private val communityId: String by lazy {
        arguments?.getString("communityId") ?: ""
    }

    companion object {
        /**
         * @param communityChatId 聊天室ID
         * @param msgId: 消息ID
         * @param placeHolder: 消息@信息
         */
        fun newInstance(
            communityId: String?,
            communityChatId: String?,
            msgId: String?,
            placeHolder: ArrayList<ChatMessageDetailPlaceHolderInfoBean>?,
            type: Int,
            remoteUrl: String?
        ): StrategyCommentDialogFragment {
            // All six values go into the arguments bundle. Null strings are stored as null and
            // read back with defaults where they are used.
            val dialog = StrategyCommentDialogFragment()
            val bundle = Bundle()
            bundle.putString("communityId", communityId)
            bundle.putString("communityChatId", communityChatId)
            bundle.putString("msgId", msgId)
            bundle.putSerializable("placeHolder", placeHolder)
            bundle.putInt("type", type)
            bundle.putString("remoteUrl", remoteUrl)
            dialog.arguments = bundle
            return dialog
        }
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    /**
     * The dimming flag requested here is cleared again in onStart, and getDimAmount returns 0, so
     * the dialog shows no dim layer.
     */
    override fun getWindowFlags(): Int {
        return WindowManager.LayoutParams.FLAG_DIM_BEHIND
    }

    override fun getDimAmount(): Float {
        return 0f
    }

    override fun getLayoutId(): Int {
        return R.layout.ptl_chatroom_dialog_strategy_comment
    }

    override fun isFullWidth(): Boolean {
        return true
    }

    override fun initData() {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = activity
        // The key listener and panel helper are set up only while the activity is alive.
        // setupViews below still runs and returns early on its own when there is no activity.
        if (dialog != null && activity != null && !activity.isFinishing) {
            dialog?.setOnKeyListener(this)
            if (keyboardPanelHelper == null) {
                // The helper is given the activity window and rootView, not the dialog window.
                val builder = KeyboardPanelHelper.Builder(activity.window, rootView)
                builder.addListener(object : PlayerCallback {
                    override fun onPlayerStateChanged(
                        player: BindingTrigger?,
                        restart: Boolean,
                        pos: Int,
                        curTime: Int,
                        duration: Int,
                        state: Int
                    ) {
                        AppMethodBeat.i(17613)
                        // Only the emoji panel (panel_emoji) sets up the grid here, passing the
                        // comment field together with the duration and state values from the
                        // callback.
                        if (player is LuxPanelView && player.id == R.id.panel_emoji) {
                            val emotionRecyclerView = view?.findViewById<ChatRoomEmotionRecyclerView>(R.id.recyclerView)
                            emotionRecyclerView?.setupEmotionGrid(
                                requireView().findViewById(R.id.writeComment),
                                duration,
                                state
                            )
                        }
                        AppMethodBeat.o(17613)
                    }

                    // onStart and onStop both return the emoji icon to unselected and show the
                    // emoji glyph.
                    override fun onStart() {
                        AppMethodBeat.i(17617)
                        view?.findViewById<PentaIconFontView>(R.id.iftEmoji)?.run {
                            isSelected = false
                            setText(R.string.icon_emoji)
                        }
                        AppMethodBeat.o(17617)
                    }

                    override fun onStop() {
                        AppMethodBeat.i(17615)
                        view?.findViewById<PentaIconFontView>(R.id.iftEmoji)?.run {
                            isSelected = false
                            setText(R.string.icon_emoji)
                        }
                        AppMethodBeat.o(17615)
                    }

                    override fun onTrackChanged(track: BindingTrigger?) {
                        AppMethodBeat.i(17614)
                        requireView().findViewById<ChatRoomEmotionRecyclerView>(R.id.recyclerView).setupEmotionGrid(
                            requireView().findViewById(R.id.writeComment)
                        )
                        // Saved only once, so repeated panel switches don't overwrite the real
                        // original mode with ADJUST_NOTHING.
                        if (originalSoftInputMode == null) {
                            originalSoftInputMode = activity.window.attributes.softInputMode
                        }
                        activity.window
                            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
                        // The emoji icon is marked selected only when the panel is the emoji
                        // panel; any other panel view clears it.
                        if (track is LuxPanelView) {
                            view?.findViewById<PentaIconFontView>(R.id.iftEmoji)?.run {
                                isSelected = track.id == R.id.panel_emoji
                                setText(R.string.icon_emoji)
                            }
                        }
                        AppMethodBeat.o(17614)
                    }
                })
                builder.setAnimationEnabled(false)
                keyboardPanelHelper = builder.build(true)
            }
        }

        setupViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return if (activity == null || dialog == null) {
            super.onCreateView(inflater, container, savedInstanceState)
        } else {
            // Same mode as onResume: the keyboard is kept visible and the dialog window is resized
            // around it.
            dialog?.window?.run {
                setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                )
            }
            super.onCreateView(inflater, container, savedInstanceState)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Restores the activity mode saved in onTrackChanged and nulls it, so the restore happens
        // only once.
        originalSoftInputMode?.let { mode ->
            activity?.window?.setSoftInputMode(mode)
            originalSoftInputMode = null
        }
        view?.findViewById<RemoveSpanEditText>(R.id.writeComment)?.run {
            textWatcher?.let { removeTextChangedListener(it) }
        }
        keyboardListener?.run {
            release()
            keyboardListener = null
        }
        // Targets the same view that onResume posted focusRunnable on.
        view?.findViewById<PentaIconFontView>(R.id.iftEmoji)?.removeCallbacks(focusRunnable)
    }

    // 表情面板未打开时让输入框获取焦点
    private val focusRunnable = Runnable {
        val emoji = view?.findViewById<PentaIconFontView>(R.id.iftEmoji)
        if (emoji != null) {
            val editText = view?.findViewById<RemoveSpanEditText>(R.id.writeComment)
            if (editText != null && !emoji.isSelected) {
                // Focusability is set again before the request, so requestFocus can succeed even
                // if it had been turned off.
                editText.isFocusable = true
                editText.isFocusableInTouchMode = true
                editText.findFocus()
                editText.requestFocus()
            }
        }
    }

    /**
     * Passes false, so the count is the plain String length. Every char counts as one, including
     * each half of a surrogate pair, e.g. "ab😀" counts as 4.
     */
    private fun getInputLength(input: String): Int {
        return countInputLength(input, false)
    }

    // 区分中英文时，中文按一个字计，其他字符两个计一个字
    private fun countInputLength(input: String, isDiffZhAndEn: Boolean): Int {
        AppMethodBeat.i(17920)
        if (!isDiffZhAndEn) {
            // The non-distinguishing path returns at once. The matching AppMethodBeat.o runs
            // inside apply, so the returned value is unchanged.
            return input.length.apply { AppMethodBeat.o(17920) }
        }
        var zh = 0
        var en = 0
        input.split("").forEach {
            if (RegexUtils.isChinese(it)) {
                zh++
            } else {
                en++
            }
        }
        // Integer division, e.g. 3 Chinese pieces and 5 other pieces give 3 + 5 / 2 = 5.
        return (zh + en / 2).apply { AppMethodBeat.o(17920) }
    }

    private fun sendDeleteKey(editText: EditText) {
        AppMethodBeat.i(17912)
        // Only a key-down DEL is dispatched, so the field handles it as a key press rather than
        // having its text edited directly.
        editText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        AppMethodBeat.o(17912)
    }

    private fun setupViews() {
        AppMethodBeat.i(17904)
        val activity = activity
        // Returns before any view is touched when there is no activity. Every return path closes
        // with AppMethodBeat.o(17904).
        if (activity == null) {
            AppMethodBeat.o(17904)
            return
        }
        mentionEditor = MentionEditor(requireView().findViewById<RemoveSpanEditText>(R.id.writeComment))
        keyboardListener = KeyboardListener(activity).apply {
            setListener(object : KeyboardListener.OnKeyboardChangeListener {
                override fun onKeyboardHide() {
                    AppMethodBeat.i(17481)
                    // Hiding the keyboard always clears the emoji icon's selection.
                    requireView().findViewById<TextView>(R.id.iftEmoji).isSelected = false
                    AppMethodBeat.o(17481)
                }

                override fun onKeyboardShow() {
                    AppMethodBeat.i(17482)
                    val emojiView = requireView().findViewById<TextView>(R.id.iftEmoji)
                    // reset is skipped while the emoji icon is selected, so the helper is reset
                    // only when no emoji panel is marked open.
                    if (!emojiView.isSelected) {
                        keyboardPanelHelper?.reset()
                    }
                    AppMethodBeat.o(17482)
                }
            })
        }
        // A dialog with a parent fragment shares that fragment's ViewModel, so the comment it sends
        // reaches the page that opened it; otherwise the activity's.
        viewModel = if (parentFragment != null) {
            ViewModelProvider(requireParentFragment()).get(ChatMessageDetailViewModel::class.java)
        } else {
            getActivity()?.run {
                ViewModelProvider(this).get(ChatMessageDetailViewModel::class.java)
            }
        }
        // The ViewModel reads the same arguments bundle built by newInstance, and
        // postReplyResult(false) is called before any send.
        viewModel?.run {
            readArguments(arguments)
            postReplyResult(false)
        }
        requireView().findViewById<ConstraintLayout>(R.id.editContainer).run {
            val builder = LuxShapeBuilder()
            builder.setSolidColor(ResourcesCompat.getColor(this@StrategyCommentDialogFragment.resources, R.color.background, null))
            // The 18 dp corner radius is converted to pixels.
            builder.setCornerRadius(255, ScreenUtils.dpToPxFloat(18f))
            background = builder.build()
        }
        val placeHolder = arguments?.getSerializable("placeHolder") as? ArrayList<ChatMessageDetailPlaceHolderInfoBean>
        // Passed-in mentions are rendered into the field with tap handlers and the cursor moves to
        // the end. With no mentions, the field shows only the placeholder hint.
        if (placeHolder != null && placeHolder.isNotEmpty()) {
            requireView().findViewById<RemoveSpanEditText>(R.id.writeComment).run {
                // LinkMovementMethod lets clickable spans in the text receive taps.
                movementMethod = LinkMovementMethod.getInstance()
                mentionEditor?.renderMentionsWithClick(placeHolder) { m ->
                    AppMethodBeat.i(17484)
                    (this@StrategyCommentDialogFragment.context as? AppCompatActivity)?.let { ctx ->
                        val communityDetailService = ARouter.getInstance().build("/home/PtCommunityDetailService")
                            .navigation() as? IPtCommunityDetailService
                        // The member card opens only when the context is an AppCompatActivity and
                        // the service resolves through ARouter; otherwise the tap does nothing.
                        if (communityDetailService != null) {
                            communityDetailService.openMemberCard(
                                ctx,
                                arguments?.getString("communityChatId", ""), m
                            )
                        }
                    }
                    AppMethodBeat.o(17484)
                }
                setSelection(text?.length ?: 0)
            }
        } else {
            requireView().findViewById<RemoveSpanEditText>(R.id.writeComment).hint = getString(R.string.ptc_2021_edit_comment_placeholder)
        }
        // editStart and editCount carry the range of the latest change from onTextChanged to
        // afterTextChanged. afterTextChanged uses them for emoji handling and for deleting
        // over-limit input.
        textWatcher = object : TextWatcher {
            private var editStart = 0
            private var editCount = 0
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                AppMethodBeat.i(17486)
                AppMethodBeat.o(17486)
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                AppMethodBeat.i(17487)
                editStart = start
                editCount = count
                view?.findViewById<LuxButton>(R.id.sendComment)?.run {
                    // Trimming with it <= ' ' removes spaces and control characters, so
                    // whitespace-only text hides the send button.
                    val trimmed = s.toString().trim { it <= ' ' }
                    val spanText = requireView().findViewById<LuxButton>(R.id.sendComment)
                    if (!TextUtils.isEmpty(trimmed)) {
                        spanText.visibility = View.VISIBLE
                    } else {
                        spanText.visibility = View.GONE
                    }
                }

                // The picker opens only when exactly one character was added at the end and that
                // character is '@'. E.g. "hi" + "@" gives start 2, count 1, length 3, so it opens.
                // Typing '@' mid-text, or pasting "a@" (count 2), does not open it.
                if (count == 1 && start + count == s.length) {
                    val last = s.getOrNull(s.length - 1)
                    if (last != null && last == '@' && before < s.length) {
                        MentionInputHelper().showMentionPicker(
                            this@StrategyCommentDialogFragment.activity as? AppCompatActivity?, communityId,
                            requireView().findViewById<RemoveSpanEditText>(R.id.writeComment), mentionEditor
                        )
                    }
                }
                AppMethodBeat.o(17487)
            }

            override fun afterTextChanged(s: Editable) {
                AppMethodBeat.i(17488)
                EmojiProcessor.applyEmojiToEditable(s, editStart, editCount)
                // 评论最多 140 字，超出时删除本次输入
                if (s.toString().isNotEmpty() && s.toString().length > 140) {
                    val textCount = requireView().findViewById<TextView>(R.id.tv_count)
                    textCount.run {
                        text = "0"
                        visibility = View.VISIBLE
                        s.delete(editStart, editStart + editCount)
                    }
                } else {
                    // Remaining is 140 minus the length, and the counter shows only at 10 or fewer
                    // left. E.g. 132 chars shows 8, while 125 chars leaves 15 hidden; INVISIBLE
                    // keeps its space.
                    val length = 140 - getInputLength(s.toString())
                    requireView().findViewById<TextView>(R.id.tv_count).run {
                        visibility = if (length < 11) View.VISIBLE else View.INVISIBLE
                        text = length.toString()
                    }
                }
                AppMethodBeat.o(17488)
            }
        }
        requireView().findViewById<RemoveSpanEditText>(R.id.writeComment).run {
            // The listener is kept in textWatcher so onDestroy can remove the same instance.
            addTextChangedListener(textWatcher)
        }
        requireView().findViewById<TextView>(R.id.tv_count).run {
            // Starting counter value before any typing; its visibility comes from the layout until
            // the first change.
            text = "140"
        }
        requireView().findViewById<View>(R.id.iftv_close).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<LuxButton>(R.id.sendComment).setOnClickListener {
            // Dismisses even when trySendComment returns early on blank text, though the button is
            // only visible when the trimmed text is non-empty.
            trySendComment()
            dismiss()
        }
        // Deletes through a synthetic DEL key rather than editing the text directly.
        requireView().findViewById<FrameLayout>(R.id.fl_delete).setOnClickListener {
            val et = requireView().findViewById<RemoveSpanEditText>(R.id.writeComment)
            sendDeleteKey(et)
        }

        requireView().findViewById<ChatRoomEmotionRecyclerView>(R.id.recyclerView).run {
            val shapeBuilder = LuxShapeBuilder()
            // Three evenly spaced colors from top to bottom: the fade from gradientStart covers
            // the top half, and the lower half is plain background.
            shapeBuilder.setGradientColors(intArrayOf(
                getColorCompat(R.color.gradientStart),
                getColorCompat(R.color.background),
                getColorCompat(R.color.background)
            ))
            shapeBuilder.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
            background = shapeBuilder.build()
        }
        val emoji = requireView().findViewById<PentaIconFontView>(R.id.iftEmoji)
        // The emoji icon is hidden on SDK N (Android 7.0) and below.
        emoji.visibility = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            View.GONE
        } else {
            View.VISIBLE
        }


        AppMethodBeat.o(17904)
    }

    override fun onResume() {
        AppMethodBeat.i(17909)
        super.onResume()
        // Reapplied on every resume, matching onCreateView, so the keyboard-visible mode holds
        // after returning to the dialog.
        dialog?.window?.run {
            setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
        }
        // After a 100 ms delay, focusRunnable checks the emoji state and focuses the field.
        requireView().findViewById<PentaIconFontView>(R.id.iftEmoji)?.postDelayed(focusRunnable, 100)
        AppMethodBeat.o(17909)
    }

    private fun doSendComment(commentText: String) {
        AppMethodBeat.i(17917)
        val placeHolderList = mentionEditor?.getMentionFriendItems()
        val placeHolderInfoList = ArrayList<ChatMessageDetailPlaceHolderInfoBean>()
        // Each mention becomes a bean with its start and end offsets and its nickname. Its type is
        // "3" for a mention of all admins and "1" otherwise, and its uid is copied over.
        placeHolderList?.forEach {
            ChatMessageDetailPlaceHolderInfoBean(
                it.start, it.end, it.nickName, null,
                if (it.isMentionAllAdminsType()) "3" else "1"
            ).apply {
                this.uid = it.uid
                placeHolderInfoList.add(this)
            }
        }
        // msgId defaults to "" and remoteUrl to null when absent. type comes from getInt, so a
        // missing key gives 0.
        viewModel?.sendComment(
            text = commentText,
            context = this@StrategyCommentDialogFragment.context,
            msgId = arguments?.getString("msgId", ""),
            interactiveDomain = 2,
            placeHolderInfoList = ArrayList(placeHolderInfoList),
            wikiCommentType = arguments?.getInt("type"),
            wikiReplyUrl = arguments?.getString("remoteUrl", null)
        )
        AppMethodBeat.o(17917)
    }

    private fun trySendComment() {
        AppMethodBeat.i(17915)
        val editable = requireView().findViewById<RemoveSpanEditText>(R.id.writeComment).text
        // Text that is blank after trimming sends nothing; otherwise the trimmed text is sent, not
        // the raw field content.
        if (editable != null) {
            val trimmed = editable.toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(trimmed)) {
                AppMethodBeat.o(17915)
                return
            }
            doSendComment(trimmed)
            AppMethodBeat.o(17915)
        } else {
            AppMethodBeat.o(17915)
        }
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        AppMethodBeat.i(17907)
        // Back is consumed only on key-up, where it dismisses; key-down returns false and is not
        // consumed. event!! throws if the event is null.
        return if (event!!.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
            AppMethodBeat.o(17907)
            true
        } else {
            AppMethodBeat.o(17907)
            false
        }
    }

    override fun onStart() {
        AppMethodBeat.i(17910)
        super.onStart()
        dialog?.window?.run {
            // Clears the dimming flag set through getWindowFlags and removes the decor padding so
            // the content reaches the window edges.
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            decorView.setPadding(0, 0, 0, 0)
            val builder = LuxShapeBuilder()
            builder.setGradientColors(intArrayOf(
                getColorCompat(R.color.gradientTop),
                getColorCompat(R.color.background),
                getColorCompat(R.color.background)
            ))
            builder.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM)
            val gradient = builder.build()
            // The delete area gets a top-to-bottom gradient with the same three-stop layout as the
            // emoji grid, starting from gradientTop.
            requireView().findViewById<FrameLayout>(R.id.fl_delete)?.run {
                background = gradient
            }
            // Emoji icon padding of 7, 7, 7 and 10 dp, each converted to whole pixels.
            ShadowUtils.setPadding(
                requireView().findViewById(R.id.iftEmoji),
                ScreenUtils.dpToPxInt(7f),
                ScreenUtils.dpToPxInt(7f),
                ScreenUtils.dpToPxInt(7f),
                ScreenUtils.dpToPxInt(10f)
            )
            requireView().findViewById<TextView>(R.id.btnDelete).run {
                // Clips the delete button to the shape given by its outline provider.
                outlineProvider = DeleteButtonOutlineProvider()
                clipToOutline = true
            }
        }
        AppMethodBeat.o(17910)
    }
}
