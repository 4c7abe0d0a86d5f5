/*
 * Runs two independent community member requests and publishes their outcomes through separate
 * LiveData. queryMemberGroup fetches the member group data for a community. updateFollowState
 * sends a member operation with a show type and optional extra parameters. Each call builds its
 * own subscriber, so concurrent calls are not merged and each result is posted when its response
 * arrives. Null community or user ids are sent as empty strings.
 */
package app.community.interaction

import android.app.Application
import app.community.CommunityRequests
import app.viewmodel2.CoreViewModel
import com.elralix.net.lift.ResultSubscriber
import com.velvatra.android.pt.basehome.repository.model.MemberGroupQueryDTO
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class MemberGroupViewModel(application: Application) : CoreViewModel(application) {

    private val followResult = MutableLiveData<Boolean>()

    private val memberGroupResult = MutableLiveData<MemberGroupQueryDTO>()

    fun observeMemberGroup(owner: LifecycleOwner, observer: Observer<MemberGroupQueryDTO>) {
        memberGroupResult.observe(owner, observer)
    }

    fun observeFollowResult(owner: LifecycleOwner, observer: Observer<Boolean>) {
        followResult.observe(owner, observer)
    }

    fun queryMemberGroup(communityId: String?){
        val subscriber = object : ResultSubscriber<MemberGroupQueryDTO>(){
                override fun onSuccesses(model: MemberGroupQueryDTO?) {
                    super.onSuccesses(model)
                    memberGroupResult.setValue(model)
                }

                override fun onFailure(code: String?, msg: String?) {
                    super.onFailure(code, msg)
                    // Failure and error both post null, the same value a successful response with
                    // no body gives, so observers cannot tell these cases apart.
                    memberGroupResult.setValue(null)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    memberGroupResult.setValue(null)
                }

            }
        CommunityRequests.fetchMemberGroupQuery(communityId?:"")
            .subscribe(subscriber)
        addListener(subscriber)
    }


    fun updateFollowState(communityId: String?, uid: String?, showType: String, extra: Map<String, String>?){
        val subscriber = object : ResultSubscriber<Boolean>(){
                override fun onSuccesses(model: Boolean?) {
                    super.onSuccesses(model)
                    // A successful response with no body posts null, while failure and error post
                    // false.
                    followResult.setValue(model)
                }

                override fun onFailure(code: String?, msg: String?) {
                    super.onFailure(code, msg)
                    followResult.setValue(false)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    followResult.setValue(false)
                }

            }
        CommunityRequests.updateMemberOperation(communityId?:"", uid?:"", showType, extra)
            .subscribe(subscriber)
        addListener(subscriber)
    }

}
