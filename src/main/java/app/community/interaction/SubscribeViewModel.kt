/*
 * Sends a subscribe status change for a community and publishes one Pair per request. On success
 * the first element is the returned SubscribeDTO; otherwise it is a message string, and the
 * Boolean second element tells which. The raw response is handled in onSuccess so the code can be
 * checked directly and the server message kept when the server reports failure.
 */
package app.community.interaction

import android.app.Application
import app.community.CommunityRequests
import app.viewmodel2.CoreViewModel
import com.elralix.net.bean.ResponseResult
import com.elralix.net.lift.ResultSubscriber
import com.velvatra.android.pt.basehome.repository.model.SubscribeDTO
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

class SubscribeViewModel(application: Application) : CoreViewModel(application) {

    private val subscribeResult = MutableLiveData<Pair<Any?, Boolean>>()

    fun observeSubscribeResult(owner: LifecycleOwner, observer: Observer<Pair<Any?, Boolean>>){
        subscribeResult.observe(owner, observer)
    }

    fun subscribe(communityId: String?, status: Int) {
        val subscriber = object : ResultSubscriber<SubscribeDTO>() {

                    override fun onSuccess(responseResult: ResponseResult<SubscribeDTO>) {
                        super.onSuccess(responseResult)
                        if (ResponseResult.isSuccess(responseResult.code)) {
                            responseResult.data?.apply {
                                // The requested status is copied onto the returned object as
                                // preStatus, so observers can see which status was sent.
                                preStatus = status
                            }
                            // A success code with no body still posts true, with null as the first
                            // element.
                            subscribeResult.setValue(Pair(responseResult.data, true))
                        } else {
                            subscribeResult.setValue(Pair(responseResult.msg, false))
                        }
                    }

                    override fun onFailure(code: String?, msg: String?) {
                        super.onFailure(code, msg)
                        subscribeResult.setValue(Pair(msg?:"", false))
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        // An error carries no message here, so an empty string is posted.
                        subscribeResult.setValue(Pair("", false))
                    }
                }
        CommunityRequests.fetchSubscribe(communityId ?: "", status)
                .subscribe(subscriber)
        addListener(subscriber)
    }

}
