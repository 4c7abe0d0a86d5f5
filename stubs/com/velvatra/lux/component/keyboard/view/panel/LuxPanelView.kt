package com.velvatra.lux.component.keyboard.view.panel

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import ui.binding.BindingTrigger

/**
 * Stand-in for the keyboard-panel switching library (not served): a panel of a dialog's bottom
 * area, laid out as a plain frame.
 */
class LuxPanelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), BindingTrigger
