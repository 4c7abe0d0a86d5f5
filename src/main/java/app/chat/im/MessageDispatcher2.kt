/*
 * Routes channel messages through an ordered chain of consumers and, if none claims one, resolves
 * a type key, converts it with that key's converter and notifies observers under the key. Outgoing
 * messages pass the same chain before imChannel.sendRaw. The base init registers this as the
 * channel listener, before subclass init blocks add consumers.
 */
package app.chat.im

import app.chat.parse.Converter
import app.util4.Logger2
import channel.DuplexChannel
import im.chatroom.ChatChannel
import im.chatroom.SendCallback

/**
 * @param T 输入消息类型
 * @param K 转换类型
 * @param V 转换结果
 * @param E 发送消息类型
 */
open class MessageDispatcher2<E : Any, T : Any, K : Any, V : Any>(val imChannel: ChatChannel, private val msgTypeConverter: Converter<T, K>) : MessageObserver<T> {

    private val messageConsumers: MutableList<DuplexChannel<Any, Any>> by lazy {
        mutableListOf<DuplexChannel<Any, Any>>()
    }

    private var subscribers = mutableMapOf<K, MutableList<MessageObserver<V>>>()

    private var converters = mutableMapOf<K, Converter<T, V>>()

    init {
        imChannel.setMessageListener(this as MessageObserver<String>)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onMessage(msg: T) {
        try {
            //中间层消费到消息后不在进行消息转发
            messageConsumers.forEach {
                // The first consumer returning true stops the loop; later consumers and conversion
                // are skipped.
                if (it.receive(msg)) return@onMessage
            }
            //消息转换
            val type = msgTypeConverter.convert(msg) ?: run {
                Logger2.log("MessageTypeConverter :" + msgTypeConverter::class.java.simpleName + " Unresolved :" + msg)
                return
            }
            // A type with no registered converter is logged and the message dropped.
            val converter = converters[type] ?: run {
                Logger2.log("MessageType :" + type + " of converter  not found")
                return
            }
            val message = converter.convert(msg) ?: run {
                Logger2.log("Converter : " + converter + " Unresolved")
                return
            }
            //消息回调
            notifySubscribers(type, message)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 添加消息消费者
     * @param messageConsumer 消费者对象
     * @param index 消费者插入位置， 为空时插入到末尾
     */
    fun addMessageConsumers(messageConsumer: DuplexChannel<Any, Any>, index: Int? = null) {
        if (index == null) {
            messageConsumers.add(messageConsumer)
        } else {
            // index must lie in 0..size or MutableList.add throws; index 0 puts the consumer ahead
            // of all others.
            messageConsumers.add(index, messageConsumer)
        }
    }

    fun notifySubscribers(type: K, message: V) {
        subscribers[type]?.forEach { it.onMessage(message) }
    }

    open fun sendMessage(msg: E, messageCallback: SendCallback?) {
        //中间层消费了消息后不再发送
        messageConsumers.forEach {
            // Unlike onMessage there is no try here, so a consumer's exception reaches the caller.
            if (it.send(msg)) {
                return@sendMessage
            }
        }
        imChannel.sendRaw(msg, messageCallback)
    }
}
