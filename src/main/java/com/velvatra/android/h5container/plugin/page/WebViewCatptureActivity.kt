/*
 * Shows a web page inside an H5HalfFragment and lets the user save or share a screenshot of it.
 * onCreate reads the url and shareData intent extras and gives the fragment pageState, which shows
 * a loading dialog from updateViews and dismisses it in hideLoading. The save button captures
 * pageState.webView to a file once storage permission is granted. Sharing reuses that file if one
 * was saved, otherwise captures the page again, and dispatches a share_openSharePicker event on
 * the fragment's bridge.
 */
package com.velvatra.android.h5container.plugin.page

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.velvatra.android.h5container.H5HalfFragment
import com.velvatra.android.h5container.core.H5Event
import com.velvatra.lux.base.BaseActivity
import java.io.File
import app.h5.page.H5PageFragment
import app.resources.views.ActivityUtils
import app.toast.ToastUtils2
import app.util6.FileUtils2
import app.util6.ImageUtils
import app.permission4.StoragePermissionHelper
import resources.R

class WebViewCatptureActivity : BaseActivity() {
    /**
     * Missing extras become empty strings; a blank shareData makes share stop with an error toast.
     */
    private var url = ""
    private var shareData = ""
    private var dialog: Dialog? = null
    private var halfFragment: H5HalfFragment? = null
    /**
     * Stays null until a save succeeds. After that, every share encodes this file instead of
     * capturing the page again.
     */
    private var imageFile: File? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_web_view_capture
    }

    override fun isStateLayoutEnabled(): Boolean = true

    override fun isLightStatusBar(): Boolean {
        return false
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        com.bx.calmelor.trace.core.AppMethodBeat.at(this, hasFocus)
    }

    private val pageState = object : H5PageFragment(true, false) {
        override fun isLoadingEnabled(): Boolean {
            return super.isLoadingEnabled()
        }

        override fun isLoadingActive(): Boolean {
            return super.isLoadingActive()
        }

        // The first call only creates the dialog through createLoadingDialog; later calls re-show
        // the same instance. Both are skipped once the activity is destroyed.
        override fun updateViews(): Boolean {
            if (!ActivityUtils.isDestroyed(this@WebViewCatptureActivity)) {
                if (dialog == null) {
                    dialog = ToastUtils2.createLoadingDialog(this@WebViewCatptureActivity)
                } else {
                    dialog?.show()
                }
            }
            return true
        }

        override fun hideLoading(): Boolean {
            dialog?.let {
                // Dismisses only while the dialog is showing and the activity is still alive.
                if (it.isShowing && !ActivityUtils.isDestroyed(this@WebViewCatptureActivity)) {
                    it.dismiss()
                }
            }
            return true
        }

    }

    override  fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        url = intent.getStringExtra("url") ?: ""
        shareData = intent.getStringExtra("shareData") ?: ""

        // This lets a WebView capture draw the whole document rather than only its visible part.
        // It must run before any WebView is created, which is why it comes before the fragment is
        // added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw()
        }
        halfFragment = H5HalfFragment()
        halfFragment?.setCustomViewPage(pageState)

        val bun = Bundle()
        bun.putString("url", url)
        halfFragment?.arguments = bun
        ActivityUtils.addFragment(getSupportFragmentManager(), halfFragment!!, R.id.web_container)

        findViewById<TextView>(R.id.save_btn).setOnClickListener {
            // The capture runs only after permission is granted; on refusal,
            // SavePermissionRunnable shows a toast asking the user to enable the permission.
            StoragePermissionHelper.requestPermissionWithOptions(this, Runnable {
                val bitmap = ImageUtils.captureWebView(pageState.webView)
                imageFile = ImageUtils.saveScreenshot(this, bitmap)
                // saveScreenshot returning null is treated as a failed save.
                if (imageFile != null) {
                    ToastUtils2.showIconFont("保存成功")
                } else {
                    ToastUtils2.showIconFont("保存失败")
                }

            }, SavePermissionRunnable)
        }
        findViewById<TextView>(R.id.share_btn).setOnClickListener {
            share()
        }

        findViewById<ImageView>(R.id.close_img).setOnClickListener {
            finish()
        }
    }

    object SavePermissionRunnable : Runnable {
        override fun run() {
            ToastUtils2.showIconFont("保存失败，请打开权限")
        }
    }

    /**
     * 分享
     */
    private fun share() {
        if (shareData.isBlank()) {
            ToastUtils2.showIconFont("分享失败，参数错误")
            return;
        }

        // A saved file takes priority; without one, a fresh capture of the current page is
        // encoded.
        val jsonData = if (imageFile != null) {
            buildImageFileShareData()
        } else {
            buildScreenshotShareData()
        }

        if (jsonData == null) {
            ToastUtils2.showIconFont("分享失败，参数错误")
            return
        }

        val event = H5Event("share_openSharePicker", jsonData)
        // If the fragment has no bridge, the safe call drops the event silently.
        halfFragment?.bridge?.dispatch(event)
    }

    /**
     * For example, shareData {"title":"x"} becomes
     * {"title":"x","contentType":1,"mediaContent":{"imageData":"<base64>"}}. Any exception is
     * swallowed, so unparseable shareData yields null and share shows an error toast.
     */
    private fun buildScreenshotShareData(): JSONObject? {
        val bitmap = ImageUtils.captureWebView(pageState.webView)
        var data: JSONObject? = null
        try {
            data = JSON.parseObject(shareData)
            data!!.put("contentType", 1)
            val mediaContent = JSONObject()
            mediaContent.put("imageData", FileUtils2.encodeBitmapToBase64(bitmap))
            data.put("mediaContent", mediaContent)
        } catch (e: Exception) {
        }
        return data
    }

    private fun buildImageFileShareData(): JSONObject? {
        var data: JSONObject? = null
        try {
            data = JSON.parseObject(shareData)
            data!!.put("contentType", 1)
            val mediaContent = JSONObject()
            // imageFile is non-null here, because share calls this method only after checking it.
            mediaContent.put("imageData", FileUtils2.fileToBase64(imageFile!!))
            data.put("mediaContent", mediaContent)
        } catch (e: Exception) {
        }
        return data
    }
}
