/*
 * Shows a chat room wiki page: a header with back, question and menu buttons above a child H5
 * fragment that loads the routed scheme URL. initPresenters lets ARouter fill scheme and title
 * from the arguments before initViews reads them for the header text and the menu action. onResume
 * adds the H5 child once, found again later by its class-name tag, and logs a page view with
 * community data from the view model scoped to the parent fragment. onAttach asks for a
 * translucent status bar, and initViews pads the header down when the layout is immersive.
 */
package com.velvatra.android.pt.chatroom.main.fagment

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.chatroom.main.fagment.base.PTChatRoomBaseFragment
import com.velvatra.android.pt.chatroom.main.h5.PTChatH5Fragment
import com.velvatra.android.pt.h5.service.IWebPageMoreService
import com.velvatra.android.pt.ui.widget.PentaIconFontView
import com.velvatra.lux.base.LuxBaseDialogFragment

import app.res.ids.IdResources
import res.LayoutResources
import app.share.ChatRoomViewModel
import app.analytics.AnalyticsHelper
import tracker.PageTracker
import ui.util.ScreenUtils
import ui.util.StatusBarUtils

import kotlin.jvm.JvmField

@Route(path = "/ptchatroom/wiki")
class PTChatRoomWikiFragment : PTChatRoomBaseFragment() {

    /**
     * Passed to the H5 child as "url" and to the menu service; when it is null the menu receives
     * the text "null".
     */
    @Autowired(name = "scheme")
    @JvmField
    var scheme: String? = null

    @Autowired(name = "title")
    @JvmField
    var title: String? = null

    @JvmField
    val layoutId: Int = LayoutResources.pt_chatroom_wiki_fragment

    /**
     * Cached by getViewModel and shared with the parent fragment's scope, so the room data comes
     * from the parent.
     */
    @JvmField
    var viewModel: ChatRoomViewModel? = null

    /**
     * Caches the view model after the first successful lookup. While parentFragment is null it returns
     * null without caching, so a later call tries again.
     */
    fun getViewModel(): ChatRoomViewModel? {
        AppMethodBeat.i(25791);
        if (this.viewModel == null) {
            val fragment = parentFragment ?: run {
                AppMethodBeat.o(25791);
                return null
            }
            this.viewModel = ViewModelProvider(fragment).get(ChatRoomViewModel::class.java)
        }
        val viewModel2 = this.viewModel
        AppMethodBeat.o(25791);
        return viewModel2
    }

    /**
     * Injection must run before initViews reads title, and requireView throws if this runs before
     * the view exists.
     */
    override fun initPresenters() {
        AppMethodBeat.i(25793);
        super.initPresenters()
        ARouter.getInstance().inject(this)
        initViews()
        AppMethodBeat.o(25793);
    }

    fun initViews() {
        AppMethodBeat.i(25797);
        requireView().findViewById<PentaIconFontView>(IdResources.iconBack).setOnClickListener {
            AppMethodBeat.i(25750);
            activity?.finish();
            AppMethodBeat.o(25750);
        }
        requireView().findViewById<PentaIconFontView>(IdResources.tvQuestion).setOnClickListener {
            AppMethodBeat.i(25781);
            // Only a LuxBaseDialogFragment result is shown; any other or null result does nothing.
            val obj = ARouter.getInstance().build("/ptchatroom/question/dialog").navigation()
            if (obj is LuxBaseDialogFragment) {
                obj.showDialog(activity?.supportFragmentManager)
            }
            AppMethodBeat.o(25781);
        }
        val textView = requireView().findViewById<TextView>(IdResources.tvTitle)
        textView.text = this.title
        // Push the header below the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && ScreenUtils.isImmersive(textView)) {
            requireView().findViewById<ConstraintLayout>(IdResources.container).setPadding(0, StatusBarUtils.getStatusBarHeight(this.activity), 0, 0)
        }
        // The unchecked cast throws if the route yields no IWebPageMoreService; a null or
        // non-AppCompat activity is passed as null.
        requireView().findViewById<PentaIconFontView>(IdResources.tvMenu).setOnClickListener {
            AppMethodBeat.i(25784);
            (ARouter.getInstance().build("/chatRoom/WebPageMoreService").navigation() as IWebPageMoreService).openRemoteUrl(this.activity as? AppCompatActivity, this.scheme.toString())
            AppMethodBeat.o(25784);
        }
        AppMethodBeat.o(25797);
    }

    override fun onAttach(context: Context) {
        AppMethodBeat.i(25794);
        super.onAttach(context)
        StatusBarUtils.setTranslucent(activity)
        AppMethodBeat.o(25794);
    }
    override fun onResume() {
        AppMethodBeat.i(25795);
        super.onResume()
        // Without this tag check every resume would add a new H5 fragment; a child restored by the
        // fragment manager is found here too.
        if (this.childFragmentManager.findFragmentByTag(PTChatH5Fragment::class.java.canonicalName) == null) {
            // A null parent gives null params; a missing subscribe value is sent as the text
            // "null".
            AnalyticsHelper.trackFragmentPage(this, AnalyticsHelper.createParams().addParam("community_id", getViewModel()?.getCommunityId()?.value as String?).addParam("community_name", getViewModel()?.getRoomInfo()?.value?.roomTitle).addParam("status", getViewModel()?.getRoomInfo()?.value?.communityDTO?.subscribe.toString()).getParams(), true)
            val fragment = PTChatH5Fragment()
            val bundle = Bundle()
            bundle.putString("yppForceHideNavBar", "1")
            bundle.putString("yppHideNavBar", "1")
            bundle.putString("url", this.scheme)
            bundle.putString("yppPullToRefreshEnabled", "1")
            fragment.arguments = bundle
            val beginTransaction = childFragmentManager.beginTransaction()
            beginTransaction.replace(IdResources.fragmentContainerView, fragment, PTChatH5Fragment::class.java.canonicalName)
            beginTransaction.commit()
        }
        AppMethodBeat.o(25795);
    }

    override fun getLayoutId(): Int {
        return this.layoutId
    }

    /**
     * Registers the page name and analytics tracking before any view exists.
     */
    override fun onCreate(bundle: Bundle?) {
        AppMethodBeat.i(25792);
        super.onCreate(bundle)
        PageTracker.setFragmentPageName(this, "PageId-AAD7G6BG")
        AnalyticsHelper.trackObject(this)
        AppMethodBeat.o(25792);
    }

    /**
     * The cached viewModel is kept across view recreation.
     */
    override fun onDestroyView() {
        AppMethodBeat.i(25801);
        super.onDestroyView()
        AppMethodBeat.o(25801);
    }
}
