/*
 * Shows the signed-in user's own profile page and sends taps to other pages through ARouter paths.
 * initWidgets obtains MinePageViewModel, onResume asks it to reload on every resume, and the
 * observer registered in detachPresenters copies each MinePageInfo into the views. That observer
 * also caches avatarUrl and inviteScheme, which onClick later reads for the avatar preview and the
 * invite button. mineViewModel stays null until initWidgets runs, so the safe calls in onResume
 * and detachPresenters do nothing before then.
 */
package com.velvatra.android.pt.user.activity

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.ui.widget.yppmageview.YppImageView
import com.velvatra.android.pt.album.preview.PictureModel
import com.velvatra.android.pt.baseuser.net.response.MinePageInfo
import com.velvatra.android.pt.commonbiz.base.PtBaseActivity
import com.velvatra.android.pt.ui.widget.GenderAgeView
import com.velvatra.lux.widget.button.LuxButton
import com.velvatra.lux.widget.cell.LuxBaseCell
import com.velvatra.lux.widget.toolbar.LuxToolbar
import com.velvatra.lux.widget.toolbar.ToolbarItem
import com.velvatra.tracker.annotation.PageId
import com.velvatra.tracker.annotation.TrackerDataInstrumented
import app.mine.MinePageViewModel
import app.tracker.AutoTrackerHelper
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui.res.Layouts
import app.ui.res.Strings
import app.ui.res.ViewIds
import app.analytics.AnalyticsHelper
import ui.util.setVisibleFlag

@PageId(name = "PageId-E555E75C")
@Route(path = "/user/mine")
public class MineActivity @JvmOverloads constructor(private val layoutId: Int = Layouts.activity_mine) :
    PtBaseActivity(),
    View.OnClickListener {
    /**
     * Holds the route from the latest MinePageInfo; while it is null, the invite button only
     * records its analytics event.
     */
    private var inviteScheme: String? = null
    /**
     * Holds the URL of the avatar currently shown, either the audit avatar or the normal one, so
     * the preview opens the same picture.
     */
    private var avatarUrl: String? = null
    private var mineViewModel: MinePageViewModel? = null

    /**
     * All six views share this activity as their listener, and onClick tells them apart by view
     * id.
     */
    override fun initPresenters() {
        AppMethodBeat.i(8096);
        super.initPresenters()
        findViewById<YppImageView>(ViewIds.ivAvatar).setOnClickListener(this)
        findViewById<LuxBaseCell>(ViewIds.cellSetting).setOnClickListener(this)
        findViewById<LuxBaseCell>(ViewIds.cellHelpFeedback).setOnClickListener(this)
        findViewById<LuxBaseCell>(ViewIds.cellAgreement).setOnClickListener(this)
        findViewById<LuxBaseCell>(ViewIds.cellAbout).setOnClickListener(this)
        findViewById<LuxButton>(ViewIds.btnInvite).setOnClickListener(this)
        AppMethodBeat.o(8096);
    }

    override fun detachPresenters() {
        AppMethodBeat.i(8101);
        super.detachPresenters()
        // Registered against this activity's lifecycle, so updateInfo runs for each MinePageInfo
        // the view model publishes while the page is active.
        mineViewModel?.minePageInfo?.observe(this, object : Observer<MinePageInfo?> {
            override fun onChanged(info: MinePageInfo?) {
                AppMethodBeat.i(8087);
                updateInfo(info)
                AppMethodBeat.o(8087);
            }

            private fun updateInfo(info: MinePageInfo?) {
                AppMethodBeat.i(8088);
                // While an avatar change is under audit, the pending auditAvatar is shown with the
                // in-review label; otherwise the normal avatar is shown. A null info gives a null
                // URL and hides the label.
                avatarUrl = if (info?.isAudit == true) info.auditAvatar else info?.avatar
                findViewById<TextView>(ViewIds.tvAvatarInReview).setVisibleFlag(info?.isAudit == true)
                findViewById<YppImageView>(ViewIds.ivAvatar).loadUrl(avatarUrl)
                findViewById<TextView>(ViewIds.tvNickName).text = info?.nickname
                // showNo is substituted into the pt_user_id format string.
                findViewById<TextView>(ViewIds.tvShowNumber).text = String.format(getString(Strings.pt_user_id), info?.showNo)
                findViewById<GenderAgeView>(ViewIds.genderAgeView).setGenderAndAge(info?.gender)
                findViewById<Button>(ViewIds.btnInvite).text = info?.inviteText
                // Cached for the invite button, so a later update can replace the route or clear
                // it.
                inviteScheme = info?.inviteScheme
                AppMethodBeat.o(8088);
            }
        })
        AppMethodBeat.o(8101);
    }

    @TrackerDataInstrumented
    override fun onClick(view: View?) {
        AppMethodBeat.i(8105);
        when (view?.id) {
            ViewIds.ivAvatar -> {
                // The preview page receives a one-element list opened at position 0; before the
                // first update arrives, previewUrl is null.
                val list = ArrayList<PictureModel>()
                val previewBean = PictureModel()
                previewBean.previewUrl = avatarUrl
                list.add(previewBean)
                ARouter.getInstance()
                    .build("/album/previewPicture")
                    .withParcelableArrayList("data", list)
                    .withInt("position", 0)
                    .navigation()
            }
            ViewIds.cellSetting -> ARouter.getInstance().build("/user/setting").navigation()
            ViewIds.cellHelpFeedback -> ARouter.getInstance().build("/user/helpFeedback").navigation()
            ViewIds.cellAgreement -> ARouter.getInstance().build("/user/agreement").navigation()
            ViewIds.cellAbout -> ARouter.getInstance().build("/user/about").navigation()
            ViewIds.btnInvite -> {
                // Navigation happens only when inviteScheme is set, but the click event is tracked
                // either way.
                inviteScheme?.let { ARouter.getInstance().build(it).navigation() }
                AnalyticsHelper.trackEvent("PageId-E555E75C", "ElementId-GHGFA3G5", null)
            }
        }
        // Runs for every click, including ids that match no branch above.
        AutoTrackerHelper.onViewClick(view)
        AppMethodBeat.o(8105);
    }

    override fun onResume() {
        AppMethodBeat.i(8102);
        super.onResume()
        // Reloads on every resume, so the profile refreshes each time the page returns to the
        // foreground.
        mineViewModel?.loadMinePage()
        AppMethodBeat.o(8102);
    }

    override fun initWidgets() {
        AppMethodBeat.i(8094);
        super.initWidgets()
        // A ViewModel from ViewModelProvider(this) is scoped to this activity and survives
        // configuration changes.
        mineViewModel = ViewModelProvider(this).get(MinePageViewModel::class.java)
        AppMethodBeat.o(8094);
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun initData() {
        AppMethodBeat.i(8099);
        super.initData()
        val toolbar = findViewById<LuxToolbar>(ViewIds.mineToolbar)
        // Toolbar item labels are icon glyph strings, which need this icon font to render.
        toolbar.setDefaultFontName("fonts/penta_iconfont.ttf")
        val backItem = ToolbarItem(1, Strings.icon_back)
        backItem.setClickListener(object : View.OnClickListener {
            @TrackerDataInstrumented
            override fun onClick(view: View?) {
                AppMethodBeat.i(8083);
                this@MineActivity.onBackPressed()
                AutoTrackerHelper.onViewClick(view)
                AppMethodBeat.o(8083);
            }
        })
        toolbar.addLeftItem(backItem)
        val editItem = ToolbarItem(
            1,
            Strings.icon_edit
        )
        editItem.setClickListener(object : View.OnClickListener {
            @TrackerDataInstrumented
            override fun onClick(view: View?) {
                AppMethodBeat.i(8085);
                ARouter.getInstance()
                    .build("/user/editProfile")
                    .navigation()
                AnalyticsHelper.trackEvent("PageId-E555E75C", "ElementId-43B5E829", null)
                AutoTrackerHelper.onViewClick(view)
                AppMethodBeat.o(8085);
            }
        })
        toolbar.addRightItem(editItem)
        AppMethodBeat.o(8099);
    }

    /**
     * The getter always returns false; the setter passes the value to super, but that does not
     * change what this getter reports.
     */
    override var isToolbarShown: Boolean
        set(value) {
            super.isToolbarShown = value
        }
        get() {
        return false
    }

    override fun isStateLayoutEnabled(): Boolean {
        return true
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus);
    }
}
