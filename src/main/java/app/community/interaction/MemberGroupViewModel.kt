package app.community.interaction

import android.app.Application
import app.community.CommunityRequests
import app.viewmodel2.CoreViewModel
import com.elralix.net.lift.ResultSubscriber
import com.velvatra.android.pt.basehome.repository.model.MemberGroupQueryDTO
import j1.j_2
import j1.o_2
import j1.p_2

class MemberGroupViewModel(application: Application) : CoreViewModel(application) {

    /**
     * On failure or error this gets false. A successful call with no body gets null.
     */
    private val followResult = o_2<Boolean>()

    private val memberGroupResult = o_2<MemberGroupQueryDTO>()

    fun observeMemberGroup(owner: j_2, observer: p_2<MemberGroupQueryDTO>) {
        memberGroupResult.h(owner, observer)
    }

    fun observeFollowResult(owner: j_2, observer: p_2<Boolean>) {
        followResult.h(owner, observer)
    }

    fun queryMemberGroup(communityId: String?){
        val subscriber = object : ResultSubscriber<MemberGroupQueryDTO>(){
                override fun onSuccesses(t: MemberGroupQueryDTO?) {
                    super.onSuccesses(t)
                    memberGroupResult.o(t)
                }

                override fun onFailure(code: String?, msg: String?) {
                    super.onFailure(code, msg)
                    // Null signals a failed query, which observers cannot tell apart from a
                    // successful call with an empty body.
                    memberGroupResult.o(null)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    memberGroupResult.o(null)
                }

            }
        CommunityRequests.fetchMemberGroupQuery(communityId?:"")
            .N(subscriber)
        addToRxManager(subscriber)
    }


    /**
     * Null ids are sent as empty strings. showType and extra are passed to the request unchanged.
     */
    fun updateFollowState(communityId: String?, uid: String?, showType: String, extra: Map<String, String>?){
        val subscriber = object : ResultSubscriber<Boolean>(){
                override fun onSuccesses(t: Boolean?) {
                    super.onSuccesses(t)
                    followResult.o(t)
                }

                override fun onFailure(code: String?, msg: String?) {
                    super.onFailure(code, msg)
                    followResult.o(false)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    followResult.o(false)
                }

            }
        CommunityRequests.updateMemberOperation(communityId?:"", uid?:"", showType, extra)
            .N(subscriber)
        addToRxManager(subscriber)
    }

}
