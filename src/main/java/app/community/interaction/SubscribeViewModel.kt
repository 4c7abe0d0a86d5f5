package app.community.interaction

import android.app.Application
import app.community.CommunityRequests
import app.viewmodel2.CoreViewModel
import com.elralix.net.bean.ResponseResult
import com.elralix.net.lift.ResultSubscriber
import com.velvatra.android.pt.basehome.repository.model.SubscribeDTO
import j1.j_2
import j1.o_2
import j1.p_2

class SubscribeViewModel(application: Application) : CoreViewModel(application) {

    /**
     * First is the SubscribeDTO on success, or the server message (empty on error) otherwise.
     * Second is true only for a success code.
     */
    private val subscribeResult = o_2<Pair<Any?, Boolean>>()

    fun observeSubscribeResult(owner: j_2, observer: p_2<Pair<Any?, Boolean>>){
        subscribeResult.h(owner, observer)
    }

    fun subscribe(communityId: String?, status: Int) {
        val subscriber = object : ResultSubscriber<SubscribeDTO>() {

                    override fun onSuccess(responseResult: ResponseResult<SubscribeDTO>) {
                        super.onSuccess(responseResult)
                        if (ResponseResult.isSuccess(responseResult.code)) {
                            responseResult.data?.apply {
                                // Records the status that was requested, so observers can tell
                                // which action this result answers.
                                preStatus = status
                            }
                            subscribeResult.o(Pair(responseResult.data, true))
                        } else {
                            // A non-success code still arrives through onSuccess, so it is
                            // reported here as a failure.
                            subscribeResult.o(Pair(responseResult.msg, false))
                        }
                    }

                    override fun onFailure(code: String?, msg: String?) {
                        super.onFailure(code, msg)
                        subscribeResult.o(Pair(msg?:"", false))
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        subscribeResult.o(Pair("", false))
                    }
                }
        CommunityRequests.fetchSubscribe(communityId ?: "", status)
                .N(subscriber)
        addToRxManager(subscriber)
    }

}
