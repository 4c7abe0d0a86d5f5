/*
 * Glide target for the announcement's leading icon. When the drawable arrives, it turns the first
 * character of the text built by PtChatRoomTopMessageFragment.showAnnounce into an image span,
 * sets that text on the fragment's tvAnnounce, and after one second makes llAnnounce visible and
 * expands it. The builder must begin with the placeholder space that showAnnounce adds when an
 * icon is present.
 */
package com.velvatra.android.pt.chatroom.main.fagment

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.chatroom.main.model.PTChatCommonMsg

import app.emoji.CenteredImageSpan
import app.emoji3.EmojiProcessor
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import kotlinx.android.synthetic.main.fragment_pt_chat_room_top_message.*

import ui.util.setVisibleFlag
import ui.util.toIntValue

class AnnounceIconTarget(
    private val builder: SpannableStringBuilder,
    width: Int,
    height: Int,
    private val fragment: PtChatRoomTopMessageFragment,
    msg: PTChatCommonMsg
) : CustomTarget<Drawable>(width, height) {
    fun showIcon(drawable: Drawable, transition: Transition<in Drawable>?) {
        AppMethodBeat.i(26191)
        drawable.setBounds(0, 0, 27.toIntValue(), 14.toIntValue())
        fragment.tvAnnounce.run {
            EmojiProcessor.applyEmojiSpans(builder)
            val drawableSpan = CenteredImageSpan(drawable, -100)
            // The span covers index 0 to 1, the single placeholder space, so the icon replaces it
            // and the spacing after it stays intact.
            builder.setSpan(drawableSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setText(builder)
        }
        fragment.llAnnounce?.postDelayed({
            AppMethodBeat.i(26171)
            fragment.llAnnounce?.setVisibleFlag(true)
            fragment.llAnnounce?.expand()
            AppMethodBeat.o(26171)
        }, 1000)
        AppMethodBeat.o(26191)
    }

    /**
     * Only a successful load reaches showIcon, so on this path the bar is revealed only after the
     * image is delivered.
     */
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        AppMethodBeat.i(26192)
        showIcon(resource, transition)
        AppMethodBeat.o(26192)
    }

    override fun onLoadStarted(placeholder: Drawable?) {
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
