/*
 * Shows a web page inside a dialog and lets the user save or share a screenshot of it. initData
 * reads url and shareData from the arguments, embeds an H5HalfFragment that loads the url into the
 * web container, and wires the save, share and close buttons. Save captures the web view to a
 * file. Share turns shareData into share parameters with a Base64 image, taken from that file if
 * one was saved or else from a fresh capture, and dispatches a share_openSharePicker event through
 * the embedded fragment's bridge. The custom page callback shows and hides a loading dialog for
 * the embedded page.
 */
package com.velvatra.android.h5container.plugin.page

import android.app.Dialog
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.elralix.ui.widget.dialog.BaseDialogFragment
import com.velvatra.android.h5container.H5HalfFragment
import com.velvatra.android.h5container.core.H5Event
import app.h5.page.H5PageFragment
import app.toast.ToastUtils2
import app.util6.FileUtils2
import app.util6.ImageUtils
import app.activity.ActivityUtils
import app.res.Ids
import app.res.InputDialogLayout
import java.io.File

/**
*页面对话框
*
*/
class CommonWebDialog : BaseDialogFragment() {
    private var url: String = ""
    private var shareData: String = ""
    /**
     * Created in initData. Its bridge carries the share event, so share does nothing when the
     * fragment or its bridge is null.
     */
    private var halfFragment: H5HalfFragment? = null
    /**
     * The loading dialog, created by updateViews and dismissed by hideLoading.
     */
    private var dialog: Dialog? = null
    private var imageFile:File? = null

    override fun getLayoutId() = InputDialogLayout.LAYOUT_ID

    override fun initData() {
        url = arguments?.getString("url") ?: ""
        shareData = arguments?.getString("shareData") ?: ""
        // Whole-document drawing has to be enabled before any WebView is created, which is why
        // this comes before the fragment is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 截图需要绘制整个网页，而不只是可见部分
            WebView.enableSlowWholeDocumentDraw()
        }

        halfFragment = H5HalfFragment()
        // The callback page supplies the web view that the captures read, as well as the loading
        // hooks defined below.
        halfFragment?.setCustomViewPage(halfFragmentCallback)
        val arg = Bundle().apply {
            this.putString("url", url)
        }
        halfFragment?.setArguments(arg)
        ActivityUtils.addFragment(childFragmentManager, halfFragment!!, Ids.webContainer)

        // The saved file is kept in imageFile so later shares reuse it instead of capturing again.
        // The success toast is shown only when the save returns a file.
        rootView.findViewById<TextView>(Ids.saveButton).setOnClickListener (View.OnClickListener {
            // 生成图片
            imageFile = ImageUtils.saveScreenshot(context, ImageUtils.captureWebView(halfFragmentCallback.webView))
            if (imageFile != null) {
                ToastUtils2.showIconFont("保存成功")
            }
        })

        rootView.findViewById<TextView>(Ids.shareButton).setOnClickListener (View.OnClickListener {
            share()
        })

        rootView.findViewById<ImageView>(Ids.closeButton).setOnClickListener (View.OnClickListener {
            dismiss()
        })
    }

     private fun buildBitmapShareParams(): JSONObject? {
         val bitmap:Bitmap = ImageUtils.captureWebView(halfFragmentCallback.webView)
         var shareParam :JSONObject? = null
         try {
             // If shareData is not valid JSON, the parse throws, shareParam stays null and share
             // shows the parameter error toast. A failure after the parse returns the object with
             // only the fields added so far.
             shareParam = JSON.parseObject(shareData)
             shareParam.put("shareMode", 1)
             shareParam.put("contentType", 1)
             val mediaContent = JSONObject()
             val bitmapData = FileUtils2.encodeBitmapToBase64(bitmap)
             mediaContent.put("imageData", bitmapData)
             shareParam.put("mediaContent", mediaContent)
         } catch (e: Exception) {
             // 出错时返回已构建的部分参数
         }
         return shareParam
    }

    /**
     * Adds the same fields as buildBitmapShareParams, but the image data comes from the saved
     * imageFile, so the shared picture is the one captured at save time.
     */
    private fun buildFileShareParams(): JSONObject? {
        var shareParam :JSONObject? = null
        try {
            shareParam = JSON.parseObject(shareData)
            shareParam.put("shareMode", 1)
            shareParam.put("contentType", 1)
            val mediaContent = JSONObject()
            val bitmapData = FileUtils2.fileToBase64(imageFile)
            mediaContent.put("imageData", bitmapData)
            shareParam.put("mediaContent", mediaContent)
        } catch (e: Exception) {
            // 出错时返回已构建的部分参数
        }
        return shareParam
    }

     fun share() {
         // Blank or missing shareData stops here, before any capture is made.
         if(shareData.isNullOrBlank()){
             ToastUtils2.showIconFont("分享失败，参数错误")
             return
         }
         val shareObj:JSONObject? = if(imageFile!=null){
             buildFileShareParams()
         } else {
             buildBitmapShareParams()
         }
         if(shareObj==null){
             ToastUtils2.showIconFont("分享失败，参数错误")
             return
         }
         val event = H5Event("share_openSharePicker", shareObj)
         halfFragment?.bridge?.dispatch(event)
    }

    private val halfFragmentCallback: H5PageFragment = object : H5PageFragment(true, false) {

        override fun isLoadingEnabled(): Boolean {
            return super.isLoadingEnabled()
        }

        // On the first call the loading dialog is only created; it is shown on later calls.
        // Nothing happens once the context is destroyed.
        override fun updateViews(): Boolean {
            if (!ActivityUtils.isDestroyed(context)) {
                if (dialog == null) {
                    dialog = if (context != null) {
                        ToastUtils2.createLoadingDialog(context!!)
                    } else null
                } else {
                    dialog?.run {
                        this.show()
                    }
                }
            }
            return true
        }

        override fun isLoadingActive(): Boolean {
            return super.isLoadingActive()
        }

        override fun hideLoading(): Boolean {
            dialog?.run {
                // Dismissed only while it is showing and its context is still alive, so a dialog
                // whose activity is already gone is left alone.
                if (this.isShowing && !ActivityUtils.isDestroyed(this.context)) {
                    this.dismiss()
                }
            }
            return true
        }

    }

    override fun onStart() {
        super.onStart()
        // 触摸外部，不会消失
        getDialog()?.setCanceledOnTouchOutside(false)
    }


    override fun getDimAmount(): Float {
        return 1.0f
    }
}
