package com.velvatra.mercury.library.socket.netty

import com.velvatra.mercury.library.socket.model.SocketStatus
import io.netty.bootstrap.Bootstrap
import io.netty.channel.Channel
import io.netty.channel.ChannelHandlerContext
import io.netty.channel.ChannelInitializer
import io.netty.channel.ChannelOption
import io.netty.channel.SimpleChannelInboundHandler
import io.netty.channel.nio.NioEventLoopGroup
import io.netty.channel.socket.SocketChannel
import io.netty.channel.socket.nio.NioSocketChannel
import protocol.AccessMessage
import protocol.PacketDecoder
import protocol.PacketEncoder
import socket.SocketManager

/**
 * The Netty TCP client under a socket.SocketManager: frames go through PacketEncoder and
 * PacketDecoder, and channel events are handed to the manager's listeners. A received one-byte
 * heartbeat (magic 0) is the pong.
 */
class Client(private val manager: SocketManager) {

    enum class Result { SUCCESS, FAIL }

    private var group: NioEventLoopGroup? = null
    @Volatile
    private var channel: Channel? = null

    /** Connects to ip:port; completed gets SUCCESS or FAIL once the attempt ends. */
    fun d(ip: String, port: Int, completed: (Result) -> Unit) {
        val loop = group ?: NioEventLoopGroup(1).also { group = it }
        Bootstrap().group(loop)
            .channel(NioSocketChannel::class.java)
            .option(ChannelOption.TCP_NODELAY, true)
            .handler(object : ChannelInitializer<SocketChannel>() {
                override fun initChannel(ch: SocketChannel) {
                    ch.pipeline().addLast(PacketDecoder(), PacketEncoder(), Handler())
                }
            })
            .connect(ip, port)
            .addListener { future ->
                if (future.isSuccess) {
                    completed(Result.SUCCESS)
                } else {
                    manager.onError?.invoke("$ip:$port", future.cause())
                    completed(Result.FAIL)
                }
            }
    }

    /** Closes the channel; with shutdownGroup the event loop is released too. */
    fun e(shutdownGroup: Boolean) {
        channel?.close()
        channel = null
        if (shutdownGroup) {
            group?.shutdownGracefully()
            group = null
        }
    }

    /** Writes one message; it is dropped while no channel is open. */
    fun f(message: AccessMessage) {
        channel?.takeIf { it.isActive }?.writeAndFlush(message)
    }

    private inner class Handler : SimpleChannelInboundHandler<AccessMessage>() {
        override fun channelActive(ctx: ChannelHandlerContext) {
            channel = ctx.channel()
            manager.onStatusChanged?.invoke(SocketStatus.ACTIVE)
        }

        override fun channelInactive(ctx: ChannelHandlerContext) {
            if (channel == ctx.channel()) {
                channel = null
            }
            manager.onStatusChanged?.invoke(SocketStatus.INACTIVE)
        }

        override fun channelRead0(ctx: ChannelHandlerContext, msg: AccessMessage) {
            if (msg.magic == 0) {
                manager.onConnected?.invoke()
            } else {
                manager.onMessage?.invoke(msg)
            }
        }

        @Deprecated("Deprecated in Netty")
        override fun exceptionCaught(ctx: ChannelHandlerContext, cause: Throwable) {
            manager.onTextMessage?.invoke("socket error: ${cause.message}")
            manager.onError?.invoke(ctx.channel().id().asShortText(), cause)
            ctx.close()
        }
    }
}
