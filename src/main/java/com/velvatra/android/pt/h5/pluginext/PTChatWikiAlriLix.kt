/*
 * Handles the pt_game_entry call from a web page by opening an entry, either through an event or
 * through a route. A non-empty entryId makes it post event_open_entry through EventManager.
 * Without one, it navigates to entryUrl through ARouter. With neither, it does nothing. onPrepare
 * adds the action as a tag, and no reply is sent to the bridge.
 */
package com.velvatra.android.pt.h5.pluginext

import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.h5container.core.H5Event
import app.h5bridge.H5BridgeBase
import app.webview2.TagCollector
import h5.factory.AlriLix
import chat.ChatEntryModel
import eventbus.EventManager

class PTChatWikiAlriLix : AlriLix() {
    companion object {
      private const val PT_GAME_ENTRY = "pt_game_entry"
    }

    override fun onPrepare(h5EventFilter: TagCollector?) {
        AppMethodBeat.i(2944);
        h5EventFilter?.addTag(PT_GAME_ENTRY)
        AppMethodBeat.o(2944);
    }

    override fun handleEvent(bridgeContext: H5BridgeBase?, h5Event: H5Event?) {
        AppMethodBeat.i(2945);
        if (PT_GAME_ENTRY == h5Event?.action) {
            val params = h5Event.params
            // Null params skip all work and fall through to the closing trace call.
            params?.let {
                val entryId = it.getString("entryId")
                val pageType = it.getString("pageType")
                val entryUrl = it.getString("entryUrl")
                // entryId takes precedence: when both values are given, no routing happens and
                // entryUrl only travels inside ChatEntryModel.
                if (entryId.isNullOrEmpty()) {
                   if (entryUrl.isNullOrEmpty()) {
                       // This early exit has its own closing trace call so the opening one stays
                       // paired.
                       AppMethodBeat.o(2945);
                       return
                   }
                    ARouter.getInstance().build(entryUrl).navigation()
                } else {
                  EventManager.postEvent("event_open_entry", ChatEntryModel(entryId, entryUrl))
                }

            }
        }
        AppMethodBeat.o(2945);
    }
}
