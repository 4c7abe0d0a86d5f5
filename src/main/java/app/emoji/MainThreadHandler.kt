package app.emoji

import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * 类似于android主线程的Handler
 *
 */
abstract class MainThreadHandler {

    /**
     * Bound to the main looper, so onMessage runs on the main thread whatever thread sends the
     * message. Senders post their messages to it.
     */
    val delegate = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            onMessage(msg.what, msg.obj)
        }
    }

    /**
     *
     * 消息抽象类
     *
     */
    abstract fun onMessage(what: Int, obj: Any?)

}
