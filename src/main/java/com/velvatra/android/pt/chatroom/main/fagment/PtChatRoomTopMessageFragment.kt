/*
 * Shows the room's pinned announcement bar. The fragment observes room info on the shared
 * viewModel and rebuilds the bar from each new top chat message unless isRecording is set.
 * showAnnounce builds styled text with SpanUtils, then either passes it to AnnounceIconTarget,
 * which adds an icon and reveals the bar after loading, or sets it directly and reveals the bar on
 * a post. Tapping the bar opens the community's full list of top messages.
 */
package com.velvatra.android.pt.chatroom.main.fagment

import android.view.View

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.chatroom.main.fagment.base.PTChatRoomChildFragment
import com.velvatra.android.pt.chatroom.main.model.PTChatCommonMsg
import com.velvatra.android.pt.chatroom.main.model.PTChatRoomInfo
import com.velvatra.android.pt.chatroom.util.SpanUtils
import com.velvatra.tracker.annotation.TrackerDataInstrumented

import app.res.R
import app.tracker.AutoTrackerHelper
import app.emoji3.EmojiProcessor
import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.fragment_pt_chat_room_top_message.*

import ui.util.getColorCompat
import ui.util.setInvisibleFlag
import ui.util.setVisibleFlag
import ui.util.toIntValue

class PtChatRoomTopMessageFragment : PTChatRoomChildFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_pt_chat_room_top_message

    override fun detachPresenters() {
        AppMethodBeat.i(26323)
        super.detachPresenters()
        // The observer is tied to this fragment's lifecycle, and each emitted room info re-renders
        // the bar.
        viewModel?.roomInfo?.observe(this, object : Observer<PTChatRoomInfo?> {
            override fun onChanged(t: PTChatRoomInfo?) {
                AppMethodBeat.i(26127)
                onRoomInfoChanged(t!!)
                AppMethodBeat.o(26127)
            }

            fun onRoomInfoChanged(info: PTChatRoomInfo) {
                AppMethodBeat.i(26130)
                if (!isRecording) {
                    showAnnounce(info.topChatMessage)
                }
                AppMethodBeat.o(26130)
            }
        })
        AppMethodBeat.o(26323)
    }

    fun showAnnounce(title: PTChatCommonMsg?) {
        AppMethodBeat.i(26325)
        if (llAnnounce == null) {
            AppMethodBeat.o(26325)
            return
        }
        // With no top message the bar is hidden, and no text, image or click handler is set up.
        if (title == null) {
            llAnnounce.setVisibleFlag(false)
            AppMethodBeat.o(26325)
            return
        }
        // The bar stays hidden while its content is prepared, and each branch below makes it
        // visible once the text is ready.
        llAnnounce.setInvisibleFlag(true)
        val span = SpanUtils()
        if (!title.messageIcon.isNullOrEmpty()) {
            // Leading space is later replaced by the loaded icon span
            span.append(" ")
            span.appendSpace(4.toIntValue())
        }
        span.setForegroundColor(getColorCompat(R.color.announce_prefix))
        span.setBold()
        span.appendSpace(4.toIntValue())
        span.append(title.textAbbr.toString())

        val builder = span.create()
        // Icon path: AnnounceIconTarget sets the text and shows the bar only after Glide delivers
        // the image. The requested 27 by 14 size matches the bounds it applies. An empty string is
        // loaded when the first icon entry is null.
        if (!title.messageIcon.isNullOrEmpty()) {
            Glide.with(llAnnounce.context)
                .load(title.messageIcon?.get(0) ?: "")
                .into(AnnounceIconTarget( builder, 27.toIntValue(), 14.toIntValue(),
                    this@PtChatRoomTopMessageFragment, title))
        } else {
            // Without an icon, the text is set at once, and the expand runs in a posted runnable
            // rather than inline.
            llAnnounce.setVisibleFlag(true)
            tvAnnounce.run {
                EmojiProcessor.applyEmojiSpans(builder)
                setText(builder)
            }
            llAnnounce?.post(object : Runnable {
                override fun run() {
                    AppMethodBeat.i(26228)
                    llAnnounce.setVisibleFlag(true)
                    llAnnounce?.expand()
                    AppMethodBeat.o(26228)
                }
            })
        }
        // The thumbnail is independent of the icon. It is shown only when picList has an entry,
        // and the first entry's thumbnail URL is loaded.
        ivAnnounce.setVisibleFlag(!title.picList.isNullOrEmpty())
        ivAnnounce.loadUrl(title.picList?.getOrNull(0)?.thumbnailUrl)

        // Each call replaces any earlier listener. The community ids are read from viewModel when
        // the bar is clicked, not when the listener is set.
        llAnnounce?.setOnClickListener(object : View.OnClickListener {
            @TrackerDataInstrumented
            override fun onClick(view: View) {
                AppMethodBeat.i(26260)
                // The event is reported only when loadingFlag is explicitly false, so a null value
                // skips reporting while navigation below still happens.
                if (viewModel?.loadingFlag?.value == false) {
                    viewModel?.reportClickEvent("PageId-3FHGA3A5", "ElementId-3C6H6G46")
                }
                ARouter.getInstance().build("/home/communityAllTopMsg")
                    .withString("communityId", viewModel?.communityId?.value)
                    .withString("communityChatId", viewModel?.communityChatId?.value)
                    .navigation()
                AutoTrackerHelper.trackViewOnClick(view)
                AppMethodBeat.o(26260)
            }
        })
        AppMethodBeat.o(26325)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(26334)
        super.onDestroyView()
        AppMethodBeat.o(26334)
    }
}
