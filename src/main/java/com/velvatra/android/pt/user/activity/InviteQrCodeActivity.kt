/*
 * Hosts a web page inside an H5Fragment and lets the user save or share a snapshot of that page as
 * an image. onCreate writes the page URL and a nav-bar flag into the activity's own intent, then
 * either adds a new fragment or finds the restored one, and attaches an InviteQrCodeH5Callback in
 * both cases. That callback writes the shared fields dialog, pageLoaded and overlayView, and the
 * save and share buttons read them to decide whether the page is ready. Both buttons turn the
 * fragment's view into a file through ShareViewModel, then either pass it to ImageSaver or open a
 * SharePanel.
 */
package com.velvatra.android.pt.user.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.h5container.H5Fragment
import com.velvatra.android.pt.commonbiz.base.PtBaseActivity
import com.velvatra.android.pt.ui.widget.PentaIconFontView
import com.velvatra.lux.utils.LuxShapeBuilder
import com.velvatra.lux.widget.toolbar.LuxToolbar
import com.velvatra.lux.widget.toolbar.ToolbarItem
import com.velvatra.share.share.SharePanel
import com.velvatra.share.share.model.ShareItemBean
import com.velvatra.share.share.model.ShareModel
import com.velvatra.tracker.annotation.PageId
import app.analytics.AnalyticsHelper
import app.tracker.AutoTrackerHelper
import app.toast.ToastUtils2
import res.ColorRes
import res.LayoutRes
import res.ResIds
import res.StringRes
import app.url.UrlConfig
import app.user.viewmodel.ShareViewModel
import app.share6.ShareItemFactory
import util.ActivityUtils
import media.save.ImageSaver
import permission2.PermissionRequester
import app.resources.views.getColorCompat
import java.io.File

@PageId(name = "PageId-869DDC99")
@Route(path = "/user/inviteFriend")
class InviteQrCodeActivity @JvmOverloads constructor(private val layoutId: Int = LayoutRes.activity_invite_qr_code) : PtBaseActivity() {
    private var viewModel: ShareViewModel? = null

    /**
     * Kept only so the buttons can capture its view and so the page provider can be attached again
     * after recreation.
     */
    internal var h5Fragment: H5Fragment? = null
    /**
     * Owned by InviteQrCodeH5Callback, which creates, shows and dismisses it; it stays null until
     * an updateViews call finds a fragment context.
     */
    internal var dialog: Dialog? = null
    /**
     * Set by the callback: true only when reported progress is exactly 100, and reset to false
     * whenever the error overlay appears.
     */
    internal var pageLoaded = false
    /**
     * Error view inflated once by the callback and afterwards only switched between VISIBLE and
     * GONE; while it is visible neither button captures the page.
     */
    internal var overlayView: View? = null

    /**
     * Created on first use with the main looper, so the delayed save below runs on the UI thread.
     */
    private val mainHandler by lazy {
        Handler(mainLooper)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(8050);
        ARouter.getInstance().inject(this)
        super.onCreate(savedInstanceState)
        // The extras are written before the fragment is built so they reach it through arguments =
        // intent.extras below.
        intent.putExtra("url", "${UrlConfig.webUrl}/bixinInviteQr")
        intent.putExtra("yppHideNavBar", "1")
        // A null bundle means a fresh start, so a new fragment is added; otherwise the
        // FragmentManager has already restored the fragment and only the page provider is attached
        // to that instance again.
        if (savedInstanceState == null) {
            h5Fragment = H5Fragment()
            h5Fragment?.apply {
                arguments = intent.extras
                setPageProvider(InviteQrCodeH5Callback(this, true, false, this@InviteQrCodeActivity))
            }
            h5Fragment?.let { ActivityUtils.addFragment(supportFragmentManager, it, ResIds.fragmentContainer) }
        } else {
            // The cast is nullable, so if no fragment is found in the container h5Fragment stays
            // null and the provider setup is skipped.
            h5Fragment = supportFragmentManager.findFragmentById(ResIds.fragmentContainer) as H5Fragment?
            h5Fragment?.apply {
                setPageProvider(InviteQrCodeH5Callback(this, true, false, this@InviteQrCodeActivity))
            }
        }
        AppMethodBeat.o(8050);
    }

    /**
     * The getter always returns false, so the base toolbar stays hidden; the screen uses the
     * LuxToolbar configured in initData instead.
     */
    override var isToolbarShown: Boolean
        get() = false
        set(value) {
            super.isToolbarShown = value
        }

    override fun isStateLayoutEnabled() = true

    override fun getLayoutId() = layoutId

    override fun initWidgets() {
        AppMethodBeat.i(8052);
        super.initWidgets()
        // Scoped to this activity, so save and share go through the same ViewModel instance and
        // observe the same shareFileResult.
        viewModel = ViewModelProvider(this).get(ShareViewModel::class.java)
        AppMethodBeat.o(8052);
    }

    @SuppressLint("CheckResult")
    override fun initPresenters() {
        AppMethodBeat.i(8054);
        super.initPresenters()
        // A single oval drawable in the action background colour is built once and set as the
        // background of both the save and share icons.
        val builder = LuxShapeBuilder()
        builder.setSolidColor(getColorCompat(ColorRes.qr_action_background))
        builder.setShape(GradientDrawable.OVAL)
        val drawable = builder.build()
        findViewById<PentaIconFontView>(ResIds.itvSave).apply {
            background = drawable
        }
        findViewById<PentaIconFontView>(ResIds.itvSave).setOnClickListener({
            // Saving only starts once the loading dialog exists and is hidden and the page has loaded without error
            if (dialog == null || dialog?.isShowing == true) {
                AutoTrackerHelper.trackViewClick(it)
                return@setOnClickListener
            }
            if (!pageLoaded) {
                AutoTrackerHelper.trackViewClick(it)
                return@setOnClickListener
            }
            if (overlayView?.visibility == View.VISIBLE) {
                AutoTrackerHelper.trackViewClick(it)
                return@setOnClickListener

            }
            // pageLoaded is read again when the permission result arrives, so a page that failed
            // in the meantime shows the loading tip instead of being captured; a granted save is
            // posted 500 ms later.
            PermissionRequester.requestStorageDefault(this, "bxNormal") {
                if (it) {
                    if (pageLoaded) {
                        mainHandler.postDelayed({
                            h5Fragment?.view?.let { view -> saveQrCodeToAlbum(view) }
                        }, 500)
                    } else {
                        ToastUtils2.show(getString(StringRes.ui_share_qr_code_loading_tips))
                    }
                }
            }
            // The click event is sent for every click that passed the readiness checks, whether or
            // not permission is then granted.
            AnalyticsHelper.trackEvent("PageId-869DDC99", "ElementId-G6A33F6F", null)
            AutoTrackerHelper.trackViewClick(it)
        })
        findViewById<PentaIconFontView>(ResIds.itvShare).apply {
            background = drawable
        }
        // Unlike save, share does not check the dialog or ask for storage permission, and an
        // unready page shows the loading tip instead of returning silently.
        findViewById<PentaIconFontView>(ResIds.itvShare).setOnClickListener({
            if (!pageLoaded) {
                ToastUtils2.show(getString(StringRes.ui_share_qr_code_loading_tips))
            } else if (overlayView?.visibility == View.VISIBLE) {
                ToastUtils2.show(getString(StringRes.ui_share_qr_code_loading_tips))
            } else {
                h5Fragment?.view?.let{shareQrCode(it)}
            }
            AutoTrackerHelper.trackViewClick(it)
        })
        AppMethodBeat.o(8054);
    }

    override fun initData() {
        AppMethodBeat.i(8058);
        // The toolbar lookup is nullable, so if the layout has no toolbar the whole setup is
        // skipped.
        findViewById<LuxToolbar>(ResIds.toolbar)?.apply {
            setImmersionType(1)
            setDefaultFontName("fonts/penta_iconfont.ttf")
            val leftItem = ToolbarItem(1, StringRes.ui_back_icon)
            leftItem.setClickListener {
                onBackPressed()
                AutoTrackerHelper.trackViewClick(it)
            }
            addLeftItem(leftItem)
            setTitle(StringRes.ui_share_qr_code)
        }
        AppMethodBeat.o(8058);
    }

    /**
     * Starts saveShareImage with the fragment's view, then observes shareFileResult: a non-null
     * file is written to the album by ImageSaver, with SaveQrCodeCallback reporting the outcome,
     * and null shows a failure toast.
     */
    private fun saveQrCodeToAlbum(view: View) {
        AppMethodBeat.i(8060);
        viewModel?.saveShareImage(this, view)
        viewModel?.shareFileResult?.observe(this, Observer {
            if (it != null) {
                ImageSaver.saveImageWithPermission(this, it).setCallback(SaveQrCodeCallback())
            } else {
                ToastUtils2.show(getString(StringRes.ui_share_fail))
            }
        })
        AppMethodBeat.o(8060)
    }

    /**
     * Same capture path as saveQrCodeToAlbum, but a non-null file opens the share panel instead of
     * being saved.
     */
    private fun shareQrCode(view: View) {
        AppMethodBeat.i(8061);
        viewModel?.saveShareImage(this, view)
        viewModel?.shareFileResult?.observe(this, Observer {
            if (it != null) {
                openSharePanel(it)
            } else {
                ToastUtils2.show(getString(StringRes.ui_share_fail))
            }
        })
        AppMethodBeat.o(8061);
    }

    private fun openSharePanel(file: File) {
        AppMethodBeat.i(8062);
        // The model carries the image's absolute path plus a fixed numeric type code for each
        // social channel, passed to the panel as they are.
        val shareModel = ShareModel().apply {
            imgFilePath = file.absolutePath
            wechatType = 102
            wechatTimelineType = 105
            qqType = 107
            qqZoneType = 109
        }
        val items = arrayListOf<ShareItemBean>()
        items.addAll(ShareItemFactory.getSocialShareItems())
        val fragment = SharePanel.Builder(shareModel).setItems(items).setItemListener(ShareItemClickListener()).build()
        // The panel is always built, but it is shown only while the activity is still valid;
        // otherwise it is dropped without being displayed.
        if (!ActivityUtils.isActivityInvalid(this)) {
            fragment.showDialog(supportFragmentManager)
        }
        AppMethodBeat.o(8062);
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
