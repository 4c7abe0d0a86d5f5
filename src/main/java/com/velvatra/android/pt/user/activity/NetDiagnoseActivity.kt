/*
 * Runs network diagnostics against the fixed diagnoseHosts list and streams the output into a text
 * view. The start button clears earlier output, shows the progress overlay, disables both buttons
 * and starts the helper. The helper's listener appends each output chunk and, on finish,
 * re-enables the buttons and hides the progress overlay. Both listener callbacks return early once
 * the activity is destroyed. The copy button acts only when no run is in progress.
 */
package com.velvatra.android.pt.user.activity

import android.os.Bundle
import android.os.PersistableBundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.commonbiz.base.PtBaseActivity
import com.velvatra.android.pt.user.widget.PtUserProgressView
import com.velvatra.netdiagnose.NetDiagnoseHelper
import com.velvatra.tracker.annotation.TrackerDataInstrumented
import app.indicator.AppHolder
import gp.DiagnoseListener
import gp.HostChecker
import app.tracker.AutoTrackerHelper
import app.ui.res.Colors
import app.ui.res.Layouts
import app.ui.res.Strings
import app.ui.res.ViewIds
import kb.ActivityUtils
import toolbar.enableLeftBack
import app.toast.ToastUtils2
import ui.util.StatusBarUtils
import ui.util.getColorCompat
import ui.util.getStringById

@Route(path = "/user/netExam")
public class NetDiagnoseActivity : PtBaseActivity() {
    companion object {
        /**
         * These hosts are handed to the diagnose builder as its URL list.
         */
        val diagnoseHosts: Array<String> = arrayOf("api.service.example", "gateway.service.example", "www.baidu.com")
    }

    private val layoutId: Int

    /**
     * The first read forces helperLazy, which builds the helper.
     */
    val helper: NetDiagnoseHelper
        get() {
            AppMethodBeat.i(8159);
            val value = helperLazy.value
            AppMethodBeat.o(8159);
            return value
        }

    private val helperLazy: Lazy<NetDiagnoseHelper>

    /**
     * Sets up only the layout and the lazy helper; nothing is built until helper is first read,
     * which is the first click on either button.
     */
    init {
        AppMethodBeat.i(8164);
        layoutId = Layouts.activity_net_diagnose
        helperLazy = lazy {
            AppMethodBeat.i(8156);
            val builder = NetDiagnoseHelper.Builder()
            builder.setUrls(diagnoseHosts)
            builder.setListener(object : DiagnoseListener {
                override fun onOutput(text: String?) {
                    AppMethodBeat.i(8123);
                    // Callbacks may arrive after the page is gone, and touching views of a
                    // destroyed activity is skipped.
                    if (ActivityUtils.isContextDestroyed(this@NetDiagnoseActivity)) {
                        AppMethodBeat.o(8123);
                        return
                    }
                    // Chunks accumulate across callbacks until the next start clears them, and a
                    // null chunk adds nothing.
                    findViewById<TextView?>(ViewIds.tvDiagnoseResult)?.append(text ?: "")
                    AppMethodBeat.o(8123);
                }

                override fun onFinish() {
                    AppMethodBeat.i(8125);
                    if (ActivityUtils.isContextDestroyed(this@NetDiagnoseActivity)) {
                        AppMethodBeat.o(8125);
                        return
                    }
                    findViewById<Button?>(ViewIds.btnStartDiagnose)?.isEnabled = true
                    findViewById<Button?>(ViewIds.btnCopyResult)?.isEnabled = true
                    // Restores the enabled text colour, undoing the disabled colour set when the
                    // run started.
                    findViewById<Button>(ViewIds.btnCopyResult).setTextColor(getColorCompat(Colors.button_text_enabled))
                    hideProgress()
                    AppMethodBeat.o(8125);
                }
            })
            // Passes this activity to the builder as owner.
            builder.setOwner(this@NetDiagnoseActivity)
            val diagnoseHelper = builder.build()
            AppMethodBeat.o(8156);
            diagnoseHelper
        }
        AppMethodBeat.o(8164);
    }

    override fun initPresenters() {
        AppMethodBeat.i(8161);
        super.initPresenters()
        toolbar?.run {
            enableLeftBack(this@NetDiagnoseActivity)
            setTitleText(getStringById(Strings.net_diagnose_title))
        }
        findViewById<Button?>(ViewIds.btnStartDiagnose)?.setOnClickListener(object : View.OnClickListener {
            @TrackerDataInstrumented
            override fun onClick(v: View?) {
                AppMethodBeat.i(8121);
                // Guards against starting a second run while one is active; clicks during a run
                // are only tracked.
                if (!helper.isRunning) {
                    // Clears the previous run's output so the new result starts empty.
                    findViewById<TextView?>(ViewIds.tvDiagnoseResult)?.setText("")
                    showProgress()
                    findViewById<Button?>(ViewIds.btnStartDiagnose)?.isEnabled = false
                    findViewById<Button?>(ViewIds.btnCopyResult)?.isEnabled = false
                    findViewById<Button>(ViewIds.btnCopyResult).setTextColor(getColorCompat(Colors.button_text_disabled))
                    helper.start()
                }
                AutoTrackerHelper.onViewClick(v)
                AppMethodBeat.o(8121);
            }
        })
        findViewById<Button?>(ViewIds.btnCopyResult)?.setOnClickListener(object : View.OnClickListener {
            @TrackerDataInstrumented
            override fun onClick(v: View?) {
                AppMethodBeat.i(8122);
                if (!helper.isRunning) {
                    val host = findViewById<TextView?>(ViewIds.tvDiagnoseResult)?.text.toString()
                    if (host.isNotEmpty()) {
                        // The whole result text is passed to HostChecker.checkHost, and the
                        // success toast appears only when it returns true; a false result shows
                        // nothing.
                        if (HostChecker.checkHost(AppHolder.getApplication(), host)) {
                            ToastUtils2.showIconFont(getStringById(Strings.copy_success))
                        }
                    } else {
                        // An empty result, such as before any run, shows a toast instead.
                        ToastUtils2.showIconFont(getStringById(Strings.diagnose_result_empty))
                    }
                }
                AutoTrackerHelper.onViewClick(v)
                AppMethodBeat.o(8122);
            }
        })
        AppMethodBeat.o(8161);
    }

    /**
     * Always reports the toolbar as shown, whatever value was passed to the setter.
     */
    override var isToolbarShown: Boolean
        set(value) {
            super.isToolbarShown = value
        }
        get() {
        return true
    }

    private fun hideProgress() {
        AppMethodBeat.i(8163);
        findViewById<FrameLayout?>(ViewIds.progressView)?.visibility = View.GONE
        AppMethodBeat.o(8163);
    }

    private fun showProgress() {
        AppMethodBeat.i(8162);
        findViewById<FrameLayout?>(ViewIds.progressView)?.visibility = View.VISIBLE
        // Fades the overlay to full opacity over 400 ms.
        findViewById<FrameLayout?>(ViewIds.progressView)?.animate()?.run {
            alpha(1f)
            ?.run {
                duration = 400L
            }
        }
        // The same progressView id is also treated as a PtUserProgressView so its loading state
        // starts.
        findViewById<PtUserProgressView?>(ViewIds.progressView)?.showLoading()
        AppMethodBeat.o(8162);
    }

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        AppMethodBeat.i(8160);
        super.onCreate(savedInstanceState, persistentState)
        // Status bar styling is applied after the base activity has been created.
        StatusBarUtils.applyStatusBar(this)
        AppMethodBeat.o(8160);
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus);
    }
}
