package app.pop

import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.net.ApiServiceManager
import com.elralix.net.bean.ResponseResult
import com.elralix.net.lift.RxSchedulers
import com.velvatra.android.pt.basecontainer.pop.model.PopActionRequest
import com.velvatra.android.pt.basecontainer.pop.model.PopModel
import com.velvatra.android.pt.basecontainer.pop.model.PopRequest
import et.e_2

/**
 * Stateless entry points for pop-up requests. Each call obtains PopService from ApiServiceManager
 * again instead of keeping it in a field.
 */
object PopApi {

    @JvmStatic
    fun requestPop(request: PopRequest): e_2<ResponseResult<PopModel>> {
        AppMethodBeat.i(5889);
        val result: e_2<ResponseResult<PopModel>> = ApiServiceManager.getInstance().obtainService(PopService::class.java).getPopInfo(request).c(RxSchedulers.ioToMain())
        AppMethodBeat.o(5889);
        return result
    }

    @JvmStatic
    fun performPopAction(request: PopActionRequest): e_2<ResponseResult<Boolean>> {
        AppMethodBeat.i(5891);
        val result: e_2<ResponseResult<Boolean>> = ApiServiceManager.getInstance().obtainService(PopService::class.java).reportPopAction(request).c(RxSchedulers.ioToMain())
        AppMethodBeat.o(5891);
        return result
    }
}
