/*
 * Turns a view into a PNG with transparent rounded corners, saves it in a shareImgCache folder
 * under the external cache directory, and publishes the file in shareFileResult. saveShareImage
 * renders the view through roundedBitmap on the calling thread. It then writes the file via
 * SaveBitmapCallable inside a Flowable that is registered with addListener. Once a file has been
 * published, later calls skip rendering and saving and keep that file.
 */
package app.user.viewmodel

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
import androidx.appcompat.app.AppCompatActivity
import app.media2.ImageSaver
import app.viewmodel2.CoreViewModel
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.net.lift.RxSchedulers
import io.reactivex.Flowable
import androidx.lifecycle.MutableLiveData
import io.reactivex.functions.Consumer
import java.io.File
import java.util.concurrent.Callable
import ui.util.toFloatValue

class ShareViewModel(application: Application) : CoreViewModel(application) {

    init {
        AppMethodBeat.i(8603)
        AppMethodBeat.o(8603)
    }

    val shareFileResult = MutableLiveData<File>()

    /**
     * Draws the view at its current width and height into an ARGB_8888 bitmap, which keeps an
     * alpha channel, then clears its four corners. A zero width or height makes
     * Bitmap.createBitmap throw.
     */
    val View.roundedBitmap: Bitmap
        get() {
            AppMethodBeat.i(8602)
            clearFocus()
            val originalBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(originalBitmap)
            draw(canvas)
            val paint = Paint().apply {
                isAntiAlias = true
                // CLEAR mode writes transparent pixels wherever the path is drawn, whatever the
                // paint colour.
                xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                color = Color.TRANSPARENT
            }

            //圆角半径
            val roundRadius = 8f.toFloatValue()
            val bitmapPath = Path()
            val roundRect = RectF(0.toFloat(), 0.toFloat(), width.toFloat(), height.toFloat())
            bitmapPath.addRect(roundRect, Path.Direction.CCW)
            val roundPath = Path()
            roundPath.addRoundRect(roundRect, roundRadius, roundRadius, Path.Direction.CCW)
            //整个矩形减去圆角矩形，得到圆角之外的四个角区域
            bitmapPath.op(roundPath, Path.Op.DIFFERENCE)
            //将当前图层image按照path绘制进去。
            canvas.drawPath(bitmapPath, paint)
            AppMethodBeat.o(8602)
            return originalBitmap
        }

    fun saveShareImage(activity: AppCompatActivity, view: View) {
        AppMethodBeat.i(8601)
        // A non-null value means a file already exists, so the view is neither rendered nor saved
        // again. An error posts null, which lets the next call retry.
        if (shareFileResult.value == null) {
            val shareBitmap = view.roundedBitmap
            val cacheDirPath = "${view.context.externalCacheDir}/shareImgCache"
            addListener(
                    Flowable.fromCallable(SaveBitmapCallable(shareBitmap, cacheDirPath))
                            .compose(RxSchedulers.ioToMain<File>())
                            .subscribe(object : Consumer<File> {
                                override fun accept(t: File?) {
                                    AppMethodBeat.i(8590)
                                    shareFileResult.value = t
                                    AppMethodBeat.o(8590)
                                }
                            }, object : Consumer<Throwable> {
                                override fun accept(t: Throwable?) {
                                    AppMethodBeat.i(8594)
                                    shareFileResult.value = null
                                    AppMethodBeat.o(8594)
                                }
                            })
            )
        }
        shareFileResult.removeObservers(activity)
        AppMethodBeat.o(8601)
    }

    /**
     * Does the disk write inside call() so it can serve as the Flowable's source, and holds the
     * bitmap until then.
     */
    private class SaveBitmapCallable(
            private val bitmap: Bitmap,
            private val cacheDir: String
    ) : Callable<File> {

        override fun call(): File {
            AppMethodBeat.i(8584)
            val toReturn = saveImage()
            AppMethodBeat.o(8584)
            return toReturn
        }

        private fun saveImage(): File {
            AppMethodBeat.i(8585)
            // Names the file after the current time in milliseconds, so saves made in different
            // milliseconds do not overwrite each other.
            val fileName = "${System.currentTimeMillis()}.png"
            val toReturn = ImageSaver.saveBitmapAsPng(bitmap, cacheDir, fileName)
            AppMethodBeat.o(8585)
            return toReturn
        }

    }

}
