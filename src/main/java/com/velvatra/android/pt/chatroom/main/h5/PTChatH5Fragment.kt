/*
 * Sends the H5 page its startup events over the JS bridge: page init, then title init, then a
 * navbar style picked from hideNavBar. It switches the window to fullscreen when hideStatusBar is
 * "1". AppMethodBeat calls with the same id bracket the method.
 */
package com.velvatra.android.pt.chatroom.main.h5

import android.text.TextUtils
import android.view.View

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.h5container.H5Fragment
import com.velvatra.android.h5container.core.H5Event

class PTChatH5Fragment: H5Fragment() {

    override fun dispatchInitEvents() {
        AppMethodBeat.i(26783)
        jsBridge.dispatch(H5Event("page_init"))
        jsBridge.dispatch(H5Event("init_title"))
        // TextUtils.equals accepts null, so a null or any non-"1" value selects the default
        // navbar.
        if (TextUtils.equals("1", hideNavBar)) {
            val navEvent = H5Event("setNavbarType").apply {
                addParam("type", "hide")
                addParam("statusBarType", "dark")
            }
            jsBridge.dispatch(navEvent)
        } else {
            val navEvent = H5Event("setNavbarType").apply {
                addParam("type", "default")
            }
            jsBridge.dispatch(navEvent)
        }

        if ("1" == hideStatusBar) {
            // Assigning replaces every other system UI flag with fullscreen alone.
            jsBridge.activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        }
        AppMethodBeat.o(26783)

    }
}
