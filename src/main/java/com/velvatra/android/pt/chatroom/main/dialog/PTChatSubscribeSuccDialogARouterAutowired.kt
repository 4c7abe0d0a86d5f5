/*
 * Sets PTChatSubscribeSuccDialog.count from the fragment arguments under the key "count", reached
 * when the router's inject is called on that dialog. It also fetches the router's
 * SerializationService.
 */
package com.velvatra.android.pt.chatroom.main.dialog

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat

class `PTChatSubscribeSuccDialog$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        AppMethodBeat.i(16504)
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `object` as PTChatSubscribeSuccDialog
        // Bundle.getInt gives 0 when the key is absent.
        substitute.count = substitute.arguments!!.getInt("count")
        AppMethodBeat.o(16504)
    }
}
