/*
 * Fills the Autowired communityId of PtCommunityMemberBlackListActivity from the "communityId"
 * extra of its launching intent. inject runs when the activity calls
 * ARouter.getInstance().inject(this).
 */
package com.velvatra.android.pt.home.member

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat

class `PtCommunityMemberBlackListActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        AppMethodBeat.i(4036);
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as PtCommunityMemberBlackListActivity
        val bundle = substitute.intent.extras
        // With no extras or no such key, the field keeps its current value instead of becoming
        // null.
        substitute.communityId = if (bundle == null) substitute.communityId else bundle.getString("communityId", substitute.communityId)
        AppMethodBeat.o(4036);
    }
}
