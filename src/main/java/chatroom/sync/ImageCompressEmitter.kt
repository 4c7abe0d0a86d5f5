/*
 * Replaces each local image's cropUri with the compressed result on the subscribing thread, then
 * emits one Unit and completes so the caller can continue sending.
 */
package chatroom.sync

import com.velvatra.android.pt.chatroom.main.model.PTChatCommonMsg

import app.media.ImageCompressor
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

class ImageCompressEmitter(private val msg: PTChatCommonMsg) :
    FlowableOnSubscribe<Unit> {
    override fun subscribe(emitter: FlowableEmitter<Unit>) {
        msg.localImages?.forEach { img ->
            img.cropUri = ImageCompressor.compressUri(img.cropUri)
        }
        emitter.onNext(Unit)
        emitter.onComplete()
    }
}
