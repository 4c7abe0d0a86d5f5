/*
 * Shows a list of pictures, taken from the launching intent, in a swipeable pager with a
 * "current/total" indicator. initPresenters reads the extras and hands them to showPictures, which
 * wires the adapter, drag behaviour and page listener onto views bound from the layout. Dragging a
 * picture hides the top panel and indicator, restoring the drag shows them again, and finishing
 * the drag closes the screen through back navigation. execute toggles the top panel each time it
 * is called.
 */
package com.velvatra.android.pt.album.preview

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Build
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.res3.ColorRes2
import app.res3.LayoutIds
import app.res3.ViewIds
import app.util4.CollectionUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.velvatra.android.pt.commonbiz.base.PtBaseActivity
import com.velvatra.lux.utils.LuxShapeBuilder
import java.lang.reflect.Proxy
import preview.EmptyProxyHandler
import preview.PicturePagerAdapter
import preview.SilentProxyHandler
import preview.TaskCallback
import ui.util.StatusBarUtils
import ui.util.bindView
import ui.util.getColorCompat
import ui.util.setVisibleFlag
import ui.util.toFloatValue

@Route(path = "/album/previewPicture")
class PtPicturePreviewActivity : PtBaseActivity(), TaskCallback {

    /**
     * Starts false; execute passes the current value to slideVisibility before flipping it, so the
     * first call passes false.
     */
    private var topPanelShown: Boolean = false
    override fun getLayoutId(): Int = LayoutIds.HEADER_LAYOUT

    override fun initPresenters() {
        super.initPresenters()
        StatusBarUtils.presenters.bind(this)
        // A missing "data" extra gives a null list and showPictures returns at once; a missing
        // "position" falls back to the first picture.
        showPictures(intent.getParcelableArrayListExtra("data"), intent.getIntExtra("position", 0))
    }

    override var isToolbarShown: Boolean
        get() = false
        set(_) {}

    override fun isStateLayoutEnabled(): Boolean = true

    override fun isStateLayoutForced(): Boolean = false

    override fun initStatusBar() {
        // Below API 26 the screen is locked to portrait before the base class sets up the status
        // bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.initStatusBar()
    }

    private val viewPager: PtDragViewPager by bindView(ViewIds.VIEW_PAGER)

    private val backView: FrameLayout by bindView(ViewIds.BACK_VIEW)

    private val contentView: ConstraintLayout by bindView(ViewIds.CONTENT_VIEW)

    private val topPanel: PicturePreviewTopPanel by bindView(ViewIds.TOP_PANEL)

    private val indicator: TextView by bindView(ViewIds.INDICATOR)

    @SuppressLint("SetTextI18n")
    fun showPictures(data: List<PictureModel>?, position: Int) {
        // With a null list the pager gets no adapter and the indicator keeps its previous
        // visibility and text.
        data ?: return
        indicator.setVisibleFlag(true)
        indicator.background = LuxShapeBuilder().apply {
            setSolidColor(getColorCompat(ColorRes2.INDICATOR_BACKGROUND))
            setCornerRadius(pxValue = 14.toFloatValue())
        }.build()
        viewPager.let { pager ->
            pager.adapter = PicturePagerAdapter(supportFragmentManager, data)
            // Color 0 is fully transparent, so whatever lies behind the content view shows
            // through.
            contentView.setBackgroundColor(0)
            pager.setDragViews(contentView, backView)
            // Any IAnimClose method not overridden here is forwarded to a dynamic proxy backed by
            // EmptyProxyHandler, so only the three callbacks below need bodies.
            pager.setIAnimClose(object : PtDragViewPager.IAnimClose by (Proxy.newProxyInstance(
                PtDragViewPager.IAnimClose::class.java.classLoader,
                arrayOf(PtDragViewPager.IAnimClose::class.java),
                EmptyProxyHandler
            ) as PtDragViewPager.IAnimClose) {
                override fun onDragMove() {
                    topPanel.setVisibleFlag(false)
                    indicator.setVisibleFlag(false)
                }

                override fun onRestore() {
                    topPanel.setVisibleFlag(true)
                    indicator.setVisibleFlag(true)
                }

                override fun onClose() {
                    onBackPressed()
                }
            })
            // An index outside the list leaves the pager on its first page and the indicator text
            // unset; for example, position 2 in five pictures jumps there without animation and
            // shows "3/5".
            if (CollectionUtils.isValidIndex(data, position)) {
                pager.setCurrentItem(position, false)
                indicator.text = "${position + 1}/${data.size}"
            }
            // Page-change methods other than onPageSelected are forwarded to a proxy backed by
            // SilentProxyHandler.
            pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener by (Proxy.newProxyInstance(
                ViewPager.OnPageChangeListener::class.java.classLoader,
                arrayOf(ViewPager.OnPageChangeListener::class.java),
                SilentProxyHandler
            ) as ViewPager.OnPageChangeListener) {
                override fun onPageSelected(selectedPosition: Int) {
                    // The index is checked against the same list the adapter was built from before
                    // the one-based label is written.
                    if (CollectionUtils.isValidIndex(data, selectedPosition)) {
                        indicator.text = "${selectedPosition + 1}/${data.size}"
                    }
                }
            })
        }
    }

    override fun execute() {
        // The panel is slid using the value from before the toggle, so consecutive calls alternate
        // false, true, false.
        topPanel.slideVisibility(topPanelShown)
        topPanelShown = !topPanelShown
    }

}
