package app.community.member

import android.app.Application
import app.community.CommunityRequests
import app.viewmodel2.CoreViewModel
import com.elralix.net.lift.ResultSubscriber
import com.velvatra.android.pt.basehome.repository.model.CommunityMemberCardDTO
import com.velvatra.android.pt.basehome.repository.model.CommunityMemberMoreOperationDTO
import j1.j_2
import j1.o_2
import j1.p_2

class MemberMoreViewModel(application: Application) : CoreViewModel(application) {

    // 成员更多操作的数据
    private val moreOperations = o_2<Pair<String, List<CommunityMemberMoreOperationDTO>?>>()

    /**
     * Emits a pair of (error message, operations). The message is "" on success and on thrown
     * errors. A null communityId or item is sent as "".
     */
    fun loadMoreOperations(communityId: String?, item: CommunityMemberCardDTO?) {
        val currentUid = item?.uid ?: ""
        val observable = CommunityRequests.fetchMemberOperations(
                communityId ?: "",
                currentUid
        )
        val subscriber = object : ResultSubscriber<List<CommunityMemberMoreOperationDTO>?>() {
            override fun onSuccesses(model: List<CommunityMemberMoreOperationDTO>?) {
                super.onSuccesses(model)
                // The list may be null even on success.
                val result = Pair<String, List<CommunityMemberMoreOperationDTO>?>("", model)
                moreOperations.o(result)
            }

            // Thrown errors carry no message, so observers see the same thing as a failure with a
            // null msg.
            override fun onError(e: Throwable) {
                super.onError(e)
                val result = Pair<String, List<CommunityMemberMoreOperationDTO>?>("", null)
                moreOperations.o(result)
            }

            override fun onFailure(code: String?, msg: String?) {
                super.onFailure(code, msg)
                val result = if (msg != null) {
                    Pair<String, List<CommunityMemberMoreOperationDTO>?>(msg, null)
                } else {
                    Pair<String, List<CommunityMemberMoreOperationDTO>?>("", null)
                }
                moreOperations.o(result)
            }
        }
        observable.N(subscriber)
        addListener(subscriber)
    }

    fun observeMoreOperations(owner: j_2, observer: p_2<Pair<String, List<CommunityMemberMoreOperationDTO>?>>) {
        moreOperations.h(owner, observer)
    }
}
