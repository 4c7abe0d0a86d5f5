/*
 * Builds the request for one page of official messages by obtaining the OfficialMessageApi service
 * from ApiServiceManager and composing its Flowable with RxSchedulers.ioToMain. The caller's
 * pageNum, nullable lastId and nullable pageSize are forwarded unchanged.
 */
package app.notification.repo

import com.bx.calmelor.trace.core.AppMethodBeat
import com.pt.basenotification.model.PageModel
import com.pt.notification.message.model.OfficialMessageModel
import com.elralix.net.ApiServiceManager
import com.elralix.net.bean.ResponseResult
import com.elralix.net.lift.RxSchedulers
import io.reactivex.Flowable
import messageapi.OfficialMessageApi

object OfficialMessageRepository {
    /**
     * 获取官方消息列表
     */
    fun getOfficialMessages(pageNum: Int, lastId: String?, pageSize: Int?): Flowable<ResponseResult<PageModel<OfficialMessageModel?>?>> {
        AppMethodBeat.i(2859)
        val service: OfficialMessageApi = ApiServiceManager.getInstance().obtainService(OfficialMessageApi::class.java)
        // The scheduler transformer is applied here, so subscribers get the thread switching
        // without adding it themselves.
        val observable: Flowable<ResponseResult<PageModel<OfficialMessageModel?>?>> = service.getOfficialMessages(pageNum, lastId, pageSize).compose(RxSchedulers.ioToMain())
        AppMethodBeat.o(2859)
        return observable
    }
}
