/*
 * Shows a full-width praise emoji panel whose inflated root must be a ChatMessageDetailPraiseView,
 * because every use casts contentView to it. The constructor gives that view the items, the
 * operation flag and a click listener, and treats null flags as false. showAtAnchor measures the
 * panel, places it below or above the anchor, and aims its triangle at the anchor.
 */
package app.ui.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.adapter.BaseQuickAdapter
import com.velvatra.android.pt.model.PraiseDto
import com.velvatra.android.pt.ui.widget.ChatMessageDetailPraiseView

import app.dialog.R
import app.util4.CollectionUtils
import ui.util.ScreenUtils
import ui.util.toIntValue

class PraiseEmojiPopup(context: Context, datas: ArrayList<PraiseDto>, hasOperation: Boolean? = false, focusable: Boolean? = true, onItemClick: ((PopupWindow, Int, PraiseDto) -> Unit)?) : PopupWindow(
        LayoutInflater.from(context).inflate(R.layout.praise_emoji_popup, null),
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
        focusable == true) {

    init {
        AppMethodBeat.i(3979);

        (contentView as ChatMessageDetailPraiseView).setHasOpertaion(hasOperation == true)
        (contentView as ChatMessageDetailPraiseView).setDatas(datas)
        (contentView as ChatMessageDetailPraiseView).setOnEmojiItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, i ->
            AppMethodBeat.i(3936);
            // Positions outside the adapter data are ignored.
            if (CollectionUtils.isValidIndex(adapter?.data, i)) {
                // Divider rows, which carry no emoji, are not clickable
                if ((adapter?.data?.get(i) as PraiseDto).emojiId.isNullOrEmpty()
                        && (adapter.data[i] as PraiseDto).type == PraiseDto.typeLine) {
                    AppMethodBeat.o(3936);

                    return@OnItemClickListener
                }
                // Inside the lambda, this is the enclosing popup, so callers receive the popup
                // itself and can dismiss it.
                onItemClick?.invoke(this, i, adapter.data[i] as PraiseDto)
            }
            AppMethodBeat.o(3936);
        })

        AppMethodBeat.o(3979);
    }

    fun showAtAnchor(anchor: View?, triangleInCenter: Boolean = false) {
        AppMethodBeat.i(3976);

        // A null anchor shows nothing.
        anchor?.let {
            var location = IntArray(2)
            it.getLocationOnScreen(location)
            var xPos = location[0]
            var yPos = location[1]
            // UNSPECIFIED specs let the panel report its natural size, which the fit check below
            // needs.
            var startWidth = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            var startHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

            contentView.measure(startWidth, startHeight)

            val gravity: ChatMessageDetailPraiseView.TriangParams.Gravity
            val gravityTag: Int
            // Example: a screen height of 2000 with the anchor's bottom at 1500 leaves 500. A
            // 400-high panel then shows below at y 1500, and a 600-high one goes above.
            var realYPos = it.measuredHeight + yPos
            // Show below the anchor when there is room, otherwise above it
            if ((ScreenUtils.getScreenHeight() - realYPos) > contentView.measuredHeight) {
                gravity = ChatMessageDetailPraiseView.TriangParams.Gravity.TOP
                gravityTag = Gravity.TOP
                realYPos = it.measuredHeight + yPos
            } else {
                gravity = ChatMessageDetailPraiseView.TriangParams.Gravity.BOTTOM
                gravityTag = Gravity.BOTTOM
                // With Gravity.BOTTOM the y offset counts up from the screen's bottom edge. Screen
                // height minus the anchor's top therefore puts the panel's bottom on the anchor's
                // top.
                realYPos = ScreenUtils.getScreenSize(contentView.context)[1] - yPos
            }

            (contentView as ChatMessageDetailPraiseView).setTriangleParams(ChatMessageDetailPraiseView.TriangParams(gravity))

            ScreenUtils.updateWindowSize(contentView.context)

            // Centered mode aims the triangle at the anchor's horizontal middle less
            // 10.toIntValue(). Otherwise the triangle sits 16.toIntValue() right of the anchor's
            // left edge.
            if (triangleInCenter) {
                (contentView as ChatMessageDetailPraiseView).setTriangleOffset(xPos + it.measuredWidth / 2 - 10.toIntValue())
            } else {
                (contentView as ChatMessageDetailPraiseView).setTriangleOffset(xPos+16.toIntValue())
            }

            showAtLocation(anchor, gravityTag, 0, realYPos)
        }

        AppMethodBeat.o(3976);
    }
}
