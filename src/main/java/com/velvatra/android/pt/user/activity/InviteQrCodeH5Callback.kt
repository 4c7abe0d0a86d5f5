/*
 * Page provider for the H5Fragment in InviteQrCodeActivity that copies the web page's state into
 * the owner activity's shared fields. updateViews creates or reshows the loading dialog,
 * hideLoading dismisses it, and logProgress sets pageLoaded. isLoadingEnabled swaps in an error
 * overlay whose retry button starts loading again, and isLoadingActive hides that overlay. Every
 * override returns true.
 */
package com.velvatra.android.pt.user.activity

import android.view.LayoutInflater
import android.view.View
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.h5container.H5Fragment
import app.h5.page.H5PageFragment
import app.tracker.AutoTrackerHelper
import app.toast.ToastUtils2
import res.LayoutRes
import res.ResIds
import util.ActivityUtils

class InviteQrCodeH5Callback(private val h5Fragment: H5Fragment, showLoading: Boolean, showProgress: Boolean, private var owner: InviteQrCodeActivity) : H5PageFragment(showLoading, showProgress) {


    override fun updateViews(): Boolean {
        AppMethodBeat.i(7981);
        if (!ActivityUtils.isActivityInvalid(owner)) {
            // The first call only creates the dialog, leaving whether it appears to
            // createLoadingDialog; later calls show the existing one. It stays null if the
            // fragment has no context yet.
            if (owner.dialog == null) {
                owner.dialog = h5Fragment.context?.let { ToastUtils2.createLoadingDialog(it) }
            } else {
                owner.dialog?.show()
            }
        }
        AppMethodBeat.o(7981);
        return true
    }

    override fun hideLoading(): Boolean {
        AppMethodBeat.i(7982);
        val dialogTemp = owner.dialog
        if (dialogTemp != null && dialogTemp.isShowing) {
            if (!ActivityUtils.isActivityInvalid(owner)) {
                dialogTemp.dismiss()
            }
        }

        AppMethodBeat.o(7982);
        return true
    }

    override fun logProgress(progress: Float?) {
        AppMethodBeat.i(7983);
        super.logProgress(progress)
        // Only an exact 100 counts as loaded; null or any other value sets pageLoaded back to
        // false.
        owner.pageLoaded = progress == 100F
        AppMethodBeat.o(7983);
    }

    override fun isLoadingEnabled(): Boolean {
        AppMethodBeat.i(7984);
        // Marking the page unloaded makes both buttons refuse to capture while the error view is
        // shown.
        owner.pageLoaded = false
        // The overlay is inflated and added to the container only once; later calls reuse it and
        // only rebind the retry listener and make it visible again.
        if (owner.overlayView == null) {
            owner.overlayView = LayoutInflater.from(activity).inflate(LayoutRes.view_h5_error, container, false)
            owner.overlayView?.setPadding(0, 0, 0, 0)
            container?.addView(owner.overlayView)
            container?.visibility = View.VISIBLE
        }
        // Retry reshows the loading dialog, reloads the web view and hides the overlay; pageLoaded
        // stays false until progress reaches 100 again.
        owner.overlayView?.findViewById<View>(ResIds.btnRetry)?.setOnClickListener {
            updateViews()
            webView?.reload()
            owner.overlayView?.visibility = View.GONE
            AutoTrackerHelper.trackViewClick(it)
        }
        owner.overlayView?.visibility = View.VISIBLE
        hideLoading()
        hideContent()
        AppMethodBeat.o(7984);
        return true
    }

    override fun isLoadingActive(): Boolean {
        AppMethodBeat.i(7985);
        owner.overlayView?.visibility = View.GONE
        AppMethodBeat.o(7985);
        return true
    }
}
