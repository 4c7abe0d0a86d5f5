/*
 * Shows one picture inside a preview screen and lets the user save it. initPresenters reads the
 * fragment arguments and picks one of two paths. If the model has a uri, Glide loads it straight
 * into gifView. Otherwise a thumbnail and progress bar are shown while Glide downloads the preview
 * to a file; the file is then checked for GIF content and shown either in gifView or in the tiled
 * photoView, which falls back to gifView if tile loading fails. Taps are forwarded to the
 * activity's TaskCallback, and long presses open a save sheet that leads to a permission request
 * and then ImageSaver.
 */
package com.velvatra.android.pt.album.preview

import activityutil.ActivityUtils
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.ui.widget.yppmageview.YppImageView
import media.save.ImageSaver
import media.save.AsyncResult as Result
import com.velvatra.android.pt.album.R
import com.velvatra.android.pt.commonbiz.base.PtBaseFragment
import com.velvatra.android.pt.ui.widget.BxProgressBar
import com.velvatra.lux.widget.dialog.LuxActionSheet
import sheet.ActionSheetListener
import com.velvatra.lux.widget.photoview.LuxPhotoView
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.velvatra.lux.widget.subscaleview.LuxSubsamplingScaleImageView
import ext.isNotEmpty
import ext.runAsync
import ext.setSafeClickListener
import permission2.PermissionRequester
import preview.ImageFileChecker
import preview.TaskCallback
import preview.VoidProxyHandler
import com.davemorrissey.labs.subscaleview.ImageSource
import app.toast.ToastUtils2
import ui.util.ScreenUtils
import viewutil.bindView
import viewutil.setVisibleFlag
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.File
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * Every method brackets its body with AppMethodBeat.i and AppMethodBeat.o using the same number,
 * and early returns call o before leaving, so any new exit path needs the matching o call.
 */
class PtPicturePreviewItemFragment : PtBaseFragment() {
    companion object PreviewFragmentFactory {
        init {
            AppMethodBeat.i(2354)
            AppMethodBeat.o(2354)
        }

        /**
         * The args bundle is stored as-is. Only the keys "supportdownload" and "photoViewerModel"
         * are read later, in initPresenters. With null args, nothing is displayed.
         */
        fun newInstance(args: Bundle?): PtPicturePreviewItemFragment {
            AppMethodBeat.i(1284)
            val f = PtPicturePreviewItemFragment()
            f.arguments = args
            AppMethodBeat.o(1284)
            return f
        }
    }

    /**
     * Set in onCreate only when the hosting activity implements TaskCallback, and cleared in
     * onDetach. Click handlers call it with ?., so a tap with no host callback does nothing.
     */
    private var listener: TaskCallback? = null

    /**
     * Only the value 1 enables long-press saving. A missing argument leaves it at 0.
     */
    private var supportDownload: Int = 0

    private val layoutId = R.layout.pt_fragment_picture_preview_item

    /**
     * Receives Glide loads for the direct-uri path, for files detected as GIF, and for the
     * fallback after a tile failure.
     */
    private val gifView: LuxPhotoView by bindView(R.id.gifView)

    /**
     * Used only for downloaded files that are not GIFs. Either displayImage or displayLongPicture
     * configures it.
     */
    private val photoView: LuxSubsamplingScaleImageView by bindView(R.id.photoView)

    private val progressBar: BxProgressBar by bindView(R.id.progressBar)

    /**
     * Placeholder shown while the preview file downloads; it is hidden as soon as the download
     * callback runs.
     */
    private val thumbnailView: YppImageView by bindView(R.id.thumbnailView)

    /**
     * Exposed through the disposables override. checkFileAsync adds each runAsync job to it.
     */
    private val compositeDisposable = io.reactivex.disposables.CompositeDisposable()

    init {
        AppMethodBeat.i(2378)
        AppMethodBeat.o(2378)
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override val disposables: io.reactivex.disposables.CompositeDisposable
        get() = this.compositeDisposable

    /**
     * The getter always reports false and the setter ignores the value, so callers cannot turn the
     * toolbar on for this fragment.
     */
    override var isToolbarShown: Boolean
        get() = false
        set(_) {}

    override fun isStateLayoutForced(): Boolean {
        return false
    }

    /**
     * The model is read with a safe cast, so a missing or differently typed parcelable becomes
     * null and no view is populated.
     */
    override fun initPresenters() {
        AppMethodBeat.i(2364)
        super.initPresenters()

        supportDownload = arguments?.getInt("supportdownload") ?: 0

        val model = arguments?.getParcelable<Parcelable>("photoViewerModel") as? PictureModel

        if (model != null) {
            if (model.hasUri()) {
                showOriginalPhoto(model)
            } else {
                showThumbnail(model)
            }
        }
        AppMethodBeat.o(2364)
    }

    /**
     * The listener is captured here rather than in onAttach, so it is only available after
     * onCreate has run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(2361)
        super.onCreate(savedInstanceState)
        activity?.let {
            if (it is TaskCallback) listener = it
        }
        AppMethodBeat.o(2361)
    }

    override fun onDetach() {
        AppMethodBeat.i(2377)
        super.onDetach()
        if (listener != null) listener = null
        AppMethodBeat.o(2377)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(2392)
        super.onDestroyView()
        AppMethodBeat.o(2392)
    }

    /**
     * This path has no progress bar and never calls bindLongClick, so a model with a uri cannot be
     * saved by long press whatever supportDownload says.
     */
    private fun showOriginalPhoto(model: PictureModel) {
        AppMethodBeat.i(2362)

        thumbnailView.setVisibleFlag(false)

        photoView.setVisibleFlag(false)

        gifView.setVisibleFlag(true)

        displayUri(model.uri)
        gifView.setSafeClickListener {
            AppMethodBeat.i(1780)
            listener?.execute()
            AppMethodBeat.o(1780)
        }
        AppMethodBeat.o(2362)
    }

    /**
     * The thumbnail loads first so that something is visible while the preview file downloads. The
     * file then decides which of the two full-size views is used.
     */
    private fun showThumbnail(model: PictureModel) {
        AppMethodBeat.i(2363)

        thumbnailView.setVisibleFlag(true)

        thumbnailView.setAnimationEnabled(true)
        thumbnailView.loadUrl(model.thumbnailUrl)

        showProgress()

        // This runs when Glide finishes, or at once if the url is rejected. With a null file, the
        // progress bar and thumbnail are hidden and no other view is made visible here.
        downloadToFile(model.previewUrl) { file ->
            AppMethodBeat.i(2166)

            hideProgress()

            thumbnailView.setVisibleFlag(false)

            // Click handlers go on both views before the file type is known, because either view
            // may end up visible, including after the tile-failure fallback.
            gifView.setSafeClickListener {
                AppMethodBeat.i(1843)
                listener?.execute()
                AppMethodBeat.o(1843)
            }

            photoView.setSafeClickListener {
                AppMethodBeat.i(1939)
                listener?.execute()
                AppMethodBeat.o(1939)
            }

            // The type check is asynchronous, while bindLongClick runs straight away, so long
            // press works on both views before the GIF decision arrives.
            if (file != null) {
                checkFileAsync(file) { isGif ->
                    AppMethodBeat.i(2115)

                    // Example: isGif true shows gifView and hides photoView; false does the
                    // reverse.
                    gifView.setVisibleFlag(isGif)

                    photoView.setVisibleFlag(!isGif)

                    if (isGif) {
                        displayFile(file)
                    } else {
                        displayPreviewFile(model, file)

                        // If photoView reports a tile load failure, the same file is shown through
                        // Glide in gifView instead.
                        setImageEventCallback {
                            AppMethodBeat.i(2057)
                            photoView.setVisibleFlag(false)
                            gifView.setVisibleFlag(true)
                            displayFile(file)
                            AppMethodBeat.o(2057)
                        }
                    }
                    AppMethodBeat.o(2115)
                }

                if (supportDownload == 1) {
                    bindLongClick(file)
                }
            }
            AppMethodBeat.o(2166)
        }

        AppMethodBeat.o(2363)
    }

    /**
     * Both listeners return false, so the long press is not reported as consumed.
     */
    private fun bindLongClick(file: File) {
        AppMethodBeat.i(2374)
        gifView.setOnLongClickListener {
            AppMethodBeat.i(2210)
            showSaveDialog(file)
            AppMethodBeat.o(2210)
            false
        }
        photoView.setOnLongClickListener {
            AppMethodBeat.i(2312)
            showSaveDialog(file)
            AppMethodBeat.o(2312)
            false
        }
        AppMethodBeat.o(2374)
    }

    /**
     * When isNotEmpty rejects the url, block receives null synchronously and Glide is never
     * started.
     */
    @SuppressLint("CheckResult")
    private fun downloadToFile(url: String?, block: (file: File?) -> Unit) {
        AppMethodBeat.i(2371)
        if (!url.isNotEmpty()) {
            block.invoke(null)
            AppMethodBeat.o(2371)
            return
        }

        // download(url) hands FileLoadTarget the file holding the downloaded image; its failure
        // path also calls block with null.
        Glide.with(this).download(url).into(FileLoadTarget(block))
        AppMethodBeat.o(2371)
    }

    /**
     * runAsync takes three lambdas: the check, the result handler, and the error handler. On
     * error, block receives true, so an unreadable file is sent down the Glide path rather than to
     * photoView.
     */
    private fun checkFileAsync(file: File, block: (isGif: Boolean) -> Unit) {
        AppMethodBeat.i(2372)

        val disposables = this.disposables
        val job = runAsync(
            {
                AppMethodBeat.i(1433)
                val isGif = ImageFileChecker.isGifImage(file)
                AppMethodBeat.o(1433)
                isGif
            },
            { isGif ->
                AppMethodBeat.i(1439)
                block.invoke(isGif)
                AppMethodBeat.o(1439)
            },
            {
                AppMethodBeat.i(1456)
                block.invoke(true)
                AppMethodBeat.o(1456)
            })

        disposables.add(job)

        AppMethodBeat.o(2372)
    }

    /**
     * Any isLongPicture value other than 0 takes the long-picture path. That path decodes the
     * whole file with BitmapFactory only to learn its pixel width, which sets the initial scale.
     */
    private fun displayPreviewFile(model: PictureModel?, file: File?) {
        AppMethodBeat.i(2368)

        if (model == null || file == null) {
            AppMethodBeat.o(2368)
            return
        }

        if (model.isLongPicture == 0) {
            val source = ImageSource.uri(Uri.fromFile(file))
            displayImage(source)
        } else {
            val bitmap = BitmapFactory.decodeFile(file.absolutePath)
            val sourceWidth = bitmap.width
            val source = ImageSource.uri(Uri.fromFile(file))
            displayLongPicture(source, sourceWidth)
        }
        AppMethodBeat.o(2368)
    }

    private fun displayLongPicture(source: ImageSource, sourceWidth: Int) {
        AppMethodBeat.i(2370)
        // initial scale makes the long picture fill the screen width
        val scale: Float = 1.0f * ScreenUtils.getScreenWidth() / sourceWidth
        val view = photoView
        view.setMaxScale(20f)
        view.setDoubleTapZoomScale(10f)
        // This is set on the class rather than on the view instance.
        LuxSubsamplingScaleImageView.setPreferredBitmapConfig(Bitmap.Config.ARGB_8888)
        view.setDoubleTapZoomStyle(2)
        view.setMinimumScaleType(4)
        view.setOrientation(-1)
        // The explicit ImageViewState applies the computed scale as the starting zoom, with the
        // center point at the source origin and orientation 0.
        view.setImage(source, ImageViewState(scale, PointF(0f, 0f), 0))
        AppMethodBeat.o(2370)
    }

    /**
     * No initial state is passed here, so the view picks its own starting scale. setMinimumDpi(50)
     * limits how far it can zoom in.
     */
    private fun displayImage(source: ImageSource) {
        AppMethodBeat.i(2369)
        val view = photoView
        view.setMinimumDpi(50)
        view.setDoubleTapZoomStyle(2)
        view.setOrientation(-1)
        view.setImage(source)

        AppMethodBeat.o(2369)
    }

    /**
     * Replaces any image event listener already set on photoView. Only tile-load failures reach
     * the block.
     */
    private fun setImageEventCallback(block: () -> Unit) {
        AppMethodBeat.i(2367)
        val listener = ImageEventListener(block)
        val view = photoView
        view.setOnImageEventListener(listener)
        AppMethodBeat.o(2367)
    }

    /**
     * Returns quietly for a null uri, or when the activity is gone or destroyed, so Glide is not
     * started against a dead host. skipMemoryCache(true) keeps the image out of Glide's memory
     * cache.
     */
    private fun displayUri(uri: Uri?) {
        AppMethodBeat.i(2366)
        if (uri == null) {
            AppMethodBeat.o(2366)
            return
        }

        val ac = activity
        if (ac == null || ActivityUtils.isActivityDestroyed(ac)) {
            AppMethodBeat.o(2366)
            return
        }

        Glide.with(this).load(uri).skipMemoryCache(true).into(gifView)
        AppMethodBeat.o(2366)
    }

    /**
     * Uses the same guards and cache setting as displayUri, but loads a local file. It is called
     * both for GIF files and for the tile-failure fallback.
     */
    private fun displayFile(file: File?) {
        AppMethodBeat.i(2365)
        if (file == null) {
            AppMethodBeat.o(2365)
            return
        }

        val ac = activity
        if (ac == null || ActivityUtils.isActivityDestroyed(ac)) {
            AppMethodBeat.o(2365)
            return
        }

        Glide.with(this).load(file).skipMemoryCache(true).into(gifView)
        AppMethodBeat.o(2365)
    }

    private fun showProgress() {
        AppMethodBeat.i(2359)
        progressBar.visibility = View.VISIBLE
        AppMethodBeat.o(2359)
    }

    private fun hideProgress() {
        AppMethodBeat.i(2360)
        progressBar.visibility = View.GONE
        AppMethodBeat.o(2360)
    }

    /**
     * Skipped when the fragment is not added, because parentFragmentManager is needed to show the
     * sheet. The sheet has exactly one item, so index 0 in SaveSheetListener means that item. Any
     * exception while building or showing it ends in the failure toast.
     */
    private fun showSaveDialog(file: File) {
        AppMethodBeat.i(2375)
        if (!isAdded) {
            AppMethodBeat.o(2375)
            return
        }

        val items = arrayListOf("保存到手机")

        try {
            val sheet = LuxActionSheet.Builder().apply {
                setButtonText("取消")
                setItemTexts(items)
                setCancelable(true)
            }.show(parentFragmentManager)

            sheet.setActionListener(SaveSheetListener(sheet, this, file))

        } catch (e: Exception) {
            ToastUtils2.showToast("保存失败")
        }
        AppMethodBeat.o(2375)
    }

    /**
     * Does nothing when there is no activity or it is destroyed. The success and failure toasts
     * come from SaveResultCallback.
     */
    private fun saveToAlbum(file: File) {
        AppMethodBeat.i(2376)
        val ac = activity
        if (ac != null) {
            if (ActivityUtils.isActivityDestroyed(ac)) {
                AppMethodBeat.o(2376)
                return
            }
            ImageSaver.saveFromTopActivity(file).setCallback(SaveResultCallback())
        }
        AppMethodBeat.o(2376)
    }

    /**
     * A null receiver counts as having no uri.
     */
    private fun PictureModel?.hasUri(): Boolean {
        if (this == null) return false
        return uri != null
    }

    /**
     * Lets photoView report tile-load failures to one block, while the remaining callbacks are
     * delegated to a proxy.
     */
    class ImageEventListener constructor(private val block: () -> Unit) :
        LuxSubsamplingScaleImageView.OnImageEventListener {
        // forwards every callback except onTileLoadFailed to a no-op proxy
        private val proxy: LuxSubsamplingScaleImageView.OnImageEventListener

        init {
            AppMethodBeat.i(1676)
            proxy = Proxy.newProxyInstance(
                LuxSubsamplingScaleImageView.OnImageEventListener::class.java.classLoader,
                arrayOf(LuxSubsamplingScaleImageView.OnImageEventListener::class.java),
                NoOpEventHandler
            ) as LuxSubsamplingScaleImageView.OnImageEventListener
            AppMethodBeat.o(1676)
        }

        override fun onTileLoadFailed(e: Exception?) {
            AppMethodBeat.i(1675)
            block.invoke()
            AppMethodBeat.o(1675)
        }

        override fun onImageLoaded() {
            AppMethodBeat.i(1677)
            proxy.onImageLoaded()
            AppMethodBeat.o(1677)
        }

        override fun onPreviewLoadFailed(e: Exception?) {
            AppMethodBeat.i(1678)
            proxy.onPreviewLoadFailed(e)
            AppMethodBeat.o(1678)
        }

        override fun onPreviewReleased() {
            AppMethodBeat.i(1679)
            proxy.onPreviewReleased()
            AppMethodBeat.o(1679)
        }

        override fun onReady() {
            AppMethodBeat.i(1681)
            proxy.onReady()
            AppMethodBeat.o(1681)
        }

        override fun onImageLoadFailed(e: Exception?) {
            AppMethodBeat.i(1682)
            proxy.onImageLoadFailed(e)
            AppMethodBeat.o(1682)
        }

        /**
         * Ignores every call and returns nothing, which is why the forwarded callbacks have no
         * effect.
         */
        object NoOpEventHandler : InvocationHandler {
            init {
                AppMethodBeat.i(1631)
                AppMethodBeat.o(1631)
            }

            override fun invoke(proxy: Any?, method: Method?, args: Array<out Any?>?) {
                AppMethodBeat.i(1630)
                AppMethodBeat.o(1630)
            }
        }
    }

    /**
     * Adapts Glide's file download to a single callback: the file on success, null on failure.
     */
    class FileLoadTarget(private val block: (File?) -> Unit) : CustomTarget<File>() {
        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
            AppMethodBeat.i(1300)
            block.invoke(resource)
            AppMethodBeat.o(1300)
        }

        override fun onLoadFailed(errorDrawable: Drawable?) {
            AppMethodBeat.i(1302)
            super.onLoadFailed(errorDrawable)
            block.invoke(null)
            AppMethodBeat.o(1302)
        }

        /**
         * Left empty because the resource is a file and holds no view or bitmap to release.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }


    /**
     * Handles taps on the save sheet. The file it holds is the one given to bindLongClick.
     */
    class SaveSheetListener(
        private val sheet: LuxActionSheet,
        private val fragment: PtPicturePreviewItemFragment,
        private val file: File
    ) : ActionSheetListener {
        private val proxy: ActionSheetListener

        init {
            AppMethodBeat.i(1344)
            proxy = Proxy.newProxyInstance(
                ActionSheetListener::class.java.classLoader,
                arrayOf(ActionSheetListener::class.java),
                VoidProxyHandler
            ) as ActionSheetListener
            AppMethodBeat.o(1344)
        }

        /**
         * Acts only for index 0 while the sheet is still added. The sheet is dismissed before the
         * storage permission request, and the permission callback saves only when the boolean
         * result is true.
         */
        override fun onItemClick(which: Int) {
            AppMethodBeat.i(1345)

            if (which == 0 && sheet.isAdded) {
                sheet.dismiss()

                val ac = sheet.activity
                if (ac != null) {
                    if (ActivityUtils.isActivityDestroyed(ac)) {
                        AppMethodBeat.o(1345)
                        return
                    }

                    PermissionRequester.requestStorageDefault(ac, "ptNormal") {
                        AppMethodBeat.i(1319)
                        if (it) fragment.saveToAlbum(file)
                        AppMethodBeat.o(1319)
                    }
                }
            }
            AppMethodBeat.o(1345)
        }

        /**
         * Cancel is delegated to a proxy built on VoidProxyHandler.
         */
        override fun onCancel() {
            AppMethodBeat.i(1347)
            proxy.onCancel()
            AppMethodBeat.o(1347)
        }

    }

    /**
     * Maps ImageSaver results to toasts; onFinish goes to a proxy whose handler does nothing.
     */
    class SaveResultCallback : Result.Callback<String> {
        private val proxy: Result.Callback<String>

        init {
            AppMethodBeat.i(1717)
            @Suppress("UNCHECKED_CAST")
            proxy = Proxy.newProxyInstance(
                Result.Callback::class.java.classLoader,
                arrayOf(Result.Callback::class.java),
                NoOpResultHandler
            ) as Result.Callback<String>
            AppMethodBeat.o(1717)
        }

        /**
         * Every result, including null, is reported as success; the result string itself is not
         * used.
         */
        override fun onResult(result: String?) {
            AppMethodBeat.i(1715)
            onSaveSuccess(result)
            AppMethodBeat.o(1715)
        }

        fun onSaveSuccess(result: String?) {
            AppMethodBeat.i(1714)
            ToastUtils2.showToast("保存成功")
            AppMethodBeat.o(1714)
        }

        override fun onError(exception: Throwable?) {
            AppMethodBeat.i(1716)
            ToastUtils2.showToast("保存失败")
            AppMethodBeat.o(1716)
        }

        override fun onFinish() {
            AppMethodBeat.i(1718)
            proxy.onFinish()
            AppMethodBeat.o(1718)
        }

        object NoOpResultHandler : InvocationHandler {
            init {
                AppMethodBeat.i(1690)
                AppMethodBeat.o(1690)
            }

            override fun invoke(proxy: Any?, method: Method?, args: Array<out Any?>?) {
                AppMethodBeat.i(1689)
                AppMethodBeat.o(1689)
            }
        }
    }
}
