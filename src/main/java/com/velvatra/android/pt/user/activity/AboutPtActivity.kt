/*
 * Shows an About screen: a list of configurable entries under a header with the app logo and an
 * info line, plus a customer-service tip and phone number. initPresenters builds the header,
 * adapter and item-click handling. detachPresenters observes the view model's config LiveData,
 * appends the received items to the list the adapter shares, and then asks for the load. After the
 * list has laid out, adjustServiceLayout fills the fixed service block, or, when less than 200dp
 * is left below the list, hides that block and adds a matching list footer instead. Tapping the
 * phone number asks for confirmation, then for permission, before opening the dialer.
 */
package com.velvatra.android.pt.user.activity

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.analytics.setSafeClickListener
import app.toast.ToastUtils2
import app.ui.res.R
import app.user.viewmodel.AboutViewModel
import app.user2.BxAppInfoHelper
import app.util4.DeviceUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.elralix.ui.widget.yppmageview.YppImageView
import com.velvatra.android.pt.commonbiz.base.PtBaseActivity
import com.velvatra.android.pt.user.net.response.AboutPtConfig
import com.velvatra.android.pt.user.net.response.AboutPtConfigItem
import com.velvatra.environment.EnvironmentService
import layout.CommonDialog
import permission2.PermissionRequester
import resource.AppResources
import settings.PtConfigAdapter
import toolbar.enableLeftBack
import ui.util.ScreenUtils
import ui.util.getStringById
import ui.util.setVisibleFlag

/**
 * Registers this screen with ARouter under this path, so it is opened by building that path.
 */
@Route(path = "/user/about")
class AboutPtActivity(private val layoutId: Int = R.layout.activity_about_pt) : PtBaseActivity(), View.OnClickListener {

    /**
     * Assigned only in createHeaderView; the config observer uses it, so the header must exist
     * before the first config arrives, or the lateinit access throws.
     */
    private lateinit var yppIvPtLogo: YppImageView
    private lateinit var aboutConfigsLiveData: MutableLiveData<AboutPtConfig>
    /**
     * The same list instance is handed to the adapter, so adding to it and then calling
     * notifyDataSetChanged is how rows appear.
     */
    private lateinit var configList: MutableList<AboutPtConfigItem>
    private lateinit var aboutConfigAdapter: PtConfigAdapter
    private val aboutViewModel by lazy {
        ViewModelProvider(this).get(
            AboutViewModel::class.java
        )
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()
        toolbar?.let { bar ->
            bar.enableLeftBack(this)
            bar.setTitle(R.string.about_pt_title)
            bar.setSafeClickListener(block = {
                findViewById<TextView>(R.id.tvBuildDesc)?.setVisibleFlag(true)
                findViewById<TextView>(R.id.tvBuildDesc).text = "${EnvironmentService.getInstance().channel}_" +
                        "${DeviceUtils.getVersionCode()}@${EnvironmentService.getInstance().baseUrl}"
            })
        }
    }

    override var isToolbarShown: Boolean
        set(value) {
            super.isToolbarShown = value
        }
        get() {
        // The getter ignores whatever was set, so the toolbar is always reported as shown; the
        // setter only forwards to the base class.
        return true
    }

    override fun isStateLayoutEnabled(): Boolean { return false }

    override fun initPresenters() {
        super.initPresenters()

        configList = ArrayList()
        findViewById<TextView>(R.id.tvServiceNum).setOnClickListener(this)

        //for list item
        aboutConfigAdapter = PtConfigAdapter(this, configList)

        //add header before setAdapter
        findViewById<ListView>(R.id.listViewPtConfig).addHeaderView(createHeaderView())
        findViewById<ListView>(R.id.listViewPtConfig).adapter = aboutConfigAdapter
        // The click handler indexes the view model's item list with id, not position, so the
        // header row does not shift the index.
        findViewById<ListView>(R.id.listViewPtConfig).onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->

            if (id >= 0 && aboutViewModel.getConfigItems()?.size ?: 0 > id) {
                val itemInfo = aboutViewModel.getConfigItems()?.get(id.toInt())

                when (itemInfo?.type) {
                    "likeUs" -> {
                        try {
                            // The market URI names this app's own package; if no app can handle
                            // it, the catch shows a toast instead of crashing.
                            val intent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=$packageName")
                            )
                            startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ToastUtils2.showIconFont(R.string.open_market_failed.getStringById())
                        }

                    }
                    "checkUpdate" -> {
                        //不做处理
                    }
                    else -> {
                        // Any other type is treated as an ARouter path; an entry without a url
                        // does nothing.
                        if (TextUtils.isEmpty(itemInfo?.url)) return@OnItemClickListener
                        ARouter.getInstance()
                            .build(itemInfo?.url)
                            .navigation()
                    }
                }
            }
        }
    }

    override fun detachPresenters() {
        super.detachPresenters()

        // The observer is registered before loadConfig, so a result delivered at once by the load
        // is not missed.
        aboutConfigsLiveData = aboutViewModel.configLiveData
        aboutConfigsLiveData.observe(this,
            Observer<AboutPtConfig> { aboutPtConfig ->
                yppIvPtLogo.loadUrl(aboutPtConfig?.logoUrl)

                aboutPtConfig?.itemList?.let {
                    // Items are appended, not replaced, so every emission with an item list adds
                    // its items after the ones already shown.
                    configList.addAll(it)
                    aboutConfigAdapter.notifyDataSetChanged()

                    // Posting defers the measurement until the list has laid out with the new
                    // rows, so lvAbout.bottom reflects them.
                    findViewById<ListView>(R.id.listViewPtConfig).post {
                        adjustServiceLayout()
                    }
                }
            })
        aboutViewModel.loadConfig()
    }

    /**
     * 尝试重新布局底部的服务提示与电话
     */
    private fun adjustServiceLayout() {

        //列表下方空间足够时，直接使用布局中的服务信息
        val screenH = ScreenUtils.getScreenHeight(this)
        // 200dp is both the minimum free height that keeps the fixed block and the height of the
        // footer built below.
        val yBottomH = ScreenUtils.dpToPx(200f)
        val lvAbout = findViewById<ListView>(R.id.listViewPtConfig)

        // Example: screen height 2000px, density 3 so 200dp is 600px; with the list bottom at
        // 1300px, 700px is free and the fixed block is kept.
        if (screenH - lvAbout.bottom >= yBottomH) {
            val tvCustomerTelDesc = findViewById<TextView>(R.id.tvServiceTip)
            tvCustomerTelDesc.text = aboutViewModel.getCustomerTelDescText()

            val tvCustomerTel = findViewById<TextView>(R.id.tvServiceNum)
            tvCustomerTel.text = aboutViewModel.getCustomerTelText()
            return
        }

        //固定区域，放到列表底部
        val flContainer = findViewById<ConstraintLayout>(R.id.layoutServiceInfo)
        // The fixed block is hidden so the service info appears only once, in the footer that
        // scrolls with the list.
        flContainer.visibility = View.GONE

        val footerContainer = ConstraintLayout(this)
        footerContainer.layoutParams =
                AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, yBottomH)

        //服务提示
        val tvCustomerTelDesc = TextView(this)
        tvCustomerTelDesc.text = aboutViewModel.getCustomerTelDescText()
        tvCustomerTelDesc.setTextColor(AppResources.getColor(R.color.service_tip_text))
        tvCustomerTelDesc.textSize = 12f
        tvCustomerTelDesc.gravity = Gravity.CENTER
        val properties1 = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        properties1.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        properties1.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        properties1.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        // The tip sits 64dp above the footer bottom and the number 40dp above it, so the tip lies
        // above the number.
        properties1.bottomMargin = ScreenUtils.dpToPx(64f)
        tvCustomerTelDesc.layoutParams = properties1
        footerContainer.addView(tvCustomerTelDesc)

        //客服电话
        val tvCustomerTel = TextView(this)
        // Reusing the tvServiceNum id lets onClick treat the footer's number like the fixed one.
        tvCustomerTel.id = R.id.tvServiceNum
        tvCustomerTel.setOnClickListener(this)
        tvCustomerTel.text = aboutViewModel.getCustomerTelText()
        tvCustomerTel.setTextColor(AppResources.getColor(R.color.service_num_text))
        tvCustomerTel.textSize = 12f
        tvCustomerTel.gravity = Gravity.CENTER
        val properties2 = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        properties2.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        properties2.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        properties2.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        properties2.bottomMargin = ScreenUtils.dpToPx(40f)
        tvCustomerTel.layoutParams = properties2
        footerContainer.addView(tvCustomerTel)

        // Each call that reaches this line adds another footer to the list.
        findViewById<ListView>(R.id.listViewPtConfig).addFooterView(footerContainer)
    }

    private fun createHeaderView(): LinearLayout {
        val linearLayout = LinearLayout(this)
        // -1 is MATCH_PARENT; the header is 201dp tall and holds the 80x89dp logo, 40dp from its
        // top, with the info text below.
        val layoutParams =
            AbsListView.LayoutParams(-1, ScreenUtils.dpToPx(201.0f))
        linearLayout.orientation = LinearLayout.VERTICAL
        linearLayout.layoutParams = layoutParams

        //logo
        yppIvPtLogo = YppImageView(this)
        val llp = LinearLayout.LayoutParams(
                ScreenUtils.dpToPx(80.0f),
                ScreenUtils.dpToPx(89.0f))
        llp.topMargin = ScreenUtils.dpToPx(40.0f)
        llp.gravity = Gravity.CENTER_HORIZONTAL
        yppIvPtLogo.layoutParams = llp
        linearLayout.addView(yppIvPtLogo)

        //app info
        val textView = TextView(this)
        // The info text formats the id kept by BxAppInfoHelper into the about_pt_info_format
        // string.
        textView.text = getString(R.string.about_pt_info_format, BxAppInfoHelper.getInstance().storedId)
        textView.setTextColor(AppResources.getColor(R.color.about_pt_info_text))
        textView.textSize = 14f
        textView.gravity = Gravity.CENTER
        val lp3 = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        lp3.topMargin = ScreenUtils.dpToPx(12.0f)
        lp3.gravity = Gravity.CENTER_HORIZONTAL
        textView.layoutParams = lp3
        linearLayout.addView(textView)

        return linearLayout
    }

    private fun requestDialPermission() {
        // Dialing happens only in the permission callback; if permission is refused, nothing
        // happens and no message is shown.
        PermissionRequester.requestCallPhone(this, "ptNormal") { hasPermission ->
            if (hasPermission) {
                try {
                    val intent = Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:${aboutViewModel.getCustomerTelText()}")
                    )
                    startActivity(intent)
                } catch (e: Exception) {
                    ToastUtils2.showIconFont(R.string.dial_failed.getStringById())
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // Both the fixed and the footer number views carry this id, so one branch handles either
        // of them.
        if (v?.id == R.id.tvServiceNum) {
            val dialog = CommonDialog.Builder(this)
            dialog.setMessage(aboutViewModel.getCustomerTelText())
            // The positive button only starts the permission request; the dialer opens later, from
            // that callback.
            dialog.setPositiveButton(R.string.dial.getStringById(), DialogInterface.OnClickListener { _, _ ->
                requestDialPermission()
            })
            dialog.setNegativeButton(R.string.cancel.getStringById(), null)
            dialog.show()
        }
    }

}
