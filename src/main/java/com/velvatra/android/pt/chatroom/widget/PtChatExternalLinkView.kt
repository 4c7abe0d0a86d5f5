/*
 * Renders a link-message card. setData takes a MsgLinkInfoDTO and passes its fields to
 * bindContent, which shows or hides each child view and rewires the title's constraints. The
 * layout is inflated into this FrameLayout once at construction, and bindContent looks up each
 * child by id on every call. The type picks the cover style: 4 uses a large image with a play
 * icon, 2 and 3 use a small image beside the title (3 adds a play icon), and any other type or an
 * empty cover hides the images. Each branch sets every visibility it touches, so a reused card
 * keeps nothing from an earlier bind.
 */
package com.velvatra.android.pt.chatroom.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.elralix.ui.widget.yppmageview.YppImageView
import com.velvatra.android.pt.chatroom.main.im.model.MsgLinkInfoDTO
import com.velvatra.android.pt.ui.widget.TopCropImageView
import app.util6.DensityUtil
import res.IdRes
import res.LayoutRes

class PtChatExternalLinkView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    init {
        // Passing attachToRoot as true adds the inflated children directly under this view, which
        // is why the findViewById calls on this view below can find them.
        LayoutInflater.from(context).inflate(LayoutRes.pt_chat_external_link_view, this, true)
    }

    /**
     * Arguments are matched by position; setData passes cover, title, subtitle, icon, siteName,
     * type. A null or empty string hides its view.
     */
    fun bindContent(conver: String?, title: String?, content: String?, fromIcon: String?, fromTitile: String?, type: Int?) {
        // type 4: large cover image with play icon
        if (!conver.isNullOrEmpty() && type != null && type == 4) {
            // For example, type 4 with a non-empty cover shows the big image and its play icon,
            // while type 4 with an empty cover falls into the else branch and hides both.
            findViewById<TopCropImageView>(IdRes.pt_chatroom_link_iv_img_big).visibility = View.VISIBLE
            findViewById<TopCropImageView>(IdRes.pt_chatroom_link_iv_img_big).loadUrl(conver)
            findViewById<ImageView>(IdRes.pt_chatroom_link_iv_img_big_play).visibility = View.VISIBLE
        } else {
            findViewById<ImageView>(IdRes.pt_chatroom_link_iv_img_big_play).visibility = View.GONE
            findViewById<TopCropImageView>(IdRes.pt_chatroom_link_iv_img_big).visibility = View.GONE
        }

        // takeUnless yields null for a null or empty icon, which sends control to the run block
        // that hides the source icon.
        fromIcon.takeUnless {
            it.isNullOrEmpty()
        }?.let {
            findViewById<YppImageView>(IdRes.pt_chatroom_link_iv_from).visibility = View.VISIBLE
            findViewById<YppImageView>(IdRes.pt_chatroom_link_iv_from).loadUrl(it)
        } ?: kotlin.run {
            findViewById<YppImageView>(IdRes.pt_chatroom_link_iv_from).visibility = View.GONE
        }

        findViewById<TextView>(IdRes.pt_chatroom_link_tv_title).apply {
            if (!title.isNullOrEmpty()) {
                visibility = View.VISIBLE
                text = title
            } else {
                visibility = View.GONE
            }
        }

        findViewById<TextView>(IdRes.pt_chatroom_link_tv_content).apply {
            if (!content.isNullOrEmpty()) {
                visibility = View.VISIBLE
                text = content
            } else {
                visibility = View.GONE
            }
        }

        findViewById<TextView>(IdRes.pt_chatroom_link_tv_from).apply {
            if (!fromTitile.isNullOrEmpty()) {
                visibility = View.VISIBLE
                text = fromTitile
            } else {
                visibility = View.GONE
            }
        }

        // These params are edited in place by the branches below and reassigned at the end.
        val titleLp = findViewById<TextView>(IdRes.pt_chatroom_link_tv_title).layoutParams as ConstraintLayout.LayoutParams
        val subTitle = findViewById<TextView>(IdRes.pt_chatroom_link_tv_content)
        // This step reads the subtitle visibility set just above, so it must stay after the
        // content binding. With a subtitle the title gets one line and -1 clears its bottom
        // constraint; without one it may wrap to two lines with its bottom tied to the small
        // image.
        if (subTitle.visibility == View.VISIBLE) {
            findViewById<TextView>(IdRes.pt_chatroom_link_tv_title).maxLines = 1
            findViewById<TextView>(IdRes.pt_chatroom_link_tv_title).ellipsize = TextUtils.TruncateAt.END
            titleLp.bottomToBottom = -1
        } else {
            findViewById<TextView>(IdRes.pt_chatroom_link_tv_title).maxLines = 2
            findViewById<TextView>(IdRes.pt_chatroom_link_tv_title).ellipsize = TextUtils.TruncateAt.END
            titleLp.bottomToBottom = findViewById<YppImageView>(IdRes.pt_chatroom_link_iv_img).id
        }
        val iconLp = findViewById<YppImageView>(IdRes.pt_chatroom_link_iv_img).layoutParams as ConstraintLayout.LayoutParams

        // type 2/3: small cover image beside the title, type 3 also shows a play icon
        if (!conver.isNullOrEmpty() && (type == 2 || type == 3)) {
            findViewById<YppImageView>(IdRes.pt_chatroom_link_iv_img).visibility = View.VISIBLE
            findViewById<YppImageView>(IdRes.pt_chatroom_link_iv_img).loadUrl(conver)
            findViewById<ImageView>(IdRes.pt_chatroom_link_msg_play).visibility = if (type == 3) View.VISIBLE else View.GONE
            iconLp.height = DensityUtil.dp2px(50)
            iconLp.width = DensityUtil.dp2px(50)
            iconLp.topMargin = DensityUtil.dp2px(10)
            titleLp.leftMargin = DensityUtil.dp2px(8)
            titleLp.startToEnd = findViewById<YppImageView>(IdRes.pt_chatroom_link_iv_img).id
            titleLp.startToStart = ConstraintSet.UNSET
            if (findViewById<TextView>(IdRes.pt_chatroom_link_tv_content).visibility == View.VISIBLE) {
                titleLp.topMargin = DensityUtil.dp2px(5)
            } else {
                titleLp.topMargin = 0
            }
        } else {
            // A null type, any other type, or an empty cover lands here. INVISIBLE keeps the image
            // in the layout at a 40dp height, so constraints tied to it, such as the title's
            // bottom, still resolve, while the title anchors to the parent start with a 10dp
            // margin.
            findViewById<YppImageView>(IdRes.pt_chatroom_link_iv_img).visibility = View.INVISIBLE
            titleLp.startToEnd = ConstraintSet.UNSET
            titleLp.startToStart = ConstraintSet.PARENT_ID
            findViewById<ImageView>(IdRes.pt_chatroom_link_msg_play).visibility = View.GONE
            titleLp.leftMargin = DensityUtil.dp2px(10)
            titleLp.topMargin = 0
            iconLp.height = DensityUtil.dp2px(40)
            iconLp.width = 0
            iconLp.topMargin = DensityUtil.dp2px(8)
        }
        // Reassigning the layout params requests a new layout, which makes the constraint and size
        // edits above take effect.
        findViewById<TextView>(IdRes.pt_chatroom_link_tv_title).layoutParams = titleLp
        findViewById<YppImageView>(IdRes.pt_chatroom_link_iv_img).layoutParams = iconLp
    }

    /**
     * Null data hides the whole card, and non-null data makes it visible again before binding, so
     * a card hidden earlier comes back when reused.
     */
    fun setData(data: MsgLinkInfoDTO?) {
        if (data == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        bindContent(data.cover, data.title, data.subtitle, data.icon, data.siteName, data.type)
    }


}
