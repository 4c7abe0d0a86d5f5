/*
 * A loading-indicator dialog fragment that shows an animated icon in an image view, with no dimmed
 * background, and that touches outside it do not cancel. initData loads the animation, sets its
 * loop limit and attaches it. isShowing lets callers check the underlying dialog's state.
 */
package com.velvatra.android.luxalbum.ui

import android.annotation.SuppressLint
import android.widget.ImageView

import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.ui.widget.dialog.BaseDialogFragment

import albumres.AlbumIds
import albumres.LayoutRes2
import albumres.LoadingRes

import anim.AnimatedIcon

class LoadingDialogFragment : BaseDialogFragment() {
    override fun getLayoutId(): Int {
        return LayoutRes2.LOADING_DIALOG;
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        AppMethodBeat.i(15531)
        // Throws if the animation cannot be loaded, so a missing resource fails in initData
        // instead of showing an empty image.
        val drawable = AnimatedIcon.load(context, LoadingRes.LOADING_ANIM)
                ?: throw NullPointerException()
        drawable.loopLimit = 0

        val loadingImage = rootView.findViewById<ImageView>(AlbumIds.LOADING_IMAGE)
        loadingImage.setImageDrawable(drawable)
        AppMethodBeat.o(15531)
    }

    /**
     * Returns false while no dialog exists, such as before it is shown.
     */
    fun isShowing(): Boolean = dialog?.isShowing == true

    override fun isCancelableOnTouchOutside(): Boolean {
        return false
    }

    /**
     * A dim amount of 0 leaves the screen behind the dialog undimmed.
     */
    override fun getDimAmount(): Float {
        return 0f
    }

    override fun onDestroyView() {
        AppMethodBeat.i(15535)
        super.onDestroyView()
        AppMethodBeat.o(15535)
    }

    companion object {
        fun create(): LoadingDialogFragment {
            AppMethodBeat.i(15530)
            val dialog = LoadingDialogFragment()
            AppMethodBeat.o(15530)
            return dialog
        }
    }
}
