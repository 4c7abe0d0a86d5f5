/*
 * Passes a regained connection on to keyed callbacks. register attaches one lazily created shared
 * receiver for connectivity-change broadcasts. Each such broadcast that finds the active network
 * connected runs every callback in the shared listener map. Callbacks are added and removed by
 * key, separately from registration.
 */
package com.velvatra.mercury.library.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import java.util.concurrent.ConcurrentHashMap
import kotlin.Function0

class NetworkReceiver : BroadcastReceiver() {

    private object NetworkReceiverFactory :
            Function0<NetworkReceiver> {
        override fun invoke(): NetworkReceiver {
            return NetworkReceiver()
        }
    }

    override fun onReceive(context: Context, intent: Intent){
        if(ConnectivityManager.CONNECTIVITY_ACTION == intent.getAction()){
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info = connectivityManager.getActiveNetworkInfo()
            // A broadcast that reports no active network, or one that is not connected, notifies
            // nobody.
            if (info != null && info.isConnected) {
                for (listener in listeners.entries) {
                    listener.value.invoke()
                }
            }
        }
    }

    companion object {
        /**
         * The default lazy mode is synchronized, so register and unregister share one instance
         * across threads.
         */
        val receiverLazy: Lazy<NetworkReceiver> = lazy(NetworkReceiverFactory)

        private fun getNetworkReceiver(): NetworkReceiver {
            return receiverLazy.value
        }

        var listeners = ConcurrentHashMap<String,()->Unit>()

        fun addListener(key:String, listener:()->Unit){
            // Once a key is present it keeps its first callback and later adds are ignored, so
            // remove the key first to replace it.
            if (!listeners.containsKey(key)) {
                listeners[key] = listener
            }
        }

        fun removeListener(key:String) {
            if (listeners.containsKey(key)) {
                listeners.remove(key)
            }
        }

        @Synchronized
        fun register(context: Context) {
            val filter = IntentFilter()
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            context.registerReceiver(NetworkReceiver.getNetworkReceiver(), filter)
        }

        fun unregister(context: Context) {
            // Android throws IllegalArgumentException if this instance is not currently
            // registered.
            context.unregisterReceiver(getNetworkReceiver())
        }
    }
}
