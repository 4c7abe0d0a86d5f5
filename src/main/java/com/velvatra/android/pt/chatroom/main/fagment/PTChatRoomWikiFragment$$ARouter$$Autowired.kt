/*
 * Copies the wiki fragment's string arguments "scheme" and "title" into its matching fields;
 * ARouter runs it when the fragment calls ARouter.inject.
 */
package com.velvatra.android.pt.chatroom.main.fagment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat

class `PTChatRoomWikiFragment$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any) {
        AppMethodBeat.i(16508)
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast fails for any other object, requireArguments throws when no arguments are set,
        // and a missing key leaves the field null.
        val substitute = `object` as PTChatRoomWikiFragment
        substitute.scheme = substitute.requireArguments().getString("scheme")
        substitute.title = substitute.requireArguments().getString("title")
        AppMethodBeat.o(16508)
    }
}
