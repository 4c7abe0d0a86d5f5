/*
 * Copies the serializable "selectChannel" argument into SelectChannelDialog's selectChannel field
 * when ARouter injects the dialog.
 */
package com.velvatra.android.pt.chatroom.widget

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.chatroom.main.model.PTSelectChannel

class `SelectChannelDialog$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(`object`: Any?) {
        AppMethodBeat.i(16784);
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)

        // The cast throws if inject is handed anything other than a SelectChannelDialog.
        val target = `object` as SelectChannelDialog

        // requireArguments throws when no arguments were set, and an absent key leaves the field
        // null.
        target.selectChannel = target.requireArguments().getSerializable("selectChannel") as PTSelectChannel?
        AppMethodBeat.o(16784);
    }


}
