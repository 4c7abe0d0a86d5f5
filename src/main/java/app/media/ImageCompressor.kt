/*
 * Saves bitmaps to files, shrinks images for sharing and recompresses content URIs into the app
 * cache. For share thumbnails, decodeBitmap downsamples a file by a power of two, then
 * compressForMiniProgram or compressForWebpage lowers the JPEG quality to meet a byte limit.
 * compressUri decodes a URI as RGB_565, writes an 80-quality JPEG under cache/compressPic and
 * returns its file URI, or the input URI on any error. compressAsync runs compressUri on the io
 * scheduler and delivers the result on the main thread.
 */
package app.media

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import app.AppContextUtil as Lux
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.environment.EnvironmentService
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * @Description:图片压缩
 */
object ImageCompressor {

    init {
        AppMethodBeat.i(27463);
        AppMethodBeat.o(27463);
    }

    /**
     * Writes the bitmap at quality 100 in the given format to path/fileName, replacing any
     * existing file. Only the last directory level of path is created if missing. The stream is
     * closed even when compress throws.
     */
    @JvmStatic
    fun saveBitmap(bm: Bitmap, path: String, fileName: String, format : Bitmap.CompressFormat?): File {
        AppMethodBeat.i(27461);
        val dir = File(path)
        if (!dir.exists()) {
            dir!!.mkdir()
        }
        val file = File(path, fileName)
        val fos = BufferedOutputStream(FileOutputStream(file))
        try {
            bm.compress(format, 100, fos)
            fos.flush()
        } finally {
            fos.close()
        }

        AppMethodBeat.o(27461);
        return file
    }

    @JvmStatic
    fun saveBitmapAsPng(bm: Bitmap, path: String, fileName: String):File {
        AppMethodBeat.i(27462);
        val file = this.saveBitmap(bm, path, fileName, Bitmap.CompressFormat.PNG);
        AppMethodBeat.o(27462);
        return file;
    }

    /**
     * Encodes the bitmap as JPEG, lowering the quality in steps of 10 until the bytes fit in
     * maxBytes or the quality reaches 10.
     */
    @JvmStatic
    fun compress(bm: Bitmap, maxBytes: Long): ByteArray {
        var quality = 100
        val out = ByteArrayOutputStream()
        bm.compress(Bitmap.CompressFormat.JPEG, quality, out)
        // For example, with a 32768-byte limit the quality goes 100, 90, 80 and so on. If quality
        // 10 is still over the limit, those bytes are returned anyway.
        while (out.size() > maxBytes && quality > 10) {
            quality -= 10
            out.reset()
            bm.compress(Bitmap.CompressFormat.JPEG, quality, out)
        }
        return out.toByteArray()
    }

    /** The WeChat transaction id of one request of the given type. */
    @JvmStatic
    fun createTransaction(type: String): String = type + System.currentTimeMillis()

    /**
     * The image at the path, sampled down to about 500 pixels (a mini program thumbnail) or 150
     * pixels (a web page thumbnail) on its longer side; null when it can't be decoded.
     */
    @JvmStatic
    fun decodeBitmap(path: String, forMiniProgram: Boolean): Bitmap? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        val target = if (forMiniProgram) 500 else 150
        var sample = 1
        // Doubles the sample while one more halving still leaves the longer side at or above
        // target. A 4000x3000 image with target 150 stops at 16, because 4000/32 = 125 < 150, so
        // it decodes about 250 px wide. Bounds that fail to decode give -1, leaving the sample at
        // 1.
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= target) sample *= 2
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
    }

    /** A mini program thumbnail: at most 128 KB. */
    @JvmStatic
    fun compressForMiniProgram(bitmap: Bitmap): ByteArray = compress(bitmap, 128 * 1024L)

    /** A web page thumbnail: at most 32 KB. */
    @JvmStatic
    fun compressForWebpage(bitmap: Bitmap): ByteArray = compress(bitmap, 32 * 1024L)

    fun compressUri(uri: Uri?):Uri? {
        AppMethodBeat.i(27460);
        uri?.let {
            kotlin.runCatching {
                //创建缓存目录
                val env = EnvironmentService.getInstance()
                var dir = File(env.context.cacheDir, "compressPic")
                dir.mkdirs()
                // The file name joins the thread id and the current milliseconds, e.g.
                // 42-<millis>.jpg.
                var filename = Thread.currentThread().id.toString() + "-"
                filename = "$filename${System.currentTimeMillis()}.jpg"
                val newFile = File(EnvironmentService.getInstance().context.cacheDir.absolutePath + File.separator + "compressPic", filename)
                newFile.createNewFile()
                val inputStream =
                    Lux.getAppContext().contentResolver.openInputStream(it)
                val option = BitmapFactory.Options()
                option.inJustDecodeBounds = false
                // RGB_565 drops alpha and uses 2 bytes per pixel instead of 4 for the full decode.
                option.inPreferredConfig = Bitmap.Config.RGB_565
                val bitmap = try {
                    BitmapFactory.decodeStream(inputStream, null, option)
                } finally {
                    inputStream?.close()
                }
                val oss = ByteArrayOutputStream()
                // If decoding returned null, nothing is compressed and an empty file is written,
                // yet its URI is still returned.
                bitmap?.compress(Bitmap.CompressFormat.JPEG, 80, oss)
                val fos = FileOutputStream(newFile)
                try {
                    fos.write(oss.toByteArray())
                    bitmap?.recycle()
                    fos.flush()
                } finally {
                    fos.close()
                }
                oss.close()
                AppMethodBeat.o(27460);
                // This return leaves compressUri directly. Anything thrown above is caught by
                // runCatching, and control falls through to return the original uri.
                return Uri.fromFile(newFile)
            }
        }
        AppMethodBeat.o(27460);
        return uri
    }


    /**
     * 压缩异步
     *
     * @param uri   uri
     * @param afterCompress 压缩完成后的回调
     */
    fun compressAsync(
        uri: Uri?, compositeDisposable: CompositeDisposable, afterCompress: (Uri) -> Unit
    ) {
        AppMethodBeat.i(27459);
        // compressUri returns null only for a null input, so afterCompress runs for every non-null
        // uri. Adding the subscription to compositeDisposable lets the caller drop the pending
        // callback by clearing it.
        compositeDisposable?.add(Flowable.create(
                object : FlowableOnSubscribe<Uri> {
                        override fun subscribe(emitter: FlowableEmitter<Uri>) {
                            AppMethodBeat.i(27455);
                            val dest = compressUri(uri);
                            dest?.run{
                                emitter.onNext(dest)
                            }
                            emitter.onComplete()
                            AppMethodBeat.o(27455);
                        }
                    },
                BackpressureStrategy.BUFFER
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :Consumer<Uri>{
                    override fun accept(uri: Uri) {
                        AppMethodBeat.i(27456);
                        AppMethodBeat.i(27457);
                        afterCompress(uri)
                        AppMethodBeat.o(27457);
                        AppMethodBeat.o(27456);
                    }
                }))
        AppMethodBeat.o(27459);
    }
    /**
     * Decodes only the bounds and returns [width, height]. The result stays [-1, -1] when uri is
     * null or any step throws.
     */
    fun getImageSize(uri: Uri?): IntArray {
        AppMethodBeat.i(27458);
        var result = intArrayOf(-1, -1)
        if (uri != null) {
            kotlin.runCatching {
                val inputStream =
                    Lux.getAppContext().contentResolver.openInputStream(uri)
                val option = BitmapFactory.Options()
                option.inJustDecodeBounds = true
                option.inPreferredConfig = Bitmap.Config.ARGB_8888
                BitmapFactory.decodeStream(inputStream, null, option)
                inputStream?.close()
                result = intArrayOf(
                    option.outWidth,
                    option.outHeight
                )
                AppMethodBeat.o(27458);
                return result
            }
        }
        AppMethodBeat.o(27458);
        return result
    }
}
