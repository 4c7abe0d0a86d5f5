/*
 * Serves member-card opening as a routed service. openMemberCard checks its inputs, starts
 * CommunityRequests.fetchMemberCard and passes the result to a CardSubscriber, which shows the
 * dialog once the response arrives.
 */
package com.velvatra.android.pt.home.community.service

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.community.CommunityRequests
import com.alibaba.android.arouter.facade.annotation.Route
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.pt.basehome.service.IPtCommunityDetailService
import java.lang.ref.WeakReference

@Route(path = "/home/PtCommunityDetailService")
class PtCommunityDetailServiceImpl : IPtCommunityDetailService {
    override fun init(ctx: Context?) {

    }

    override fun openMemberCard(activity: AppCompatActivity?, communityId: String?, uid: String?) {
        AppMethodBeat.i(5822);
        if (activity == null) {
            AppMethodBeat.o(5822);
            return
        }
        // A null or empty id returns silently, with no request and no message.
        if (communityId.isNullOrEmpty() || uid.isNullOrEmpty()) {
            AppMethodBeat.o(5822);
            return
        }
        // The subscriber gets only a weak reference, so the pending request keeps no strong hold
        // on the activity.
        val activityRef = WeakReference(activity)
        CommunityRequests.fetchMemberCard(communityId, uid).subscribe(CardSubscriber(activityRef, communityId))
        AppMethodBeat.o(5822);
    }

}
