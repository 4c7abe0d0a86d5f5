/*
 * Translucent, title-less activity that logs its creation and hands itself to the GTServiceManager
 * singleton in onCreate. It also reports each window focus change to AppMethodBeat.
 */
package com.velvatra.getui.push

import android.app.Activity
import android.os.Bundle

import com.bx.calmelor.trace.core.AppMethodBeat
import com.igexin.sdk.GTServiceManager

import logging.Logger2

class PushArrivalsActivity : Activity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(1774)
        //logger
        Logger2.log("PushArrivalsActivity")
        // The theme is set before super.onCreate so it applies when the window is created.
        setTheme(android.R.style.Theme_Translucent_NoTitleBar)

        super.onCreate(savedInstanceState)

        GTServiceManager.getInstance().onActivityCreate(this)
        AppMethodBeat.o(1774)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
