/*
 * Each call obtains PopService, calls the matching endpoint with the given request and applies the
 * RxSchedulers.ioToMain transformer to the returned Flowable.
 */
package app.pop

import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.net.ApiServiceManager
import com.elralix.net.bean.ResponseResult
import com.elralix.net.lift.RxSchedulers
import com.velvatra.android.pt.basecontainer.pop.model.PopActionRequest
import com.velvatra.android.pt.basecontainer.pop.model.PopModel
import com.velvatra.android.pt.basecontainer.pop.model.PopRequest
import io.reactivex.Flowable

/**
 * Stateless entry points for pop-up requests. Each call obtains PopService from ApiServiceManager
 * again instead of keeping it in a field.
 */
object PopApi {

    @JvmStatic
    fun requestPop(request: PopRequest): Flowable<ResponseResult<PopModel>> {
        // AppMethodBeat.i and AppMethodBeat.o with the same number bracket the body so the trace
        // tool can time this method; 5891 pairs the same way below.
        AppMethodBeat.i(5889);
        // The Flowable is returned unsubscribed, so the request only runs when the caller
        // subscribes.
        val result: Flowable<ResponseResult<PopModel>> = ApiServiceManager.getInstance().obtainService(PopService::class.java).getPopInfo(request).compose(RxSchedulers.ioToMain())
        AppMethodBeat.o(5889);
        return result
    }

    @JvmStatic
    fun performPopAction(request: PopActionRequest): Flowable<ResponseResult<Boolean>> {
        AppMethodBeat.i(5891);
        val result: Flowable<ResponseResult<Boolean>> = ApiServiceManager.getInstance().obtainService(PopService::class.java).reportPopAction(request).compose(RxSchedulers.ioToMain())
        AppMethodBeat.o(5891);
        return result
    }
}
