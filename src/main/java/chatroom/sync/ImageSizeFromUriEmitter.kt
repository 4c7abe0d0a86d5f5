/*
 * Reads the image size at uri and always overwrites the album item's width and height with it. It
 * then emits one Unit and completes, so sendWithCropImage can continue on the main thread.
 */
package chatroom.sync

import android.net.Uri

import com.velvatra.android.luxalbum.model.AlbumItem

import app.media.ImageCompressor
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

class ImageSizeFromUriEmitter(private val uri: Uri, private val item: AlbumItem) :
    FlowableOnSubscribe<Unit> {
    override fun subscribe(emitter: FlowableEmitter<Unit>) {
        ImageCompressor.getImageSize(uri).also {
            item.width = it[0]
            item.height = it[1]
        }
        emitter.onNext(Unit)
        emitter.onComplete()
    }
}
