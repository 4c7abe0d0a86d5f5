/*
 * Wraps a SwitchCompat in a FrameLayout and gives it a look drawn in code, while keeping it from
 * being toggled by touch. The init block builds the switch with state-list thumb and track
 * drawables, then adds it as a child. setChecked and isChecked pass straight through to it, so
 * only code changes the state. A round 31-size thumb with a 1-size ring sits on a 51 by 31 track
 * with corner radius 15, and each part is colored by checked state.
 */
package com.velvatra.android.pt.home.community

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.SwitchCompat
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.lux.utils.LuxShapeBuilder
import theme.ColorRes2
import util.getColorCompat
import util.toFloatValue
import util.toIntValue

class NoticeSwitch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : FrameLayout(context, attrs, defStyle) {

    /**
     * This property is public and mutable. If it is set to null, isChecked reports false and
     * setChecked does nothing.
     */
    var switchView: SwitchCompat? = null
    val isChecked: Boolean
        get() = switchView?.isChecked ?: false

    fun setChecked(isChecked: Boolean) {
        switchView?.isChecked = isChecked
    }

    init {
        switchView = SwitchCompat(getContext()).apply {
            // Because the switch is disabled and not clickable, taps do not flip it.
            isEnabled = false
            isClickable = false
            // Only the checked and unchecked states are listed, so being disabled does not change
            // the look.
            thumbDrawable = StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_checked),
                        LuxShapeBuilder().apply {
                            setShape(GradientDrawable.OVAL)
                            setSolidColor(getColorCompat(ColorRes2.thumbColor))
                            // The ring uses the same color as the track for that state, so it
                            // blends into the track's edge.
                            setStroke(1.0f.toIntValue(), getColorCompat(ColorRes2.checkedColor))
                        }.build().apply {
                            setSize(31.0f.toIntValue(), 31.0f.toIntValue())
                        }
                )
                // A negated attribute matches when the switch is not checked, so one of the two
                // entries always applies.
                addState(intArrayOf(-android.R.attr.state_checked),
                        LuxShapeBuilder().apply {
                            setShape(GradientDrawable.OVAL)
                            setSolidColor(getColorCompat(ColorRes2.thumbColor))
                            setStroke(1.0f.toIntValue(), getColorCompat(ColorRes2.uncheckedColor))
                        }.build().apply {
                            setSize(31.0f.toIntValue(), 31.0f.toIntValue())
                        })
            }
            trackDrawable = StateListDrawable().apply {
                addState(intArrayOf(android.R.attr.state_checked),
                        LuxShapeBuilder().apply {
                            setSolidColor(getColorCompat(ColorRes2.checkedColor))
                            // A radius of 15 on a track 31 high rounds the ends almost into half
                            // circles, matching the 31-wide round thumb.
                            setCornerRadius(pxValue = 15f.toFloatValue())
                        }.build().apply {
                            setSize(51.0f.toIntValue(), 31.0f.toIntValue())
                        }
                )
                addState(intArrayOf(-android.R.attr.state_checked),
                        LuxShapeBuilder().apply {
                            setSolidColor(getColorCompat(ColorRes2.uncheckedColor))
                            setCornerRadius(pxValue = 15f.toFloatValue())
                        }.build().apply {
                            setSize(51.0f.toIntValue(), 31.0f.toIntValue())
                        })
            }
        }

        addView(switchView)
    }

}
