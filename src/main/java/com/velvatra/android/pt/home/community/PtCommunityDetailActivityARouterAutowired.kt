/*
 * Copies routing extras from the activity's intent into its @Autowired fields when ARouter.inject
 * runs. Each string field keeps its current value when the intent has no extras bundle or no
 * matching key.
 */
package com.velvatra.android.pt.home.community

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.bx.calmelor.trace.core.AppMethodBeat

class `PtCommunityDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        AppMethodBeat.i(4034)
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Any target that is not a PtCommunityDetailActivity makes this cast throw a
        // ClassCastException.
        val substitute = target as PtCommunityDetailActivity
        substitute.communityId =
                if (substitute.intent.extras == null) substitute.communityId else substitute.intent.extras!!.getString(
                    "communityId", substitute.communityId)
        substitute.communityChatId =
                if (substitute.intent.extras == null) substitute.communityChatId else substitute.intent.extras!!.getString(
                    "communityChatId", substitute.communityChatId)
        substitute.defaultCommunityChatId =
                if (substitute.intent.extras == null) substitute.defaultCommunityChatId else substitute.intent.extras!!.getString(
                    "defaultCommunityChatId", substitute.defaultCommunityChatId
                )
        // No extras check is needed here, because getIntExtra returns the current enterType when
        // the extras or the key are missing.
        substitute.enterType = substitute.getIntent().getIntExtra("enterType", substitute.enterType)
        AppMethodBeat.o(4034)
    }
}
