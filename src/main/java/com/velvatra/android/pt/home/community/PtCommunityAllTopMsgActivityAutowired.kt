/*
 * Copies the "communityId" and "communityChatId" intent extras into the matching fields of the
 * activity; a missing extra leaves that field's current value unchanged.
 */
package com.velvatra.android.pt.home.community

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat

class `PtCommunityAllTopMsgActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        AppMethodBeat.i(4033)
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws when the target is not this activity.
        val substitute = target as PtCommunityAllTopMsgActivity

        // getString falls back to the field's current value when the key is absent. The elvis
        // operator also keeps that value when extras is null.
        substitute.communityId = substitute.intent.extras?.getString("communityId", substitute.communityId) ?: substitute.communityId

        substitute.communityChatId = substitute.intent.extras?.getString("communityChatId", substitute.communityChatId) ?: substitute.communityChatId

        AppMethodBeat.o(4033)
    }

}
