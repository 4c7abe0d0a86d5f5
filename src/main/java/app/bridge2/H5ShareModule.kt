/*
 * Bridges H5 page requests to the native share panel. handleCall stores the page's callback,
 * builds a ShareModel from the page's JSON and dispatches on shareMode. handleAsync instead
 * installs a title-bar button that runs the same dispatch when tapped. Dispatch either opens
 * SharePanel directly, or first turns inline base64 image data or a downloaded image link into a
 * local image file and then opens the panel in image mode. Share results come back through
 * EventBus as YppShareResultEvent and are forwarded to the page through shareCallback. Share-item
 * taps only reach handlers after onShow has created the handler set, and onHide clears the set and
 * the callback.
 */
package app.bridge2

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import app.analytics.AnalyticsHelper
import app.async.BackgroundRunner
import app.media.ImageCompressor
import app.bridge.H5ActionBase
import app.event.ButtonIcons
import org.greenrobot.eventbus.EventBus
import app.h5bridge.H5BridgeBase
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import app.log.Logger2
import com.elralix.net.lift.RxSchedulers
import app.share2.FriendsShare
import app.share2.QqFriendsShare
import app.share2.QqZoneShare
import app.share2.ShareHandler
import app.share2.SinaWeiboShare
import app.share2.TimelineShare
import app.share2.WechatFriendsShare
import app.share2.WechatMomentShare
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import app.toast.ToastUtils2
import app.util.ActivityUtils
import app.util4.JsonUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.velvatra.android.h5container.core.H5Event
import com.velvatra.environment.EnvironmentService
import com.velvatra.share.share.SharePanel
import com.velvatra.share.share.model.ShareItemBean
import com.velvatra.share.share.model.ShareModel
import com.velvatra.share.share.model.YppShareResultEvent
import permission2.PermissionRequester
import io.reactivex.BackpressureStrategy
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import media.save.AsyncResult
import media.save.ImageSaver
import org.greenrobot.eventbus.Subscribe
import ui.util.orDefault
import java.util.HashMap
import java.util.ArrayList
import java.util.HashSet

/**
 * H5分享能力
 */
class H5ShareModule : H5ActionBase() {

    companion object {
        private const val VALUE_SHARE_MODE_DIRECT = "1"
        private const val VALUE_SHARE_MODE_WEIBO = "3"
        /**
         * The page's shareMode value picks the route in dispatchShareMode. "1" goes through the
         * image path with its storage permission request. "3", any other value or a missing key
         * all open the plain panel.
         */
        private const val KEY_SHARE_2RC_MODE = "shareMode" //分享方式
        private const val TAG = "BxShareModule"
    }

    /**
     * Each handleCall overwrites this, so only the most recent caller receives results.
     * handleAsync never sets it, so its button taps report to whichever handleCall ran last, if
     * any.
     */
    private var shareCallback: ((success: Boolean, channel: String) -> Unit)? = null

    /**
     * This stays null until onShow runs, and while it is null share-item taps reach no handler.
     * The defaults are filled in lazily on the first tap that finds the set empty.
     */
    private var shareListeners: HashSet<ShareHandler<ShareModel>>? = null

    override fun onShow() {
        // A fresh set on every show drops any handlers added during earlier shows.
        shareListeners = HashSet()
        // The isRegistered guard prevents EventBus from throwing on a second registration when
        // onShow runs more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onHide() {
        if (shareCallback != null) {
            shareCallback = null
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        // Clearing the set instead of nulling it lets the next share tap add the defaults again,
        // even if onShow is not called in between.
        shareListeners?.clear()
    }

    override fun handleCall(
        context: H5BridgeBase,
        params: JSONObject?,
        callback: (Boolean, String) -> Unit
    ) {
        // The callback is stored before dispatch so that results arriving later, through
        // onShareCallbackEvent or the downloadPic item, reach this caller.
        shareCallback = callback
        shareFromParams(context, params)
    }

    override fun handleEvent(h5Event: H5Event) {

    }

    override fun handleAsync(context: H5BridgeBase,params: JSONObject?,
        callback: (Boolean, String) -> Unit) {
        // The model is built once here and captured by the click listener, so every later tap
        // reuses the params from this call. If params is null, a null model is passed on.
        val shareModel = buildShareModel(params)
        //添加分享按钮
        if (context.host.createTitleBar() != null) {
            // Each tap reads shareMode again from the same params, so the button follows the mode
            // the page asked for at setup.
            context.host.createTitleBar().setRightButtonListener(View.OnClickListener {
                dispatchShareMode(context, shareModel, params)
            })
            context.host.createTitleBar().setRightIcon(ButtonIcons.moreKey)
        }
    }

    /**
     * 添加默认的监听（app内统一处理的分享渠道）
     */
    private fun addDefaultListeners() {
        // This does nothing while the set is null, that is, before onShow.
        shareListeners?.apply {
            add(FriendsShare())
            add(TimelineShare())
            add(WechatFriendsShare())
            add(WechatMomentShare())
            add(QqFriendsShare())
            add(QqZoneShare())
            add(SinaWeiboShare())
        }
    }

    /**
     * 处理分享回调
     */
    @Subscribe
    fun onShareCallbackEvent(shareResultEvent: YppShareResultEvent?) {
        // A null event is ignored. An isSuccess of 1 counts as success and any other value counts
        // as failure.
        shareResultEvent?.apply {
            shareCallback?.invoke(isSuccess == 1, channel)
        }
    }

    /**
     * 下载图片
     */
    @SuppressLint("CheckResult")
    private fun downloadImage(url: String, block: (File?) -> Unit) {
        // The download uses the context from EnvironmentService instead of the page's activity.
        // The result reaches block through GlideImageTarget.
        Glide.with(EnvironmentService.getInstance().context)
            .download(url).into(GlideImageTarget(block, url))
    }

    /**
     * 自定义分享渠道
     */
    private fun buildCustomChannels(params: JSONObject?): List<ShareItemBean> {
        val list = mutableListOf<ShareItemBean>()
        val configListStr = params?.getJSONArray("customChannels")

        if (configListStr != null && configListStr.size > 0) {
            for (i in 0 until configListStr.size) {
                val customChannelJson = configListStr.getJSONObject(i)
                customChannelJson.getString("name")
            }
        }
        return list
    }

    /**
     * Adapts Glide's callback into block, which gets the downloaded file on success and null on
     * failure, so callers must handle a null file.
     */
    class GlideImageTarget(
        private val block: (image: File?) -> Unit,
        private val url: String?
    ) : SimpleTarget<File>() {
        override fun onResourceReady(
            resource: File,
            transition: Transition<in File>?
        ) {
            block.invoke(resource)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            // Null is the only failure signal that block receives.
            block.invoke(null)
            Logger2.log("$TAG: Glide download image failed , url is: $url")
        }
    }

    /**
     * 创建shareModel
     */
    private fun buildShareModel(params: JSONObject?): ShareModel? {
        // Null params give a null model. shareFromParams then logs and stops, while handleAsync
        // passes the null model on to dispatch.
        params ?: return null
        var shareModel: ShareModel? = null
        // If a lookup throws, the catch returns whatever was assigned so far. That is null if
        // ShareModel() had not yet been created, and otherwise a partly filled model.
        return try {
            val title = JsonUtils.valueOf(params, "title")
            val desc = JsonUtils.valueOf(params, "desc")
            // Page keys map to model fields under other names: link becomes url and image becomes
            // icon.
            val url = JsonUtils.valueOf(params, "link")
            val icon = JsonUtils.valueOf(params, "image")
            val weappEntry = JsonUtils.valueOf(params, "weapp")
            val templateId = JsonUtils.valueOf(params, "templateId")
            shareModel = ShareModel()
            val contentType = JsonUtils.valueOf(params, "contentType")
            // Only contentType "5" makes the WeChat share a mini program and fills its fields.
            // Other values keep ShareModel's web-page kinds.
            if (contentType == "5") {
                shareModel.wechatType = 103
                shareModel.miniAppUserName = JsonUtils.valueOf(params, "shareWeappUserName")
                shareModel.miniAppTitle = JsonUtils.valueOf(params, "shareWeappTitle")
                shareModel.miniProgramPath = JsonUtils.valueOf(params, "shareWeappSchema")
            }
            shareModel.title = title
            shareModel.desc = desc
            shareModel.url = url
            shareModel.icon = icon
            shareModel.pageFrom = "2"
            shareModel
        } catch (e: Exception) {
            shareModel
        }
    }



    /**
     * 根据参数生成分享数据
     */
    private fun shareFromParams(context: H5BridgeBase, params: JSONObject?) {
        var model = buildShareModel(params)
        // Only a null model stops here. A partly filled model from a caught exception still goes
        // on to dispatch.
        model ?: run {
            Log.w("YppH5Container", "没有配置分享参数")
            return
        }
        dispatchShareMode(context, model, params)
    }

    /**
     * 分享事件埋点
     */
    private fun trackShareEvent(channel: String?, shareUrl: String?) {
        // Channel and URL may both be null, so the map allows null values.
        val map = HashMap<String, String?>()
        map["share_channel"] = channel
        map["share_page"] = shareUrl
        AnalyticsHelper.trackEvent("PageH5", "ElementId-D6H4D4CD", map)
    }

    private fun dispatchShareMode(
        context: H5BridgeBase,
        shareModel: ShareModel?,
        params: JSONObject?
    ) {
        // Any value other than the two constants, including an absent shareMode, falls through to
        // the plain panel.
        when (JsonUtils.valueOf(params, KEY_SHARE_2RC_MODE)) {
            VALUE_SHARE_MODE_WEIBO -> {
                showSharePanelDirect(context, shareModel, params)
            }
            VALUE_SHARE_MODE_DIRECT -> {
                val activity = context.activity
                // Storage permission is requested only when the host exposes an Activity.
                // Otherwise the media path runs without asking.
                if (activity is Activity) {
                    PermissionRequester.requestStorageDefault(context.activity, "h5") { isGranted ->
                        if (isGranted) {
                            // Sharing continues only after permission is granted. On denial, a
                            // toast appears only when a rationale should be shown; otherwise the
                            // request ends without feedback.
                            shareMediaContent(context, shareModel, params)
                        } else if (PermissionRequester.shouldShowRationale(
                                context.activity,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        ) {
                            ToastUtils2.show("请开启文件存储和访问权限")
                        }
                    }
                } else {
                    shareMediaContent(context, shareModel, params)
                }
            }
            else -> {
                showSharePanel(context, shareModel, params)
            }
        }
    }

    /************************************************ 分享生成面板 ***********************************************************/

    /**
     * 打开分享面板
     */
    private fun showSharePanel(context: H5BridgeBase, shareModel: ShareModel?, params: JSONObject?) {
        // channels is a JSON array string of channel names. For example, ["a","b"] gives a
        // two-item list that replaces the default channels, while an empty or missing value leads
        // to useDefaultChannels.
        val channelStr = JsonUtils.valueOf(params, "channels")
        val list = if(!channelStr.isNullOrEmpty()){
            JSON.parseArray(channelStr, String::class.java) as ArrayList<String>

        } else {
            ArrayList<String>()
        }
        SharePanel.Builder(shareModel)
            .apply {
                setConfigItems(buildCustomChannels(params))
                if(list.isNotEmpty()){
                    setChannelNames(list)
                } else {
                    useDefaultChannels()
                }
                // Config items are handled here, not by the share handlers. An item whose channel
                // matches none of the listed names is ignored.
                setOnConfigItemClickListener { item ->
                    when (item?.channel) {
                        "QRcode" -> {
                            // tag holds the route path for QRcode and the image URL for
                            // downloadPic. A null or blank tag makes the item do nothing.
                            if (item.tag?.isNotBlank() == true) {
                                ARouter.getInstance().build(item.tag).greenChannel().navigation()
                            }
                        }
                        "downloadPic" -> {
                            if (item.tag?.isNotBlank() == true)
                                downloadImage(item.tag!!) {
                                    // The downloaded file, or null if Glide failed, is handed to
                                    // ImageSaver. Only its result and error callbacks report to
                                    // the page, both under the channel downloadPic.
                                    ImageSaver.saveImageWithPermission(
                                        context.activity,
                                        it
                                    ).setCallback(object : AsyncResult.Callback<String> {
                                        override fun onFinish() {
                                        }

                                        override fun onResult(result: String?) {
                                            ToastUtils2.show("保存成功")
                                            shareCallback?.invoke(true, "downloadPic")
                                        }

                                        override fun onError(e: Throwable?) {
                                            ToastUtils2.show("保存失败")
                                            shareCallback?.invoke(false, "downloadPic")
                                            Logger2.error(
                                                TAG,
                                                "保存图片到本地失败，" + e?.message
                                            )
                                        }
                                    })
                                }
                        }
                        "back" -> {
                            // Finishing is skipped when the activity is already finishing, which
                            // avoids a second finish call.
                            context.activity?.let { activity ->
                                if (!activity.isFinishing) {
                                    activity.finish()
                                }
                            }
                        }
                        "refresh" -> context.dispatch(H5Event("refresh_page"))
                    }
                }
                // Every handler whose isSupportedChannel accepts the item's channel gets the same
                // model and params, so one tap can reach more than one handler.
                setOnShareItemClickListener { item ->
                    shareListeners?.apply {
                        // Defaults are added on the first tap after the set is created or cleared.
                        if (isEmpty()) {
                            addDefaultListeners()
                        }
                        for (target in this) {
                            if (target.isSupportedChannel(item?.channel)) {
                                target.share(shareModel, params)
                            }
                        }
                    }
                    // Items flagged isYppFriends are also tracked, and a null flag counts as
                    // false.
                    if (item?.isYppFriends.orDefault(false)){
                        trackFriendsShare(shareModel, params)
                    }
                }
            }.build()
            .showDialog(context.activity.supportFragmentManager)
    }


    /**
     * 直接分享
     */
    private fun showSharePanelDirect(
        context: H5BridgeBase,
        shareModel: ShareModel?,
        params: JSONObject?
    ){
        // Mode "3" opens the same panel as the default mode, with the same params.
        showSharePanel(context, shareModel, params)
    }

    @SuppressLint("CheckResult")
    private fun saveAndShareBitmap(
        bitmap: Bitmap?,
        context: H5BridgeBase,
        shareModel: ShareModel?,
        params: JSONObject?
    ) {
        // The JPEG is written on an IO thread through ioToMain, and shareLocalImage then runs on
        // the main thread with the file. An exception thrown inside the emitter block ends in the
        // error toast.
        Flowable.create(FlowableOnSubscribe<File> { emitter ->
            var file: File? = null
            if (bitmap != null) {
                file =
                    saveBitmapAsJpeg(File(context.activity.externalCacheDir, "shareImgCache"), bitmap)
                emitter.onNext(file)
                // The source bitmap is recycled only after the file is written, because only the
                // file is used from here on.
                bitmap.recycle()
            } else {
                emitter.onError(Throwable(""))
            }
            emitter.onComplete()
        }, BackpressureStrategy.BUFFER
        ).compose(RxSchedulers.ioToMain()).subscribe(
            { file ->
                shareLocalImage(context, file, shareModel, params)
            }, { throwable ->
                ToastUtils2.show("生成图片异常" + throwable.message)
            }
        )
    }

    private fun shareLocalImage(
        context: H5BridgeBase,
        file: File?,
        shareModel: ShareModel?,
        params: JSONObject?
    ) {
        val activity = context.activity
        // If any check fails, nothing happens and the user gets no feedback. The failing cases are
        // a missing or invalid activity, or a file that is null, missing or empty.
        if (activity != null && !ActivityUtils.isInvalid(activity) && file != null && file.exists() && file.length() > 0) {
            //分享图片
            shareModel?.wechatType = 102
            // Each channel type is switched to its image kind, and imgFilePath points at the local
            // file, so the panel shares the picture instead of a link. These changes stay on the
            // shared model object.
            shareModel?.wechatTimelineType = 105
            shareModel?.qqType = 107
            shareModel?.qqZoneType = 109
            shareModel?.weiboType = 111
            shareModel?.imgFilePath = file.absolutePath
            showSharePanel(context, shareModel, params)
        }
    }

    /**
     * 保存bitmap到本地
     */
    private fun saveBitmapAsJpeg(
        imgDir: File,
        bitmap: Bitmap
    ): File {
        // The RGB_565 copy has no alpha channel. Filling it with white and then drawing the
        // original over it turns any transparent areas white before JPEG encoding.
        val bitmap2 = bitmap.copy(Bitmap.Config.RGB_565, true)
        val canvas = Canvas(bitmap2)
        canvas.drawColor(Color.WHITE)
        canvas.drawBitmap(bitmap, 0F, 0F, null)
        if (!imgDir.exists()) imgDir.mkdirs()
        // The file name is the uptime in milliseconds, for example 123456.jpg.
        val file = File(imgDir, SystemClock.uptimeMillis().toString() + ".jpg")
        file.createNewFile()
        if (file.exists()) {
            file.delete()
        }
        val os = FileOutputStream(file)
        // Quality 100 is the JPEG maximum. The stream is flushed and closed before returning, so
        // the file is complete when shareLocalImage checks its length.
        bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, os)
        os.flush()
        os.close()
        return file
    }

    /**
     * 分享通用监控
     */
    private fun trackFriendsShare(shareModel: ShareModel?, params: JSONObject?) {
        // Only the model's url is tracked, under the channel bxFriends. params is not read.
        trackShareEvent("bxFriends", shareModel?.url)
    }

    /**
     * 媒体内容分享：base64图片数据或图片链接
     */
    @SuppressLint("CheckResult")
    private fun shareMediaContent(context: H5BridgeBase, model: ShareModel?, params: JSONObject?) {
        // mediaContent is itself a JSON string holding imageData or link. When both are present,
        // imageData is used and link is ignored.
        var params2 = JsonUtils.valueOf(params, "mediaContent")
        var params3 = JsonUtils.parseJson(params2)
        var base64Data = JsonUtils.optString(params3, "imageData")
        var link = JsonUtils.optString(params3, "link")
        if (!TextUtils.isEmpty(base64Data)) {
            try {
                // A data URI is split at commas, and only the second piece is decoded. For
                // example, "data:image/png;base64,<data>" decodes just <data>. A string without a
                // comma is decoded whole.
                val substring = base64Data.split(",")
                val decode = Base64.decode(if (substring.size > 1) substring[1] else base64Data, Base64.DEFAULT)
                // decodeByteArray returns null for bytes it cannot decode. saveAndShareBitmap then
                // takes its error path and shows a toast.
                val bt = BitmapFactory.decodeByteArray(decode, 0, decode.size)
                saveAndShareBitmap(bt, context, model, params)
            } catch (io: java.lang.Exception) {
                io.printStackTrace()
                Logger2.log("$TAG: share base64 error " + io.message)
                ToastUtils2.show("生成图片异常")
            }
        } else if (!TextUtils.isEmpty(link)) {
            // A failed download gives null, and nothing further happens.
            downloadImage(link) { file ->
                if (file != null) {
                    // Files over 10 MiB (10 * 1024 * 1024 = 10,485,760 bytes) are recompressed on
                    // a background thread and overwritten in place. Smaller files go straight to
                    // the panel.
                    if (file.exists() && file.length() > 10 * 1024 * 1024) {
                        BackgroundRunner.run(
                            {
                                val bitmap = BitmapFactory.decodeFile(file.absolutePath)
                                // If decoding fails, the file is left untouched and the lambda
                                // still returns it.
                                if (bitmap != null && !bitmap.isRecycled) {
                                    // The size limit passed to ImageCompressor is the same 10 MiB
                                    // threshold that triggered recompression.
                                    val bytes = ImageCompressor.compress(
                                        bitmap,
                                        10 * 1024 * 1024L
                                    )
                                    // The compressed bytes replace the downloaded file's contents.
                                    // Both streams are closed by use even if the write throws.
                                    FileOutputStream(file).use { fileOutputStream ->
                                        BufferedOutputStream(fileOutputStream).use { os ->
                                            os.write(bytes)
                                        }
                                    }
                                }
                                file
                            },
                            {
                                shareLocalImage(context, file, model, params)
                            },
                            {
                                Logger2.log(TAG + ": compress image error " + it.message)
                            }
                        )
                    } else {
                        shareLocalImage(context, file, model, params)
                    }
                }
            }
        }
    }


}
