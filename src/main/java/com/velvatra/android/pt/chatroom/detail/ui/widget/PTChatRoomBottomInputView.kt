/*
 * Bottom input bar for a chat room: it inflates its own layout, reads visibility flags, background
 * and hint from styled attributes in init, and applies them to child views in onFinishInflate.
 * Public setters then route clicks, text watchers and editor actions to the child edit text and
 * icon buttons, or toggle their visibility and the send button's look. Every child lookup goes
 * through findCachedView, which memoizes findViewById results by id in viewCache. The framework
 * calls onFinishInflate only for views inflated from XML, so a view built in code keeps the
 * attribute values unapplied.
 */
package com.velvatra.android.pt.chatroom.detail.ui.widget

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.chatroom.widget.PTEditText
import com.velvatra.android.pt.ui.widget.PentaIconFontView
import com.velvatra.lux.utils.LuxShapeBuilder

import app.res.ids.ColorIds
import app.res.ids.DrawableIds
import app.res.ids.IdResources
import app.res.ids.LayoutRes2
import app.res.ids.StringRes2
import res.Styleable

import util.getColorCompat
import util.setGone
import util.toFloatValue
import util.toIntValue

import ui.util.setVisibleFlag

/**
 * desc : 房间输入 View
 */
class PTChatRoomBottomInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    /**
     * Id-to-child map, created lazily on the first lookup; a stored null is not trusted and causes
     * a fresh findViewById.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Stays null only until init, which replaces a missing or empty hint attribute with the
     * default string.
     */
    private var hint: String? = ""
    private var backgroundResId = DrawableIds.inputBackground
    /**
     * These four flags hold the attribute values, with the same defaults that init passes to
     * getBoolean, until onFinishInflate pushes them to the children.
     */
    private var emojiVisible = true
    private var picsVisible = false
    private var unfoldVisible = false
    private var draftVisible = false

    init {
        AppMethodBeat.i(19832);
        LayoutInflater.from(context).inflate(LayoutRes2.bottomInputView, this)

        // Attributes are read from the styleable set, so each index constant must belong to it;
        // the array is recycled once all values are read.
        val typeArray = context.obtainStyledAttributes(attrs, Styleable.PTChatRoomBottomInputView)
        emojiVisible = typeArray.getBoolean(Styleable.emojiVisible, true)
        picsVisible = typeArray.getBoolean(Styleable.picsVisible, false)
        unfoldVisible = typeArray.getBoolean(Styleable.unfoldVisible, false)
        draftVisible = typeArray.getBoolean(Styleable.draftVisible, false)

        backgroundResId =
            typeArray.getResourceId(Styleable.backgroundResId, DrawableIds.inputBackground)

        // getString gives null when the attribute is absent; isNullOrEmpty also treats an explicit
        // empty string as missing.
        hint = typeArray.getString(Styleable.hint)
        if (hint.isNullOrEmpty()) {
            hint = resources.getString(StringRes2.defaultHint)
        }

        typeArray.recycle()

        AppMethodBeat.o(19832);
    }

    override fun onFinishInflate() {
        AppMethodBeat.i(19816);
        super.onFinishInflate()

        // Runs after the children exist, so the flags stored in init can reach them; missing
        // children are skipped by safe calls, except flSubscribe below.
        findCachedView<PentaIconFontView>(IdResources.tvPic)?.setVisibleFlag(picsVisible)
        findCachedView<PentaIconFontView>(IdResources.tvUnfold)?.setVisibleFlag(unfoldVisible)
        findCachedView<PentaIconFontView>(IdResources.tvEmoji)?.setVisibleFlag(emojiVisible)
        findCachedView<View>(IdResources.clDraft)?.setVisibleFlag(draftVisible)

        findCachedView<ConstraintLayout>(IdResources.clInput)?.setBackgroundResource(backgroundResId)
        findCachedView<PTEditText>(IdResources.luxEditText)?.hint = hint
        // Non-null assertion: throws if the layout lacks flSubscribe; its background is a rounded
        // shape filled with the subscribe color.
        findCachedView<FrameLayout>(IdResources.flSubscribe)!!.background = LuxShapeBuilder().run {
            setSolidColor(getColorCompat(ColorIds.subscribeBackground))
            setCornerRadius(255, 11.toFloatValue())
            build()
        }

        AppMethodBeat.o(19816);
    }

    fun setDraftVisible(isVisible: Boolean) {
        AppMethodBeat.i(19817);
        // Sets VISIBLE or GONE directly, so a hidden draft area takes no layout space; throws if
        // clDraft is absent.
        findCachedView<View>(IdResources.clDraft)!!.visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
        AppMethodBeat.o(19817);
    }

    fun setOnDraftClick(click: (View.() -> Unit)?) {
        AppMethodBeat.i(19820);
        // The receiver lambda converts to an OnClickListener whose clicked view becomes this;
        // passing null clears any listener.
        findCachedView<View>(IdResources.clDraft)!!.setOnClickListener(click?.let { View.OnClickListener(it) })

        AppMethodBeat.o(19820);
    }

    fun setOnEditorActionListener(onEditorActionListener: TextView.OnEditorActionListener) {
        AppMethodBeat.i(19824);
        findCachedView<PTEditText>(IdResources.luxEditText)!!.setOnEditorActionListener(onEditorActionListener)

        AppMethodBeat.o(19824);
    }

    fun addTextWatcher(watcher: TextWatcher) {
        AppMethodBeat.i(19825);
        // Watchers accumulate: each call adds another one, and none are removed here.
        findCachedView<PTEditText>(IdResources.luxEditText)!!.addTextChangedListener(watcher)

        AppMethodBeat.o(19825);
    }

    fun setSendGone(gone: Boolean) {
        AppMethodBeat.i(19829);
        findCachedView<PentaIconFontView>(IdResources.btnSend)!!.setGone(gone)

        AppMethodBeat.o(19829);
    }

    fun getEditText(): EditText {
        AppMethodBeat.i(19830);
        // Exposes the PTEditText as a plain EditText; throws if the layout has no luxEditText.
        val editText = findCachedView<PTEditText>(IdResources.luxEditText)!!
        AppMethodBeat.o(19830);
        return editText
    }

    fun getEmojiView(): TextView {
        AppMethodBeat.i(19831);
        val emojiView = findCachedView<PentaIconFontView>(IdResources.tvEmoji)!!
        AppMethodBeat.o(19831);
        return emojiView
    }

    fun setOnEmojiClick(click: (View.() -> Unit)?) {
        AppMethodBeat.i(19822);
        findCachedView<PentaIconFontView>(IdResources.tvEmoji)!!.setOnClickListener(click?.let { View.OnClickListener(it) })

        AppMethodBeat.o(19822);
    }

    fun setOnImageClick(click: (View.() -> Unit)?) {
        AppMethodBeat.i(19823);
        findCachedView<PentaIconFontView>(IdResources.tvPic)!!.setOnClickListener(click?.let { View.OnClickListener(it) })

        AppMethodBeat.o(19823);
    }

    fun setOnSubscribeClick(click: (View.() -> Unit)?) {
        AppMethodBeat.i(19826);
        findCachedView<FrameLayout>(IdResources.flSubscribe)!!.setOnClickListener(click?.let { View.OnClickListener(it) })

        AppMethodBeat.o(19826);
    }

    fun setOnSendClick(click: (View.() -> Unit)?) {
        AppMethodBeat.i(19827);
        findCachedView<PentaIconFontView>(IdResources.btnSend)!!.setOnClickListener(click?.let { View.OnClickListener(it) })

        AppMethodBeat.o(19827);
    }

    /**
     * True switches the send button to the text label at 64 by 32 with 16f text and gives tvPic a
     * 12 end margin; false switches to the icon at 32 by 24 with 24f text and an 8 margin.
     */
    fun setSendModel(isText: Boolean) {
        AppMethodBeat.i(19828);
        if (isText) {
            findCachedView<PentaIconFontView>(IdResources.btnSend)!!.apply {
                setText(StringRes2.sendText)
                setTextColor(getColorCompat(ColorIds.sendTextColor))
                textSize = 16f
                // Width and height are written into the button's existing layout params object
                // rather than a new one.
                layoutParams.apply {
                    width = 64.toIntValue()
                    height = 32.toIntValue()
                }
            }

            findCachedView<PentaIconFontView>(IdResources.tvPic)!!.apply {
                (this.layoutParams as LinearLayout.LayoutParams).apply {
                    marginEnd = 12.toIntValue()
                }
            }
        } else {
            findCachedView<PentaIconFontView>(IdResources.btnSend)!!.apply {
                setText(StringRes2.sendIcon)
                setTextColor(getColorCompat(ColorIds.sendIconColor))
                textSize = 24f
                layoutParams.apply {
                    width = 32.toIntValue()
                    height = 24.toIntValue()
                }
            }

            findCachedView<PentaIconFontView>(IdResources.tvPic)!!.apply {
                (this.layoutParams as LinearLayout.LayoutParams).apply {
                    marginEnd = 8.toIntValue()
                }
            }
        }

        AppMethodBeat.o(19828);
    }

    fun setPicsVisible(isVisible: Boolean) {
        AppMethodBeat.i(19819);
        findCachedView<PentaIconFontView>(IdResources.tvPic)!!.visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }

        AppMethodBeat.o(19819);
    }

    fun setUnfoldVisible(isVisible: Boolean) {
        AppMethodBeat.i(19818);
        findCachedView<PentaIconFontView>(IdResources.tvUnfold)!!.visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }

        AppMethodBeat.o(19818);
    }


    fun setOnUnFoldClick(click: (View.() -> Unit)?) {
        AppMethodBeat.i(19821);
        findCachedView<PentaIconFontView>(IdResources.tvUnfold)!!.setOnClickListener(click?.let { View.OnClickListener(it) })

        AppMethodBeat.o(19821);
    }

    var editLineCount = 0


    /**
     * 从ViewCache中查找view，为null则从view树中查找并put到viewCache中，下次就可以免去遍历
     */
    fun <T : View?> findCachedView(id: Int): T? {
        AppMethodBeat.i(19834);
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        // A cached null is treated as a miss, so an id that is not in the tree is searched again
        // on every call.
        var cacheView = viewCache!![id]
        if (cacheView == null) {
            cacheView = findViewById(id)
            viewCache!![id] = cacheView
        }
        // Unchecked cast: a wrong T is not caught here but fails with ClassCastException where the
        // caller uses the result as that type.
        var view = cacheView as T?
        AppMethodBeat.o(19834);
        return view
    }
}
