/*
 * Handles the page action that picks a video, uploads it and sends the uploaded URL back to the
 * page. handleEvent saves the bridge context, the event and the request's duration limits in
 * fields. It then takes one of two paths. Doric requests get a storage permission check and an
 * album picker with an in-place callback. Other requests launch a picker activity, and its result
 * arrives through the listener that onInitialize registers. Both paths reject clips longer than
 * maxSeconds and otherwise call upload. upload shows a loading dialog and replies using the saved
 * fields, so a new request made before an upload finishes redirects that reply to the newer event.
 */
package com.velvatra.android.h5container.plugin.video

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import app.album2.AlbumPickerHelper
import media.save.AsyncResult
import app.album2.PickerBuilder
import app.album2.MediaPickerFactory
import app.h5bridge.H5BridgeBase
import app.toast.ToastUtils2
import app.webview2.ActivityResultListener
import app.webview2.H5Page
import app.webview2.TagCollector
import com.alibaba.fastjson.JSONObject
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.net.lift.RxSchedulers
import com.velvatra.android.h5container.core.H5Event
import com.velvatra.android.h5container.web.ResponseData
import com.velvatra.android.luxalbum.helper.LuxAlbumVideoConfig
import com.velvatra.android.luxalbum.helper.MimeType
import com.velvatra.android.luxalbum.video.VideoItem
import com.velvatra.fileupload.repository.model.UploadResult
import common.UploadHelper
import common.UploadResultSubscriber
import h5.factory.AlriLix
import permission2.PermissionRequester

class VideoPlugin : AlriLix() {
    /**
     * Set on every handleEvent call and read later by upload when the asynchronous result comes
     * back.
     */
    private var h5Event: H5Event? = null
    private var h5BridgeContext: H5BridgeBase? = null
    private var loadingDialog: Dialog? = null
    private var businessType = 0
    /**
     * Limits are in seconds, while the picker's start and end values are compared as milliseconds.
     */
    private var maxSeconds = 600 //默认最大时长10min,单位秒
    private var minSeconds = 10 //默认最小时长10s,单位秒
    private var capture = true

    override fun handleEvent(bridgeContext: H5BridgeBase, h5Event: H5Event?) {
        AppMethodBeat.i(10822)
        h5BridgeContext = bridgeContext
        this.h5Event = h5Event
        when (h5Event?.action) {
            ACTION_PICK_AND_UPLOAD_VIDEO -> {
                // The elvis defaults apply only when params is null. A limit that arrives as 0 or
                // below is reset by the checks that follow.
                businessType = h5Event.params?.getIntValue("businessType") ?: 0
                maxSeconds = h5Event.params?.getIntValue("maxSeconds") ?: 600
                minSeconds = h5Event.params?.getIntValue("minSeconds") ?: 10
                capture = h5Event.params?.getBooleanValue("capture") ?: true
                val fromDoric: Boolean = h5Event.params?.getBoolean("fromDoric") ?: false

                // Example: maxSeconds of -5 becomes 600, and minSeconds of 0 becomes 10.
                if (maxSeconds <= 0) {
                    maxSeconds = 600
                }
                if (minSeconds <= 0) {
                    minSeconds = 10
                }

                if (fromDoric) {
                    PermissionRequester.requestStorageDefault(h5Context.activity, "h5") { isGranted ->
                        AppMethodBeat.i(10803)
                        // isGranted is nullable, so only an explicit true opens the picker. On
                        // denial the page gets no reply.
                        if (isGranted != null && isGranted) {
                            selectSingleVideo(capture)
                        }
                        AppMethodBeat.o(10803)
                    }
                } else {
                    // The picker is launched with REQUEST_CODE_VIDEO_PLUGIN so the listener in
                    // onInitialize can recognise its result. The crop floor is fixed at 10 seconds
                    // here, while the selection floor follows minSeconds.
                    val mediaPicker: PickerBuilder = MediaPickerFactory.of(bridgeContext.activity).createBuilder(MimeType.ofVideo(), true)
                    mediaPicker.setSelectionEnabled(true)
                    mediaPicker.setPreviewEnabled(true)
                    mediaPicker.setSpanCount(4)
                    mediaPicker.setUseCamera(capture)
                    //选择范围最短minSeconds
                    mediaPicker.setSelectMinDuration(minSeconds)
                    //裁剪范围最短10s
                    mediaPicker.setCropMinDuration(10)
                    mediaPicker.launchFromTopActivity(REQUEST_CODE_VIDEO_PLUGIN)
                }

            }
        }
        AppMethodBeat.o(10822)
    }

    /**
     * 选择单个视频
     */
    private fun selectSingleVideo(capture: Boolean){
        AppMethodBeat.i(10823)
        // The crop range is minSeconds to maxSeconds, and minSeconds is also the selection floor.
        val config = LuxAlbumVideoConfig.Builder()
                .setUseCamera(capture) //允许拍摄视频
                .setSelectMinDuration(minSeconds)
                .setCropMinDuration(minSeconds)
                .setCropMaxDuration(maxSeconds)
                .build()
        AlbumPickerHelper.pickVideo(h5Context.activity, config).setCallback(object : AsyncResult.Callback<VideoItem> {
            override fun onResult(item: VideoItem?) {
                AppMethodBeat.i(10808)
                val videoUrl = item?.path ?: ""
                val start = item?.start ?: 0
                val end = item?.end ?: 0
                // The clip length is end minus start in milliseconds. Example: maxSeconds 60 gives
                // a limit of 60000, so a clip from 0 to 75000 is rejected with a prompt for a
                // 10–60 s video. With maxSeconds 8 the limit is 8000, which is at most 10000, so
                // the prompt asks for 1–8 s instead. A rejected clip is not uploaded and the page
                // gets no reply.
                if (maxSeconds * 1000 < end - start && maxSeconds * 1000 > 10000) {
                    ToastUtils2.showIconFont("请上传10～" + maxSeconds + "s" + "的视频")
                    AppMethodBeat.o(10808)
                    return
                } else if (maxSeconds * 1000 < end - start && maxSeconds * 1000 <= 10000) {
                    ToastUtils2.showIconFont("请上传" + 1 + "～" + maxSeconds + "s" + "的视频")
                    AppMethodBeat.o(10808)
                    return
                }
                upload(videoUrl)
                AppMethodBeat.o(10808)
            }

            override fun onError(e: Throwable?) {
                //choose video fail
            }

            override fun onFinish() {
            }
        })
        AppMethodBeat.o(10823)
    }

    override fun onInitialize(h5Context: H5Page?) {
        AppMethodBeat.i(10820)
        super.onInitialize(h5Context)

        // Registered once per page. This listener receives every activity result the page gets,
        // not only the picker's.
        h5Context?.addActivityResultListener(object : ActivityResultListener {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                AppMethodBeat.i(10805)
                val url: String
                // Only a result carrying the picker's request code, result code 122 and non-null
                // data is handled. Anything else is ignored.
                if (requestCode == REQUEST_CODE_VIDEO_PLUGIN && resultCode == 122 && data != null) {
                    url = data.getStringExtra("videoUrl") ?: ""
                    val start = data.getIntExtra("start", 0) // 视频裁剪开始时间
                    val end = data.getIntExtra("end", 0) // 视频裁剪结束时间
                    // Same length check and prompts as in selectSingleVideo, using the start and
                    // end extras (0 when absent).
                    if (maxSeconds * 1000 < end - start && maxSeconds * 1000 > 10000) {
                        ToastUtils2.showIconFont("请上传10～" + maxSeconds + "s" + "的视频")
                        AppMethodBeat.o(10805)
                        return
                    } else if (maxSeconds * 1000 < end - start && maxSeconds * 1000 <= 10000) {
                        ToastUtils2.showIconFont("请上传" + 1 + "～" + maxSeconds + "s" + "的视频")
                        AppMethodBeat.o(10805)
                        return
                    }
                    upload(url)
                }
                AppMethodBeat.o(10805)
            }

        })

        AppMethodBeat.o(10820)
    }

    override fun onPrepare(h5EventFilter: TagCollector) {
        AppMethodBeat.i(10824)
        h5EventFilter.addTag(ACTION_PICK_AND_UPLOAD_VIDEO)
        AppMethodBeat.o(10824)
    }

    @SuppressLint("CheckResult")
    fun upload(filePath: String) {
        AppMethodBeat.i(10821)
        // The dialog is created only when an activity is available; every later dismiss is
        // null-safe.
        loadingDialog = h5BridgeContext?.activity?.let { ToastUtils2.createLoadingDialog(it) }
        UploadHelper.uploadPathSecondaryByTypeDefault("bxUser", filePath)
                .compose(RxSchedulers.ioToMain<UploadResult>())
                .subscribe(object : UploadResultSubscriber() {
                    // A failed upload closes the dialog and shows a failure toast, but sends
                    // nothing to the page.
                    override fun onUploadFailed(result: UploadResult?) {
                        AppMethodBeat.i(10817)
                        loadingDialog?.dismiss()
                        ToastUtils2.showIconFont("上传失败")
                        AppMethodBeat.o(10817)
                    }

                    override fun onUploadSucceeded(result: UploadResult?) {
                        AppMethodBeat.i(10815)
                        loadingDialog?.dismiss()
                        ToastUtils2.showIconFont("上传成功")
                        // The reply body is {"url": …}, wrapped with code 0 and an empty message.
                        // A null result gives a null url.
                        val responseJosn = JSONObject()
                        responseJosn.put("url", result?.url)
                        val responseData = ResponseData(0, "", responseJosn)
                        // Uses the event and bridge context from the latest handleEvent call, not
                        // necessarily the one that started this upload.
                        h5BridgeContext?.respond(h5Event, responseData)
                        AppMethodBeat.o(10815)
                    }

                    // A stream error is handled like a failed upload: the dialog closes and no
                    // reply is sent.
                    override fun onError(t: Throwable?) {
                        AppMethodBeat.i(10816)
                        loadingDialog?.dismiss()
                        ToastUtils2.showIconFont("上传失败")
                        AppMethodBeat.o(10816)
                    }


                })
        AppMethodBeat.o(10821)
    }

    companion object {
        const val ACTION_PICK_AND_UPLOAD_VIDEO = "video_pickAndUploadVideo"
        /**
         * Ties the launch in handleEvent to the request-code check in onActivityResult.
         */
        const val REQUEST_CODE_VIDEO_PLUGIN = 3032
    }

}
