/*
 * Base dialog fragment that logs and swallows exceptions from showing and dismissing, and sizes
 * its window to a width each subclass supplies. Callers show it through show or showDialog. When
 * the superclass reports the window ready, the width is overwritten. On dismiss, the superclass
 * runs first and dismissTask runs after it.
 */
package com.velvatra.android.pt.container.pop

import android.content.DialogInterface
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.velvatra.lux.base.LuxBaseDialogFragment
import log.Logger2
import util.function.VarargsPredicate

public abstract class CommonBaseDialog : LuxBaseDialogFragment() {

    /**
     * Only stored and returned by getCallback and setCallback; nothing in this class invokes it.
     */
    private var callback: VarargsPredicate? = null

    /**
     * Runs after the superclass dismiss handling; an exception it throws is caught and logged, not
     * propagated.
     */
    public var dismissTask: Runnable? = null

    public override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            // Only the message is logged, so a failed show leaves no dialog and the caller gets no
            // signal.
            Logger2.error("CommonBaseDialog show Exception: " + e.message)
        }
    }

    public override fun onDestroyView() {
        super.onDestroyView()
    }


    public override fun onWindowReady(window: Window?) {
        super.onWindowReady(window)

        if (window != null) {
            val attr: WindowManager.LayoutParams = window.attributes
            // Only the width changes; the height and other attributes keep their current values.
            // The attributes object is written back so the new width takes effect.
            attr.width = getDialogWidth()
            window.attributes = attr
        }
    }

    /**
     * Goes straight into LayoutParams.width, so it takes a pixel size or MATCH_PARENT or
     * WRAP_CONTENT.
     */
    abstract fun getDialogWidth(): Int


    public override fun showDialog(manager: FragmentManager?) {
        try {
            super.showDialog(manager)
        } catch (e: Exception) {
            Logger2.error("CommonBaseDialog show Exception: " + e.message)
        }
    }

    public fun getCallback(): VarargsPredicate? {
        return this.callback
    }

    public fun setCallback(callback: VarargsPredicate?) {
        this.callback = callback
    }

    public override fun onDismiss(dialog: DialogInterface) {
        try {
            super.onDismiss(dialog)
            dismissTask?.run()
        } catch (e: Exception) {
            Logger2.error("CommonBaseDialog onDismiss Exception: " + e.message)
        }
    }
}
