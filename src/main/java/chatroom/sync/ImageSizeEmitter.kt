/*
 * Reads width and height from cropUri only for local images whose width and height are both 0,
 * leaving any image with a non-zero dimension as it is. It then emits one Unit and completes.
 */
package chatroom.sync

import com.velvatra.android.pt.chatroom.main.model.PTChatCommonMsg

import app.media.ImageCompressor
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

class ImageSizeEmitter(private val msg: PTChatCommonMsg) :
    FlowableOnSubscribe<Unit> {
    override fun subscribe(emitter: FlowableEmitter<Unit>) {
        msg.localImages?.forEach { img ->
            if (img.width == 0 && img.height == 0) {
                val sizes = ImageCompressor.getImageSize(img.cropUri)
                // The size array holds the width at index 0 and the height at index 1.
                img.width = sizes[0]
                img.height = sizes[1]
            }
        }
        emitter.onNext(Unit)
        emitter.onComplete()
    }
}
