/*
 * Loads image files as bitmaps through Glide and hands each one to a listener, keeping a shared
 * set of requests that have not finished yet. loadImage adds its target to the set before the
 * request starts. Success or failure removes it, and onFinished fires once the set is empty.
 * cancelAll clears every request still in the set.
 */
package app.emoji3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.load.resource.bitmap.Downsampler
import rs.Logger2
import java.io.File
import java.util.Collections
import java.util.HashSet

class EmojiImageLoader {
    /**
     * Shared by all loadImage calls, so onFinished means that every outstanding load has ended,
     * not just the one from the latest call.
     */
    private val pendingTargets: MutableSet<CustomTarget<Bitmap>> =
        Collections.synchronizedSet(
            HashSet()
        )

    /**
     * onLoadCleared does nothing, so clearing targets here never reaches release, and no listener
     * gets onFinished for cancelled loads.
     */
    fun cancelAll(context: Context) {
        if (!pendingTargets.isEmpty()) {
            for (target in pendingTargets) {
                Glide.with(context).clear(target)
            }
            pendingTargets.clear()
        }
    }

    fun loadImage(context: Context, file: File, onLoadListener: OnLoadListener) {
        if (!file.exists()) {
            Logger2.warn(TAG, "image load: file is not exist,path = " + file.absolutePath)
            return
        }
        val target =
            object : CustomTarget<Bitmap>() {
                // With two loads pending, the first callback leaves one target in the set and
                // fires nothing; the second empties the set and fires onFinished.
                private fun release() {
                    pendingTargets.remove(this)
                    if (pendingTargets.isEmpty()) {
                        onLoadListener.onFinished()
                    }
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    onLoadListener.onLoaded(resource)
                    release()
                }

                override fun onLoadCleared(placeholder: Drawable?) {}

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    Logger2.info(TAG, "Load Image Filed, file is " + file.absolutePath)
                    release()
                }
            }
        // Added before the request starts, so the callback's release finds it. A missing file
        // returned earlier, so it is never counted and never triggers onFinished.
        pendingTargets.add(target)
        Glide.with(context).asBitmap().set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
            .load(file)
            .into(target)
    }

    interface OnLoadListener {
        fun onLoaded(bitmap: Bitmap)
        fun onFinished()
    }

    companion object {
        private const val TAG = "EmojiImageLoader"
    }
}
