/*
 * Keeps a server clock estimate anchored to the monotonic elapsedRealtime, so after setServerTime,
 * currentTime advances with the device but ignores wall clock changes.
 */
package im.clientid

import android.os.SystemClock
import android.util.Log

object TimeSync {
    // Callers reach this object as TimeSync.instance.
    val instance: TimeSync get() = this

    /**
     * synced的elapsed时间，用来校准服务器时间基准
     */
    private var syncElapsed = 0L
    /**
     * 同步服务器时间
     */
    private var serverTime = 0L
    /**
     * 是否完成对时
     */
    private var synced = false

    val currentTime: Long
        get() = if (synced)
            /**
             * For example, serverTime 50200 set at elapsed 5000 reads 53200 at elapsed 8000.
             */
            SystemClock.elapsedRealtime() - syncElapsed + serverTime
        else System.currentTimeMillis()

    fun isSynced(): Boolean {
        return synced
    }

    fun setServerTime(time: Long) {
        serverTime = time
        syncElapsed = SystemClock.elapsedRealtime()
        synced = true

        Log.e("TimeSync", "DiffTime:" + (System.currentTimeMillis() - serverTime))
    }
}
