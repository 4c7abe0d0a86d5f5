/*
 * Calls the popup endpoints through the shared API service manager, identifying the device by its
 * id. Each resulting Flowable has the RxSchedulers ioToMain transformer applied before it is
 * returned.
 */
package popup

import app.util4.AbiHelper
import app.util4.DeviceUtils
import com.elralix.net.ApiServiceManager
import com.elralix.net.bean.ResponseResult
import com.elralix.net.lift.RxSchedulers
import com.velvatra.android.gray.net.GrayPopupDialogMo
import com.velvatra.android.gray.net.PopupDialogRequest
import com.velvatra.android.gray.net.PopupReportRequest
import io.reactivex.Flowable

object PopupRepository {

    /**
     * The request carries the device id together with the supported ABI list.
     */
    fun fetchPopupDialog(): Flowable<ResponseResult<GrayPopupDialogMo>> {
        return ApiServiceManager.getInstance()
                .obtainService(PopupService::class.java)
                .fetchPopupDialog(PopupDialogRequest(DeviceUtils.getDeviceId().toString(), AbiHelper.getSupportedAbis()))
                .compose(RxSchedulers.ioToMain())
    }

    /**
     * Only the device id is sent here, and the response body stays untyped.
     */
    fun reportPopup(): Flowable<ResponseResult<Any>> {
        return ApiServiceManager.getInstance()
                .obtainService(PopupService::class.java)
                .reportPopup(PopupReportRequest(DeviceUtils.getDeviceId().toString()))
                .compose(RxSchedulers.ioToMain())
    }
}
