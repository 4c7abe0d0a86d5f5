/*
 * Combines up to two IM channels, a main and a secondary, built from the imConfig in AccountInfo,
 * and forwards lifecycle calls, sends and hot switches to them. start builds the connections, then
 * one HandlerThread and one MessageDeduplicator that both children receive before they are
 * started. stop stops both children, then clears the shared cache and quits the shared thread.
 * Outgoing messages go to the child that pickConnection chooses from imSendType and the connection
 * classes. hotSwitchMain swaps the main and secondary roles when the requested type is the second
 * entry of imTypeList, and reorders that list in place.
 */
package com.velvatra.sona.component.connection

import android.os.HandlerThread
import android.text.TextUtils
import app.user.AccountInfo
import com.velvatra.sona.component.connection.mercury.ChatRoomMercuryConnection
import com.velvatra.sona.component.connection.mercury.MercuryConnection
import com.velvatra.sona.component.connection.mercury.TeamMercuryConnection
import com.velvatra.sona.component.connection.netease.ChatRoomNeteaseConnection
import com.velvatra.sona.component.connection.netease.NeteaseConnection
import com.velvatra.sona.component.connection.netease.SessionTypeEnum
import com.velvatra.sona.component.connection.netease.TeamNeteaseConnection
import com.velvatra.sona.data.ConnectSupplierEnum
import com.velvatra.sona.data.ConnectTypeEnum
import component.ActionCallback
import message.MessageDeduplicator
import log.SonaLog
import userdata.RoomDriver
import java.io.IOException
import java.util.Collections

class CombineConnection(roomDriver: RoomDriver) : IConnection(roomDriver) {

    companion object {
        private const val TAG = "IConnection"
    }

    /**
     * Either reference may stay null when imConfig is missing or the supplier and module pair is
     * not recognised; subConnection is set only when imTypeList has at least two entries.
     */
    private var mainConnection: IConnection? = null
    private var subConnection: IConnection? = null

    private val driver: RoomDriver = roomDriver

    /**
     * The children are stopped before the shared cache is cleared and the shared thread quit,
     * because both of them hold references to those objects. quitSafely still runs messages that
     * are already due on the looper.
     */
    override fun stop() {
        super.stop()
        mainConnection?.stop()
        subConnection?.stop()
        getDedupCache()?.clear()
        getHandlerThread()?.quitSafely()
    }

    override fun start() {
        super.start()
        val accountInfo = acquire(AccountInfo::class.java)
        val imConfig = accountInfo?.imConfig
        var imType = imConfig?.type
        var module = imConfig?.module

        val imTypeList = imConfig?.imTypeList

        // With two or more entries, entries 0 and 1 build main and sub, and any further entries
        // are ignored. Both children use the single module from imConfig, and a null imType in an
        // entry becomes an empty string before the lookup.
        if (imTypeList != null && imTypeList.size >= 2) {
            imType = imTypeList[0].imType ?: ""
            mainConnection = createConnection(imType, module)

            imType = imTypeList[1].imType ?: ""
            subConnection = createConnection(imType, module)
            // Marking the sub as secondary makes its isReady return false even while it is
            // running.
            subConnection?.setSecondary(true)
        } else if (imConfig != null) {
            // With zero or one entry, only a main connection is built, from imConfig.type, and no
            // secondary exists.
            mainConnection = createConnection(imType, module)
        }

        // The thread is started before the deduplicator is built, because reading looper waits
        // until the started thread has prepared its looper.
        setHandlerThread(HandlerThread(TAG))
        getHandlerThread()?.start()
        mainConnection?.setHandlerThread(getHandlerThread())
        subConnection?.setHandlerThread(getHandlerThread())

        val clientQueueSize = imConfig?.clientQueueSize ?: 0
        val messageExpireTime = imConfig?.messageExpireTime ?: 0L

        val enable = imConfig?.arrivalMessageSwitch ?: false

        // Non-positive settings fall back to defaults. For example, clientQueueSize 0 gives a
        // cache size of 600, and messageExpireTime 0 gives 10_000.
        val cacheSize = if (clientQueueSize > 0) clientQueueSize else 600
        val expireTime = if (messageExpireTime > 0) messageExpireTime.toLong() else 10_000L
        // The same expire value is passed for both timing arguments. arrivalMessageSwitch sets
        // isEnabled, which IConnection.onResponse checks before any ack or duplicate handling.
        setDedupCache(
            MessageDeduplicator(enable, cacheSize, expireTime, expireTime, getHandlerThread()?.looper))
        // Both children share one cache, so a message id first seen on either channel counts as a
        // duplicate when it arrives on the other.
        mainConnection?.setDedupCache(getDedupCache())
        subConnection?.setDedupCache(getDedupCache())

        // The children start last, once the thread and the cache are attached.
        mainConnection?.start()
        subConnection?.start()

    }

    /**
     * 热切通道
     */
    override fun hotSwitchMain(imType: String) {
        // Nothing changes when there is no account or imConfig, or fewer than two channel entries.
        val accountInfo = acquire(AccountInfo::class.java)
        val imConfig = accountInfo?.imConfig ?: return

        val imTypeList = imConfig.imTypeList

        if (imTypeList == null || imTypeList.size < 2) {
            return
        }

        // The requested type is already entry 0, so main stays as it is.
        if (TextUtils.equals(imType, imTypeList[0].imType)) {
            SonaLog.logError("热切主通道没变 imType = $imType")
            return
        }

        // The requested type is entry 1. The list is swapped in place so that later index-based
        // routing in notifyImType sees the new order, and the two references are exchanged. A type
        // matching neither entry changes nothing.
        if (TextUtils.equals(imType, imTypeList[1].imType)) {
            SonaLog.logError("热切主通道变了 imType = $imType")
            Collections.swap(imTypeList, 0, 1)

            observe(AccountInfo::class.java)?.map { t -> accountInfo }

            val temp: IConnection? = subConnection
            subConnection = mainConnection
            mainConnection = temp

            // After the swap, the former sub reports isReady true and the former main false, given
            // both are running.
            mainConnection?.setSecondary(false)
            subConnection?.setSecondary(true)

            SonaLog.logError("热切 main = ${mainConnection.toString()}")
            SonaLog.logError("热切 sub = ${subConnection.toString()}")
        }
    }


    /**
     * Base start stores this null as the dispatcher, so sendToDispatcher and the dispatcher stop
     * do nothing here; each child keeps its own.
     */
    override fun getDispatcher(): MessageDispatcher? = null

    /**
     * Throws NullPointerException when pickConnection finds no child, for example before start or
     * when neither type and module pair was recognised.
     */
    override fun getSessionType(): SessionTypeEnum = selectConnection()!!.getSessionType()

    /**
     * Routing follows the current order of imTypeList: a type equal to entry 0 goes to main and
     * one equal to entry 1 goes to sub. Other types, or a list with fewer than two entries, are
     * dropped.
     */
    override fun notifyImType(imType: String) {
        val accountInfo = acquire(AccountInfo::class.java)
        val imConfig = accountInfo?.imConfig

        imConfig?.imTypeList?.let {
            if (it.size >= 2) {
                if (TextUtils.equals(imType, it[0].imType)) {
                    mainConnection?.notifyImType(imType)
                } else if (TextUtils.equals(imType, it[1].imType)) {
                    subConnection?.notifyImType(imType)
                }
            }
        }

    }

    @Throws(IOException::class)
    override fun sendMessage(message: String, ack: Boolean, callback: ActionCallback?) {
        // With no child available the message is dropped and callback is never invoked.
        val connect = selectConnection()
        connect?.sendMessage(message, ack, callback)
    }

    private fun selectConnection(): IConnection? {
        //优先使用水银
        val accountInfo = acquire(AccountInfo::class.java)
        val imConfig = accountInfo?.imConfig

        // Only imSendType 2 requests the Mercury preference; any other value or a missing config
        // skips it.
        val connection = pickConnection(imConfig?.imSendType == 2)
        return connection
    }

    /**
     * Mercury is tried on main, then sub. Otherwise a Netease main is used, else sub whatever its
     * type, or main when there is no sub.
     */
    private fun pickConnection(isMercury: Boolean): IConnection? {
        if (isMercury) {
            if (mainConnection is MercuryConnection) {
                return mainConnection
            } else if (subConnection is MercuryConnection) {
                return subConnection
            }
        }
        // Example: imSendType 1 with a Mercury main and a Netease sub skips the Mercury block,
        // fails this check, and returns the Netease sub.
        if (mainConnection is NeteaseConnection) {
            return mainConnection
        }
        return subConnection ?: mainConnection
    }


    /**
     * Maps the supplier (NETEASE or MERCURY) and module (CHATROOM or TEAM) to one of four concrete
     * classes that share the driver; any other combination yields null.
     */
    private fun createConnection(type: String?, module: String?): IConnection? {
        if (TextUtils.equals(ConnectSupplierEnum.NETEASE.value, type)) {
            if (TextUtils.equals(ConnectTypeEnum.CHATROOM.value, module)) {
                return ChatRoomNeteaseConnection(driver)
            } else if (TextUtils.equals(ConnectTypeEnum.TEAM.value, module)) {
                return TeamNeteaseConnection(driver)
            }
        } else if (TextUtils.equals(ConnectSupplierEnum.MERCURY.value, type)) {
            if (TextUtils.equals(ConnectTypeEnum.CHATROOM.value, module)) {
                return ChatRoomMercuryConnection(driver)
            } else if (TextUtils.equals(ConnectTypeEnum.TEAM.value, module)) {
                return TeamMercuryConnection(driver)
            }
        }
        return null;
    }
}
