/*
 * Serves three H5 bridge actions: uploading a base64 image sent by the page, picking images and
 * then uploading them, and opening an image preview. handleEvent stores the bridge context and the
 * event in fields, and later asynchronous callbacks answer whichever event was stored last.
 * Picking takes one of two routes. With fromDoric, it asks for storage permission and uses
 * AlbumPickerHelper callbacks. Otherwise it launches a picker activity whose result comes back
 * through the listener registered in onInitialize. Both routes end in onCropSuccess, which uploads
 * every file under the type name chosen by getBusinessTypeString and responds once all uploads
 * have succeeded.
 */
package com.velvatra.android.h5container.plugin.image

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.util.Base64

import com.alibaba.fastjson.JSONObject
import com.elralix.net.lift.RxSchedulers
import com.velvatra.android.h5container.core.H5Event
import com.velvatra.android.h5container.web.ResponseData
import com.velvatra.android.luxalbum.helper.LuxAlbumConfig
import com.velvatra.android.luxalbum.helper.MimeType
import com.velvatra.android.luxalbum.model.AlbumItem
import com.velvatra.fileupload.repository.model.UploadResult

import app.album2.AlbumPickerHelper
import media.save.AsyncResult
import app.album2.MediaPickerFactory
import h5.factory.AlriLix
import app.toast.ToastUtils2
import toast.showMessage
import app.h5bridge.H5BridgeBase
import app.webview.H5Container
import app.webview2.ActivityResultListener
import app.webview2.H5Page
import app.webview2.TagCollector
import selection.BundleBuilder
import common.UploadHelper
import common.UploadResultSubscriber
import permission2.PermissionRequester

class ImagePlugin : AlriLix() {

    companion object {
        /**
         * Passed when the picker is launched and matched again in the activity result listener.
         */
        const val REQUEST_CODE_IMAGE_PLUGIN = 3031
        /**
         * The three action names are registered in onPrepare and dispatched on in handleEvent.
         */
        const val ACTION_UPLOAD_IMAGE = "image_uploadImage"
        const val ACTION_PICK_AND_UPLOAD_IMAGE = "image_pickAndUploadImage"
        const val ACTION_PREVIEW_IMAGE = "image_previewImage"
    }

    /**
     * Assigned only in the non-Doric pick branch, before the picker launches; the multi-select
     * activity result reads it back.
     */
    private lateinit var mSelectedCollection: BundleBuilder
    /**
     * Overwritten by every handled event, so a late upload or picker result responds to the most
     * recent event.
     */
    private var h5Event: H5Event? = null
    private var h5BridgeContext: H5BridgeBase? = null
    /**
     * Stored by the pick action because onCropSuccess runs later and needs it to choose the upload
     * type name.
     */
    private var businessType = 0
    /**
     * Decides the response shape in onCropSuccess: a "urls" list when true, a "url" entry when
     * false.
     */
    private var multiple = false
    /**
     * Shared by both upload paths; each new upload replaces the reference, and the upload
     * callbacks dismiss whatever dialog it holds.
     */
    private var loadingDialog: Dialog? = null

    override fun handleEvent(bridgeContext: H5BridgeBase, h5Event: H5Event?) {
        this.h5BridgeContext = bridgeContext
        this.h5Event = h5Event
        when (h5Event?.action) {

            /**
             * 上传图片
             */
            ACTION_UPLOAD_IMAGE -> {
                val data = h5Event.params?.getString("data")
                val quality = h5Event.params?.getIntValue("quality")
                // Null params give 0, which maps to "bxContent".
                val bizType = h5Event.params?.getIntValue("businessType") ?: 0
                val typeName = getBusinessTypeString(bizType)
                // When no data is sent, nothing is uploaded and the page gets no response.
                if (data != null) {
                    loadingDialog = h5BridgeContext?.activity?.let { ToastUtils2.createLoadingDialog(it) }
                    // Only the PNG data URL prefix is stripped before Base64 decoding; any other
                    // prefix is left in the string that is decoded.
                    UploadHelper.uploadBytesByTypeDefault(typeName, Base64.decode(data.replace("data:image/png;base64,", ""), Base64.DEFAULT))
                            .compose(RxSchedulers.ioToMain())
                            .subscribe(object : UploadResultSubscriber() {
                                // Responds with code 0 and an object holding the uploaded url.
                                override fun onUploadSucceeded(result: UploadResult?) {
                                    val jsonObject = JSONObject()
                                    jsonObject["url"] = result?.url
                                    val responseData = ResponseData(0, "", jsonObject)
                                    h5BridgeContext?.respond(h5Event, responseData)
                                    loadingDialog?.dismiss()
                                }

                                // On failure only a toast is shown; the page receives no response.
                                override fun onUploadFailed(result: UploadResult?) {
                                    loadingDialog?.dismiss()
                                    showMessage("上传失败")
                                }

                                override fun onError(throwable: Throwable?) {
                                    loadingDialog?.dismiss()
                                    showMessage("上传失败")
                                }

                            })
                }
            }

            /**
             * 选择并上传图片
             */
            ACTION_PICK_AND_UPLOAD_IMAGE -> {
                // Kept in fields because the pick result arrives asynchronously and onCropSuccess
                // reads them then.
                businessType = h5Event.params?.getIntValue("businessType") ?: 0
                var maxPickCount = h5Event.params?.getIntValue("maxPickCount") ?: 1
                multiple = h5Event.params?.getBoolean("multiple") ?: false
                val aspectRatio = h5Event.params?.getFloatValue("aspectRatio") ?: 0f
                val fromDoric = h5Event.params?.getBoolean("fromDoric") ?: false
                if (fromDoric) {
                    // The callback gets the permission result; if it is not true, nothing happens
                    // and no response is sent.
                    PermissionRequester.requestStorageDefault(h5Context.activity, "h5") { t ->
                        if (t == true) {
                            if (multiple) {
                                selectMultiPicture(maxPickCount, aspectRatio)
                            } else {
                                // fromDoric is true here, so the single-pick response carries the
                                // url string rather than a list.
                                selectSinglePicture(aspectRatio, fromDoric)
                            }
                        }
                    }
                } else {
                    // Rebuilds the selection state from the current activity intent's bundle and
                    // hands it to the picker as its default.
                    mSelectedCollection = BundleBuilder(h5Context?.activity)
                    val bundle = h5Context?.activity?.intent?.getBundleExtra("extra_result_bundle")
                    mSelectedCollection.onCreate(bundle)

                    // Forces single mode when multi-select makes no sense. For example,
                    // multiple=true with maxPickCount=0 becomes multiple=false with a count of 1,
                    // while multiple=true with 9 stays unchanged.
                    if (!multiple || maxPickCount == 1 || maxPickCount == 0) {
                        multiple = false
                        maxPickCount = 1
                    }
                    val mediaPicker = MediaPickerFactory.of(bridgeContext.activity)
                    val picker = mediaPicker.createBuilder(MimeType.ofImage(), true)
                    picker.setSelectionEnabled(true)
                    picker.setSpanCount(4)
                    picker.setMaxSelectable(maxPickCount)
                    picker.setCropRatio(aspectRatio)
                    picker.setUseCamera(true)
                    picker.setDefaultBundle(mSelectedCollection.getDataBundle())
                    // The picker result is delivered to the ActivityResultListener added in
                    // onInitialize.
                    picker.launchFromTopActivity(REQUEST_CODE_IMAGE_PLUGIN)
                }
            }

            /**
             * 预览
             */
            ACTION_PREVIEW_IMAGE -> {
                // If no previewer is configured, the call is skipped and the page gets no
                // response.
                H5Container.getImagePreviewer()
                        ?.preview(bridgeContext, h5Event.params) {
                            h5BridgeContext?.respond(h5Event, ResponseData.EMPTY)
                        }
            }
        }

    }

    @SuppressLint("CheckResult")
    override fun onInitialize(h5Page: H5Page?) {
        super.onInitialize(h5Page)
        h5Page?.addActivityResultListener(object : ActivityResultListener {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                // Drops results that arrive before this plugin has handled any event.
                if (this@ImagePlugin.h5BridgeContext == null) return
                // Only handles this plugin's request code together with result code 121 and
                // non-null data.
                if (requestCode == REQUEST_CODE_IMAGE_PLUGIN && resultCode == 121 && data != null) {
                    if (multiple) {//多选结果
                        // Multi-select results carry a bundle whose selection overwrites the
                        // stored collection; the collection's list is then uploaded.
                        val bundle = data.getBundleExtra("extra_result_bundle")
                        if (bundle != null) {
                            val selected = bundle.getParcelableArrayList<AlbumItem>("state_selection")
                            val collectionType = bundle.getInt("state_collection_type", 0)
                            mSelectedCollection.overwrite(selected, collectionType)
                            val items = mSelectedCollection.asList() as ArrayList<AlbumItem>
                            onCropSuccess(items)
                        }
                    } else {
                        // Single-select results reuse the same key but as a string list, and only
                        // its first path is uploaded.
                        val pathList: java.util.ArrayList<String>? = data?.getStringArrayListExtra("extra_result_bundle")
                        val s = pathList?.get(0)
                        val items = arrayListOf<AlbumItem>()
                        items.add(AlbumItem().apply { this.path = s })
                        onCropSuccess(items)
                    }
                }
            }

        })
    }

    override fun onPrepare(tagCollector: TagCollector) {
        // Registers the action names so the container routes those events to handleEvent.
        tagCollector.addTag(ACTION_PREVIEW_IMAGE)
        tagCollector.addTag(ACTION_UPLOAD_IMAGE)
        tagCollector.addTag(ACTION_PICK_AND_UPLOAD_IMAGE)
    }

    /**
     * <strong>单选</strong>
     */
    private fun selectSinglePicture(aspectRatio: Float, fromDoric: Boolean?) {
        // Single pick turns on crop, camera and rotate with the requested aspect ratio.
        val configBuilder = LuxAlbumConfig.Builder()
        configBuilder.setCrop(true)
        configBuilder.setUseCamera(true)
        configBuilder.setRotate(true)
        configBuilder.setCropRatio(aspectRatio)
        val config = configBuilder.build()

        val helper = AlbumPickerHelper.pickSingleImage(h5Context.activity, config)
        helper.setCallback(object : AsyncResult.Callback<AlbumItem> {
            // onFinish and onError are empty, so a failed or cancelled pick sends nothing back to
            // the page.
            override fun onFinish() {

            }

            override fun onError(error: Throwable?) {

            }

            // Copies only the path into a new item, then uploads it with the fromDoric flag passed
            // on.
            override fun onResult(t: AlbumItem?) {
                val list = arrayListOf<AlbumItem>()
                val albumItem = AlbumItem()
                albumItem.path = t?.path
                list.add(albumItem)
                onCropSuccess(list, fromDoric)
            }
        })
    }

    /**
     * <strong>多选</strong>
     */
    private fun selectMultiPicture(maxPickCount: Int, aspectRatio: Float) {
        val configBuilder = LuxAlbumConfig.Builder()
        configBuilder.setCrop(true)
        configBuilder.setUseCamera(true)
        configBuilder.setRotate(true)
        configBuilder.setCropRatio(aspectRatio)
        val config = configBuilder.build()
        val helper = AlbumPickerHelper.pickImages(h5Context.activity as Activity, maxPickCount, config)
        helper.setCallback(object : AsyncResult.Callback<List<AlbumItem>> {
            override fun onFinish() {

            }

            override fun onError(error: Throwable?) {

            }

            override fun onResult(t: List<AlbumItem>?) {
                // A null result is skipped without a response.
                val list = t as ArrayList<AlbumItem>?
                if (list != null) {
                    onCropSuccess(list)

                }
            }
        })

    }

    @SuppressLint("CheckResult")
    private fun onCropSuccess(files: ArrayList<AlbumItem>, fromDoric: Boolean? = false) {
        val typeName = getBusinessTypeString(businessType)
        loadingDialog = h5BridgeContext?.activity?.let { ToastUtils2.createLoadingDialog(it) }
        // i counts successful uploads. For example, with 3 files the response goes out on the
        // third success. If any upload fails, i never reaches 3, so only the failure toast is
        // shown.
        var i = 0;
        // URLs are appended as each success arrives, so their order follows completion rather than
        // the order of files.
        val urls = arrayListOf<String?>()
        files.forEach {
            UploadHelper.uploadPathByTypeDefault(typeName, it.path)
                    .compose(RxSchedulers.ioToMain())
                    .subscribe(object : UploadResultSubscriber() {
                        override fun onUploadSucceeded(result: UploadResult?) {
                            i++
                            val url = result?.url ?: ""
                            urls.add(url)
                            if (i == files.size) {
                                loadingDialog?.dismiss()
                                showMessage("上传成功")
                                val jsonObject = JSONObject()
                                if (multiple) {
                                    jsonObject["urls"] = urls
                                } else {
                                    // In single mode, a Doric request gets the last result's url
                                    // string, while other requests get the one-element urls list
                                    // under "url".
                                    val pickedUrl = if (fromDoric == true) result?.url else urls
                                    jsonObject["url"] = pickedUrl
                                }
                                val responseData = ResponseData(0, "", jsonObject)
                                h5BridgeContext?.respond(h5Event, responseData)
                                loadingDialog?.dismiss()
                            }
                        }

                        override fun onUploadFailed(result: UploadResult?) {
                            loadingDialog?.dismiss()
                            showMessage("上传失败")
                        }

                        override fun onError(throwable: Throwable?) {
                            loadingDialog?.dismiss()
                            showMessage("上传失败")
                        }

                    })
        }

    }

    /**
     * Maps 0 to 6 to upload type names; any other value, for example 7 or -1, falls back to
     * "bxUser".
     */
    private fun getBusinessTypeString(type: Int): String {
        return if (type == 0) {
            "bxContent"
        } else if (type == 1) {
            "bxUser"
        } else if (type == 2) {
            "xxqContent"
        } else if (type == 3) {
            "xxqUser"
        } else if (type == 4) {
            "xxqLive"
        } else if (type == 5) {
            "yuerUser"
        } else if (type == 6) {
            "yuerContent"
        } else {
            "bxUser"
        }
    }

}
