/*
 * Renders a link card by inflating a fixed layout into this FrameLayout and then showing, hiding
 * and re-constraining its child views. setData is the entry point: a null DTO hides the whole
 * card, and otherwise its fields go to bindLinkInfo. bindLinkInfo first makes each text and image
 * view visible only when its value is non-empty. It then reads the content view's resulting
 * visibility to choose the title's layout. Finally it uses cover and type to place title and
 * content either beside a small image or at the parent's start edge.
 */
package com.velvatra.android.pt.ui.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.ui.widget.yppmageview.YppImageView
import com.velvatra.android.pt.model.MsgLinkInfoDTO

import app.dialog.LayoutRes2
import app.dialog.ViewIds

import util.isVisible
import util.setVisibleFlag
import util.toIntValue

class PtExternalLinkView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * The layout is inflated with this view as parent and attachToRoot true, so the findViewById
     * lookups in bindLinkInfo resolve against its children.
     */
    init {
        AppMethodBeat.i(4025);
        LayoutInflater.from(context).inflate(LayoutRes2.pt_external_link_view, this, true);
        AppMethodBeat.o(4025);
    }

    fun bindLinkInfo(
        cover: String?,
        title: String?,
        content: String?,
        fromIcon: String?,
        fromTitle: String?,
        type: Int?
    ) {
        AppMethodBeat.i(4022);
        // The large image and its play overlay are shown together only when a cover exists and
        // type is 4; any other type, or an empty cover, hides both.
        if (!cover.isNullOrEmpty() && type == 4) {
            findViewById<TopCropImageView>(ViewIds.pt_chatroom_link_iv_img_big).setVisibleFlag(true)
            findViewById<TopCropImageView>(ViewIds.pt_chatroom_link_iv_img_big).loadUrl(cover)
            findViewById<ImageView>(ViewIds.pt_chatroom_link_iv_img_big_play).setVisibleFlag(true)
        } else {
            findViewById<ImageView>(ViewIds.pt_chatroom_link_iv_img_big_play).setVisibleFlag(false)
            findViewById<TopCropImageView>(ViewIds.pt_chatroom_link_iv_img_big).setVisibleFlag(false)
        }
        if (!fromIcon.isNullOrEmpty()) {
            findViewById<YppImageView>(ViewIds.pt_chatroom_link_iv_from)
                .setVisibleFlag(true)
            findViewById<YppImageView>(ViewIds.pt_chatroom_link_iv_from)
                .loadUrl(fromIcon)
        } else {
            findViewById<YppImageView>(ViewIds.pt_chatroom_link_iv_from)
                .setVisibleFlag(false)
        }

        val titleView = findViewById<TextView>(ViewIds.pt_chatroom_link_tv_title)
        if (!title.isNullOrEmpty()) {
            titleView.setVisibleFlag(true)
            titleView.text = title
        } else {
            titleView.setVisibleFlag(false)
        }
        val contentView = findViewById<TextView>(ViewIds.pt_chatroom_link_tv_content)
        if (!content.isNullOrEmpty()) {
            contentView.setVisibleFlag(true)
            contentView.text = content
        } else {
            contentView.setVisibleFlag(false)
        }
        val fromTitleView = findViewById<TextView>(ViewIds.pt_chatroom_link_tv_from)
        if (!fromTitle.isNullOrEmpty()) {
            fromTitleView.setVisibleFlag(true)
            fromTitleView.text = fromTitle
        } else {
            fromTitleView.setVisibleFlag(false)
        }
        val clParams = titleView.getLayoutParams() as ConstraintLayout.LayoutParams
        val clParams2 = contentView.getLayoutParams() as ConstraintLayout.LayoutParams
        // This depends on contentView's visibility having just been set from content. With no
        // content, the title may wrap to two lines and its bottom is tied to the small image. With
        // content, the bottom constraint is cleared (-1 is ConstraintLayout's UNSET) and the title
        // keeps to one line.
        if (!contentView.isVisible) {
            titleView.maxLines = 2;
            titleView.ellipsize = TextUtils.TruncateAt.END;
            val image = findViewById<YppImageView>(ViewIds.pt_chatroom_link_iv_img)
            clParams.bottomToBottom = image.id;
        } else {
            clParams.bottomToBottom = -1
            titleView.maxLines = 1;
            titleView.ellipsize = TextUtils.TruncateAt.END;
        }
        val image = findViewById<YppImageView>(ViewIds.pt_chatroom_link_iv_img)
        val clParams3 = image.getLayoutParams() as ConstraintLayout.LayoutParams
        // Types 2 and 3 with a cover show the small image and move title and content to its end,
        // and the play icon shows only for type 3. For example, a cover with type 3 and empty
        // content gives the image plus play icon, and a two-line title with topMargin 0.
        if (!cover.isNullOrEmpty() && (type == 2 || type == 3)) {
            image.setVisibility(View.VISIBLE)
            image.loadUrl(cover)
            val play = findViewById<ImageView>(ViewIds.pt_chatroom_link_msg_play)
            play.setVisibleFlag(type == 3)
            clParams3.height = 50.toIntValue()
            clParams3.width = 50.toIntValue()
            clParams3.topMargin = 10.toIntValue()
            clParams.leftMargin = 8.toIntValue()
            clParams2.leftMargin = 8.toIntValue()
            clParams.startToEnd = image.id
            clParams2.startToEnd = image.id
            clParams.startToStart = -1
            clParams2.startToStart = -1
            if (!contentView.isVisible) {
                clParams.topMargin = 0;
            } else {
                clParams.topMargin = 5.toIntValue()
            }
        } else {
            // INVISIBLE keeps the image in the layout, while title and content are re-attached to
            // the parent's start (0 is PARENT_ID). A width of 0 makes ConstraintLayout size the
            // image from its constraints.
            image.setVisibility(View.INVISIBLE);
            clParams.startToEnd = -1
            clParams2.startToEnd = -1
            clParams.startToStart = 0
            clParams2.startToStart = 0
            val play = findViewById<ImageView>(ViewIds.pt_chatroom_link_msg_play)
            play.setVisibleFlag(false)
            clParams.leftMargin = 10.toIntValue()
            clParams2.leftMargin = 10.toIntValue()
            clParams.topMargin = 0
            clParams3.height = 40.toIntValue()
            clParams3.topMargin = 8.toIntValue()
            clParams3.width = 0
        }
        // The params were edited in place above, and writing them back requests a new layout so
        // the constraint and margin changes take effect.
        titleView.setLayoutParams(clParams);
        contentView.setLayoutParams(clParams2);
        image.setLayoutParams(clParams3);
        AppMethodBeat.o(4022);
    }

    fun setData(data: MsgLinkInfoDTO?) {
        AppMethodBeat.i(4020);
        // A null DTO hides the card and leaves the child views as they were last bound. Otherwise
        // subtitle, icon and siteName fill the content, source-icon and source-title slots.
        if (data == null) {
            setVisibleFlag(false)
        } else {
            setVisibleFlag(true)

            bindLinkInfo(
                data.cover,
                data.title,
                data.subtitle,
                data.icon,
                data.siteName,
                data.type
            )
        }
        AppMethodBeat.o(4020);
    }
}
