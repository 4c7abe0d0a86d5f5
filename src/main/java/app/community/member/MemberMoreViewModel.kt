/*
 * Loads the list of extra operations for one member and publishes it through a single LiveData.
 * The request sends the community id and the card's uid, using empty strings for either one when
 * it is null. Every outcome posts a Pair. On success the first value is an empty string and the
 * second is the server list. On error both are empty string and null, and on failure the first is
 * the server message or an empty string with null second. Observers can therefore spot failure by
 * a null list, though a successful null list looks the same.
 */
package app.community.member

import android.app.Application
import app.community.CommunityRequests
import app.viewmodel2.CoreViewModel
import com.elralix.net.lift.ResultSubscriber
import com.velvatra.android.pt.basehome.repository.model.CommunityMemberCardDTO
import com.velvatra.android.pt.basehome.repository.model.CommunityMemberMoreOperationDTO
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class MemberMoreViewModel(application: Application) : CoreViewModel(application) {

    // 成员更多操作的数据
    private val moreOperations = MutableLiveData<Pair<String, List<CommunityMemberMoreOperationDTO>?>>()

    fun loadMoreOperations(communityId: String?, item: CommunityMemberCardDTO?) {
        // A null card still sends the request, with an empty uid.
        val currentUid = item?.uid ?: ""
        val observable = CommunityRequests.fetchMemberOperations(
                communityId ?: "",
                currentUid
        )
        val subscriber = object : ResultSubscriber<List<CommunityMemberMoreOperationDTO>?>() {
            override fun onSuccesses(model: List<CommunityMemberMoreOperationDTO>?) {
                super.onSuccesses(model)
                val result = Pair<String, List<CommunityMemberMoreOperationDTO>?>("", model)
                moreOperations.setValue(result)
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                val result = Pair<String, List<CommunityMemberMoreOperationDTO>?>("", null)
                moreOperations.setValue(result)
            }

            override fun onFailure(code: String?, msg: String?) {
                super.onFailure(code, msg)
                val result = if (msg != null) {
                    Pair<String, List<CommunityMemberMoreOperationDTO>?>(msg, null)
                } else {
                    Pair<String, List<CommunityMemberMoreOperationDTO>?>("", null)
                }
                moreOperations.setValue(result)
            }
        }
        // Subscribes first, then passes the subscriber to addListener, the same order used by
        // every request in BlackMemberViewModel.
        observable.subscribe(subscriber)
        addListener(subscriber)
    }

    fun observeMoreOperations(owner: LifecycleOwner, observer: Observer<Pair<String, List<CommunityMemberMoreOperationDTO>?>>) {
        moreOperations.observe(owner, observer)
    }
}
