/*
 * Keeps one PanelHost per PanelType and moves a shared content view by animating its bottom margin
 * when the active panel changes. switchPanel computes a target offset from the chosen panel's
 * height, runs animatePanelSwitch from the current offset, then shows that panel, hides the rest
 * and notifies PanelListeners. panelOffset holds the latest target, so a new switch starts from
 * the previous target even while an earlier animation still runs. A NonePanel is registered at
 * construction so NONE always has a host.
 */
package chat.panel

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.EditText
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.chatroom.widget.panel.PanelType

class PanelControllerImpl : PanelController {
    /**
     * One host per type; registering another panel of the same type replaces the earlier one.
     */
    private val panels: MutableMap<PanelType, PanelHost> = HashMap()
    private var currentPanelType: PanelType
    /**
     * Added to INPUT and MENTION targets, and used as the whole target when the requested type has
     * no registered panel.
     */
    private var panelBottom: Int
    private var panelContentView: View? = null
    private var editText: EditText? = null
    private var animationListener: PanelAnimationListener? = null
    private val panelListeners: MutableList<PanelListener> = ArrayList()
    /**
     * Latest target offset; its negation becomes the content view's bottom margin, so a 300-high
     * panel gives offset -300 and margin 300.
     */
    private var panelOffset = 0

    init {
        AppMethodBeat.i(27583)
        currentPanelType = PanelType.NONE
        panelBottom = 0
        // With NonePanel registered, switching to NONE finds a host of height 0 and animates the
        // offset back to 0.
        registerPanel(NonePanel())
        AppMethodBeat.o(27583)
    }

    override fun getPanelType(): PanelType {
        return currentPanelType
    }

    override fun setPanelBottom(panelBottom: Int) {
        this.panelBottom = panelBottom
    }

    override fun setPanelContentView(view: View?) {
        panelContentView = view
    }

    override fun setAnimationListener(listener: PanelAnimationListener) {
        AppMethodBeat.i(27576)
        animationListener = listener
        AppMethodBeat.o(27576)
    }

    override fun <T : PanelHost> registerPanel(panel: T): PanelController {
        AppMethodBeat.i(27574)
        panels[panel.getPanelType()] = panel
        AppMethodBeat.o(27574)
        return this
    }

    override fun addPanelListener(listener: PanelListener) {
        AppMethodBeat.i(27581)
        panelListeners.add(listener)
        AppMethodBeat.o(27581)
    }

    override fun removePanelListener(listener: PanelListener) {
        AppMethodBeat.i(27582)
        panelListeners.remove(listener)
        AppMethodBeat.o(27582)
    }

    fun getPanel(type: PanelType): PanelHost? {
        AppMethodBeat.i(27580)
        val panelHost = panels[type]
        AppMethodBeat.o(27580)
        return panelHost
    }

    override fun setPanelView(view: View) {
        AppMethodBeat.i(27584)
        super.setPanelView(view)
        AppMethodBeat.o(27584)
    }

    override fun switchPanel(panelType: PanelType) {
        AppMethodBeat.i(27577)
        val panel = getPanel(panelType)
        // The INPUT panel gets the current EditText on every switch, whatever the target type, and
        // gets null if setEditText was never called.
        getPanel(PanelType.INPUT)?.setEditText(editText)
        if (panel != null) {
            val targetPanelOffset: Int
            // Example: an INPUT panel of height 600 with panelBottom 100 targets -500; an EMOJI
            // panel of height 600 targets -600.
            targetPanelOffset = if (panelType == PanelType.INPUT || panelType == PanelType.MENTION) {
                -panel.getPanelHeight() + panelBottom
            } else {
                -panel.getPanelHeight()
            }
            animatePanelSwitch(panelType, currentPanelType, panelOffset, targetPanelOffset)
            updatePanelVisibility(panelType)
        } else {
            // For an unregistered type the offset animates to panelBottom and visibility is
            // updated as for NONE, yet currentPanelType still records the requested type.
            animatePanelSwitch(currentPanelType, currentPanelType, panelOffset, panelBottom)
            updatePanelVisibility(PanelType.NONE)
        }
        // Assigned only after animating, so animatePanelSwitch receives the outgoing type as
        // lastPanelType.
        currentPanelType = panelType
        AppMethodBeat.o(27577)
    }

    override fun getEditText(): EditText? {
        return editText
    }

    override fun setEditText(editText: EditText) {
        AppMethodBeat.i(27575)
        this.editText = editText
        AppMethodBeat.o(27575)
    }

    @SuppressLint("ObjectAnimatorBinding")
    private fun animatePanelSwitch(panelType: PanelType, lastPanelType: PanelType, srcPos: Int, targetPos: Int) {
        AppMethodBeat.i(27579)
        // Stored before the early return, so isPanelVisible reflects the target at once, even when
        // no animation runs.
        panelOffset = targetPos
        if (srcPos == targetPos) {
            AppMethodBeat.o(27579)
            return
        }
        val animatorSet = AnimatorSet()
        animatorSet.interpolator = AccelerateDecelerateInterpolator()
        // 150 ms only for switches between NONE and INPUT in either direction; every other
        // transition takes 200 ms.
        animatorSet.duration = if (
            panelType === PanelType.INPUT && lastPanelType === PanelType.NONE ||
            panelType === PanelType.NONE && lastPanelType === PanelType.INPUT
        ) 150L else 200L
        val valueAnimator: ValueAnimator =
                ValueAnimator.ofInt(srcPos, targetPos)
        // Fade the new panel in and the previous one out while the offset animates
        animatorSet.play(valueAnimator).with(ObjectAnimator.ofFloat(getPanel(panelType)?.getView(),
                "alpha", 0f, 1f)).with(
                ObjectAnimator.ofFloat(getPanel(lastPanelType)?.getView(), "alpha", 1f, 0f)
        )
        // Each frame writes the negated offset into the content view's bottom margin; reassigning
        // layoutParams requests a new layout so the margin change shows.
        valueAnimator.addUpdateListener { animation ->
            AppMethodBeat.i(27570)
            val layoutParams = panelContentView?.layoutParams
            val params = if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams
            } else {
                null
            } as? ViewGroup.MarginLayoutParams
            if (params != null) {
                params.bottomMargin = -(animation.animatedValue as Int)
            }
            panelContentView?.layoutParams = params
            AppMethodBeat.o(27570)
        }
        // animationListener is read when each callback fires, so a listener set during an
        // animation receives its later callbacks.
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {
                AppMethodBeat.i(27571)
                animationListener?.onStart()
                AppMethodBeat.o(27571)
            }

            override fun onAnimationEnd(animation: Animator?) {
                AppMethodBeat.i(27572)
                animationListener?.onEnd()
                AppMethodBeat.o(27572)
            }

            override fun onAnimationCancel(animation: Animator?) {}
            override fun onAnimationRepeat(animation: Animator?) {}
        })
        // Added after the margin listener, so onUpdate runs once the frame's margin has already
        // been written.
        valueAnimator.addUpdateListener { animation ->
            AppMethodBeat.i(27573)
            animationListener?.onUpdate()
            AppMethodBeat.o(27573)
        }
        animatorSet.start()
        AppMethodBeat.o(27579)
    }

    /**
     * True whenever the target offset is nonzero; an INPUT panel whose height equals panelBottom
     * targets 0 and so counts as not visible.
     */
    val isPanelVisible: Boolean
        get() = panelOffset != 0

    private fun updatePanelVisibility(panelType: PanelType) {
        AppMethodBeat.i(27578)
        // Only a switch to EMOJI asks the hidden panels to keep keyboard focus.
        val keepKeyboardFocus: Boolean = panelType === PanelType.EMOJI
        for ((key, value) in panels) {
            if (key !== panelType) {
                value.hide(keepKeyboardFocus)
            } else {
                // Uses show's default keepFocus of true; listeners are notified only for the
                // matching entry, so once per switch.
                value.show()
                for (listener in panelListeners) {
                    listener.onPanelChanged(panelType)
                }
            }
        }
        AppMethodBeat.o(27578)
    }
}
