/*
 * Declares the Retrofit POST endpoints for fetching a popup dialog and reporting a popup; each
 * takes a request body and returns a Flowable of ResponseResult.
 */
package popup

import com.elralix.net.annotations.Host
import com.elralix.net.bean.ResponseResult
import com.velvatra.android.gray.net.GrayPopupDialogMo
import com.velvatra.android.gray.net.PopupDialogRequest
import com.velvatra.android.gray.net.PopupReportRequest
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

@Host("https://api.service.example")
interface PopupService {

    @POST("content/v1/common/popup/report")
    fun reportPopup(@Body request: PopupReportRequest): Flowable<ResponseResult<Any>>

    @POST("content/v1/common/popup")
    fun fetchPopupDialog(@Body request: PopupDialogRequest): Flowable<ResponseResult<GrayPopupDialogMo>>
}
