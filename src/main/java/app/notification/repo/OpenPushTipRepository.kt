/*
 * Exposes one call that obtains OpenPushTipApi from ApiServiceManager and returns its
 * getOpenPushTip Flowable composed with RxSchedulers2.getTransformer. Both the result wrapper and
 * the tip inside it are typed as nullable.
 */
package app.notification.repo

import com.bx.calmelor.trace.core.AppMethodBeat
import com.pt.notification.repository.service.OpenPushTip
import com.elralix.net.ApiServiceManager
import com.elralix.net.bean.ResponseResult
import io.reactivex.Flowable
import messageapi.OpenPushTipApi
import rx.RxSchedulers2

/**
 * 开启推送提示
 */
object OpenPushTipRepository {
    fun getOpenPushTips(): Flowable<ResponseResult<OpenPushTip?>?> {
        AppMethodBeat.i(2863)
        val observable: Flowable<ResponseResult<OpenPushTip?>?> = ApiServiceManager.getInstance().obtainService(OpenPushTipApi::class.java).getOpenPushTip().compose(RxSchedulers2.getTransformer())
        AppMethodBeat.o(2863)
        return observable
    }
}
