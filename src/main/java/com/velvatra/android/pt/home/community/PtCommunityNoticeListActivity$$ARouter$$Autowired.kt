/*
 * Injects the `communityId` string extra from the launching intent into a
 * `PtCommunityNoticeListActivity` when `inject` is called with it.
 */
package com.velvatra.android.pt.home.community

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat

class `PtCommunityNoticeListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        AppMethodBeat.i(4035);
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        (target as PtCommunityNoticeListActivity).run {
            // The current value is kept when the intent has no extras or no `communityId` key,
            // because `getString` falls back to the given default.
            communityId = intent.run { if (extras == null) communityId else extras!!.getString("communityId", communityId) }
        }
        AppMethodBeat.o(4035);
    }
}
