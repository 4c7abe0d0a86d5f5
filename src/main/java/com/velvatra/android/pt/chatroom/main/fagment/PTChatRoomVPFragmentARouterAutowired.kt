/*
 * Copies the route arguments into PTChatRoomVPFragment's autowired fields when ARouter inject is
 * called for it, which the fragment does from initPresenters. communityId and communityChatId
 * become null when their keys are absent, and feature becomes false.
 */
package com.velvatra.android.pt.chatroom.main.fagment

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat

// ARouter finds this injector by the class name "PTChatRoomVPFragment$$ARouter$$Autowired".
class `PTChatRoomVPFragment$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        AppMethodBeat.i(16506)
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target other than PTChatRoomVPFragment makes this cast throw.
        val ptChatRoomVPFragment = target as PTChatRoomVPFragment
        // The !! throws if the fragment was created without an arguments bundle.
        ptChatRoomVPFragment.communityId = ptChatRoomVPFragment.arguments!!.getString("communityId")
        ptChatRoomVPFragment.communityChatId = ptChatRoomVPFragment.arguments!!.getString("communityChatId")
        ptChatRoomVPFragment.feature = ptChatRoomVPFragment.arguments!!.getBoolean("feature", false)
        AppMethodBeat.o(16506)
    }
}
