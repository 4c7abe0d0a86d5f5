/*
 * Builds a shareable image card and its share data. requestShareModel loads share info into a
 * lazily created LiveData and posts null on any error or failure. generateBitmap draws a View into
 * a bitmap and clears its corners to transparency. saveAndPostImage writes that bitmap as a PNG
 * under the external cache through Flowable.fromCallable. It then posts the resulting file, or
 * null on error, to one of two LiveData fields chosen by the alternate flag.
 */
package app.share

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.view.View
import app.community.CommunityRequests
import app.media.ImageCompressor
import app.viewmodel2.CoreViewModel
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.net.bean.ResponseResult
import com.elralix.net.lift.ResultSubscriber
import com.elralix.net.lift.RxSchedulers
import com.velvatra.android.pt.basehome.repository.model.CmShareModel
import io.reactivex.Flowable
import androidx.lifecycle.MutableLiveData
import java.io.File
import java.io.IOException
import java.util.concurrent.Callable
import io.reactivex.functions.Consumer
import ui.util.ScreenUtils

class ShareImageViewModel(application: Application) : CoreViewModel(application) {

    fun requestShareModel(communityId: Long?) {
        AppMethodBeat.i(27280)
        val observable = CommunityRequests.fetchShareInfo(communityId)
        val subscriber = object : ResultSubscriber<CmShareModel>() {
            override fun onSuccesses(baseModel: CmShareModel?) {
                AppMethodBeat.i(27266)
                super.onSuccesses(baseModel)
                // postValue is used, so these callbacks may run off the main thread.
                getShareModelLiveData().postValue(baseModel)
                AppMethodBeat.o(27266)
            }

            override fun onError(e: Throwable) {
                AppMethodBeat.i(27268)
                super.onError(e)
                // Both error paths post null, so observers read null as "no share info".
                getShareModelLiveData().postValue(null)
                AppMethodBeat.o(27268)
            }

            override fun onFailure(responseResult: ResponseResult<CmShareModel>?) {
                AppMethodBeat.i(27269)
                super.onFailure(responseResult)
                getShareModelLiveData().postValue(null)
                AppMethodBeat.o(27269)
            }
        }
        observable.subscribe(subscriber)
        addListener(subscriber)
        AppMethodBeat.o(27280)
    }

    private val fileLiveData = MutableLiveData<File?>()
    private val alternateFileLiveData = MutableLiveData<File?>()
    /**
     * Created on the first getShareModelLiveData call. Kotlin's default lazy is synchronized, so
     * concurrent first calls get one instance.
     */
    private val shareModelLiveData = lazy {
        AppMethodBeat.i(27277)
        val v = MutableLiveData<CmShareModel>()
        AppMethodBeat.o(27277)
        v
    }

    /**
     * Draws synchronously on the calling thread. The view must already be laid out, because
     * Bitmap.createBitmap throws when width or height is zero.
     */
    fun View.generateBitmap(): Bitmap {
        AppMethodBeat.i(27283)
        clearFocus() // 清除焦点后再画出来
        val bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        draw(canvas)

        // The corner radius is 8dp, converted to pixels for this screen.
        val radius = ScreenUtils.dp2pxFloat(8f)
        // draw rounded corner
        val paint = Paint().apply {
            isAntiAlias = true
            // CLEAR erases the pixels it covers to transparent, whatever the paint color.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            color = Color.TRANSPARENT
        }
        val cornerPath = Path().apply {
            addRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), Path.Direction.CCW)
        }
        val roundPath = Path().apply {
            addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, Path.Direction.CCW)
        }
        // The full rectangle minus the rounded rectangle leaves only the four corner slivers, and
        // drawing them with the CLEAR paint cuts the rounded corners out of the bitmap.
        cornerPath.op(roundPath, Path.Op.DIFFERENCE)
        canvas.drawPath(cornerPath, paint)
        AppMethodBeat.o(27283)
        return bitmap
    }

    /**
     * Runs on whatever thread the Flowable subscribes on. An IOException thrown here reaches the
     * error consumer in saveAndPostImage.
     */
    private class SaveBitmapTask(private val bitmap: Bitmap, private val dir: String) : Callable<File> {
        @Throws(IOException::class)
        override fun call(): File {
            AppMethodBeat.i(27270)
            val v = saveToFile()
            AppMethodBeat.o(27270)
            return v
        }

        @Throws(IOException::class)
        private fun saveToFile(): File {
            AppMethodBeat.i(27271)
            val v =
                ImageCompressor.saveBitmapAsPng(bitmap, dir, "${System.currentTimeMillis()}.png")
            AppMethodBeat.o(27271)
            return v
        }
    }

    fun getFileLiveData(): MutableLiveData<File?> = fileLiveData

    fun getAlternateFileLiveData(): MutableLiveData<File?> = alternateFileLiveData

    fun saveAndPostImage(view: View, alternate: Boolean) {
        AppMethodBeat.i(27281)
        // Only the file write is deferred. The bitmap is rendered before the Flowable is built.
        val bitmap = view.generateBitmap()
        val dir = "${view.context.externalCacheDir}/shareImgCache"
        // The disposable from subscribe is passed to addListener.
        addListener(Flowable.fromCallable(SaveBitmapTask(bitmap, dir))
            .compose(RxSchedulers.ioToMain())
            .subscribe(Consumer {
                AppMethodBeat.i(27273)
                // The same alternate flag routes both success and error, so each caller watches a
                // single field for its outcome.
                if (alternate) {
                    alternateFileLiveData.postValue(it)
                } else {
                    fileLiveData.postValue(it)
                }
                AppMethodBeat.o(27273)
            }, Consumer {
                // On error, null is posted to the matching field instead of leaving it unchanged.
                AppMethodBeat.i(27275)
                if (alternate) {
                    alternateFileLiveData.postValue(null)
                } else {
                    fileLiveData.postValue(null)
                }
                AppMethodBeat.o(27275)
            })
        )
        AppMethodBeat.o(27281)
    }

    fun getShareModelLiveData(): MutableLiveData<CmShareModel> {
        AppMethodBeat.i(27279)
        // The first access here creates the LiveData instance.
        val v = shareModelLiveData.value
        AppMethodBeat.o(27279)
        return v
    }
}
