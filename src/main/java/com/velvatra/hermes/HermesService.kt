/*
 * An Android service that cannot be bound, since onBind returns null. onStartCommand only logs a
 * debug line and returns what the base Service returns. Each method body sits between paired
 * AppMethodBeat.i and AppMethodBeat.o calls that share a number.
 */
package com.velvatra.hermes

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.bx.calmelor.trace.core.AppMethodBeat

import app.log2.HermesLogger

class HermesService : Service() {
    val TAG: String

    init {
        AppMethodBeat.i(8326)
        TAG = HermesService::class.java.simpleName
        AppMethodBeat.o(8326)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AppMethodBeat.i(8323)
        HermesLogger.debug(TAG, "onStartCommand")
        var ret = super.onStartCommand(intent, flags, startId)
        AppMethodBeat.o(8323)
        return ret
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
