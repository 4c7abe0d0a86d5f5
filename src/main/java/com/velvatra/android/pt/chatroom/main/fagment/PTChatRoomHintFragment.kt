/*
 * Keeps a running count from the values the view model's maxMemberCount emits and shows it on a
 * tappable hint, styled active while the count is positive and inactive otherwise. The observers
 * registered in detachPresenters feed and reset the count. A tap clears the hint locally, then
 * sets initializedFlag and announcementShown to true, and the announcementShown observer reacts to
 * that as well.
 */
package com.velvatra.android.pt.chatroom.main.fagment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.velvatra.android.pt.chatroom.main.fagment.base.PTChatRoomChildFragment
import com.velvatra.lux.utils.LuxShapeBuilder
import kotlinx.android.synthetic.main.pt_chatroom_fragment_hint.*
import res.R
import util.getColorCompat
import util.getStringById
import util.isGone
import util.setGone
import util.toFloatValue

/**
 * Shows the number of new messages that arrived while the hint is visible.
 */
class PTChatRoomHintFragment : PTChatRoomChildFragment() {

    override fun getLayoutId(): Int = R.layout.pt_chatroom_fragment_hint

    private var hintCount = 0

    private val activeBackground = LuxShapeBuilder().apply {
        setSolidColor(getColorCompat(R.color.hint_active_background))
        setCornerRadius(0, 20.toFloatValue())
        setCornerRadius(3, 20.toFloatValue())
    }.build()

    private val activeTextColor = getColorCompat(R.color.hint_active_icon)

    private val inactiveBackground = LuxShapeBuilder().apply {
        setSolidColor(getColorCompat(R.color.hint_inactive_background))
        setCornerRadius(0, 20.toFloatValue())
        setCornerRadius(3, 20.toFloatValue())
    }.build()

    private val inactiveTextColor = getColorCompat(R.color.hint_inactive_icon)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The count starts at zero, so the hint starts in the inactive style.
        setInactiveStyle()
        clHint.setOnClickListener {
            clearHint()
            viewModel?.initializedFlag?.setValue(true)
            viewModel?.announcementShown?.setValue(true)
        }
    }

    private fun clearHint() {
        hintCount = 0
        tvCount.text = ""
        resetMuteState()
        setInactiveStyle()
    }

    private fun setActiveStyle() {
        clHint.background = activeBackground
        iconHint.setTextColor(activeTextColor)
    }

    private fun setInactiveStyle() {
        clHint.background = inactiveBackground
        iconHint.setTextColor(inactiveTextColor)
    }

    override fun detachPresenters() {
        super.detachPresenters()
        viewModel?.hasPermission?.observe(this, Observer<Boolean> {
            clHint.setGone(it)
            // Besides passing the value to setGone, a true value zeroes the count and restores the
            // inactive style.
            if (it == true) clearHint()
        })
        viewModel?.maxMemberCount?.observe(this, Observer<Int> {
            // New messages are only counted while the hint is shown
            if (clHint.isGone) {
                hintCount = 0
                return@Observer
            }
            // Values are added, so negative ones lower the count; for example, 3 plus -5 gives -2,
            // which the next branch clamps to 0.
            hintCount += it
            if (hintCount <= 0) {
                hintCount = 0
                tvCount.text = ""
                setInactiveStyle()
            } else {
                // The displayed text is capped but hintCount is not: 95 then 7 gives 102, shown as
                // "99+".
                val displayCount = if (hintCount >= 100) "99+" else hintCount.toString()
                tvCount.text = String.format(getStringById(R.string.hint_new_count).orEmpty(), displayCount)
                setActiveStyle()
            }
        })
        viewModel?.announcementShown?.observe(this, Observer<Boolean> {
            // Any emitted value, true or false, resets the count, text and style.
            hintCount = 0
            tvCount.text = ""
            setInactiveStyle()
        })
    }

}
