/*
 * Runs the face, SMS-code and slider security checks through SecurityApi. The verify methods wrap
 * their input in a VerifyResultRequest and pass it to startVerifyResult. startVerifyResult queries
 * the result, composes it with DialogHelper.withDialog(activity), and subscribes a VerifyCallback
 * that reports the outcome on that activity. The init methods and queryFaceResult only build a
 * request and return the Flowable from initVerify or queryVerifyResult, so subscribing is left to
 * the caller.
 */
package app.verify2

import android.app.Activity
import app.util8.DialogHelper
import app.verifyui.VerifyDialogs
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.net.ApiServiceManager
import com.elralix.net.bean.ResponseResult
import com.elralix.net.lift.ResultSubscriber
import com.elralix.net.lift.RxSchedulers
import com.elralix.verification.repo.BaseSecurityResultType
import com.elralix.verification.repo.BaseSecurityType
import com.elralix.verification.repo.FaceDetectSecurityInitReq
import com.elralix.verification.repo.FaceSecurityResultReq
import com.elralix.verification.repo.SliderSecurityResultReq
import com.elralix.verification.repo.SmsSecurityInitReq
import com.elralix.verification.repo.SmsSecurityResultReq
import com.elralix.verification.repo.VerifyInitRequest
import com.elralix.verification.repo.VerifyInitResponse
import com.elralix.verification.repo.VerifyNetResult
import com.elralix.verification.repo.VerifyResultRequest
import io.reactivex.Flowable

/**
 * 安全校验
 *
 */
object SecurityRepository {

    /**
     * 人脸安全校验
     */
    fun verifyFace(
        activity: Activity,
        bizId: String?, bizToken: String?, type: Int, faceResult: String?,
        extInfo: Map<String, String>? = null
    ): io.reactivex.disposables.Disposable {
        AppMethodBeat.i(2183)
        // This passes autoDismiss false, so unlike the SMS and slider checks the activity stays
        // open after the result dialog. Only the face slot of the result type is filled; the
        // others are null.
        val dispose = startVerifyResult(
            activity,
            VerifyResultRequest(
                bizId,
                bizToken,
                BaseSecurityResultType(type, null, null, FaceSecurityResultReq(faceResult)),
                extInfo
            ), false
        )
        AppMethodBeat.o(2183)
        return dispose
    }

    /**
     * 短信安全校验
     */
    fun verifySms(
        activity: Activity,
        bizId: String?, bizToken: String?, smsCode: String?
    ): io.reactivex.disposables.Disposable {
        AppMethodBeat.i(2182)
        // Uses the fixed type 101, the same value initSmsVerify sends, and the default
        // autoDismiss, so the activity is finished once the outcome is shown.
        val dispose = startVerifyResult(
            activity,
            VerifyResultRequest(
                bizId,
                bizToken,
                BaseSecurityResultType(101, SmsSecurityResultReq(smsCode), null)
            )
        )
        AppMethodBeat.o(2182)
        return dispose
    }

    /**
     * 弹窗安全校验
     */
    fun verifySlider(
        activity: Activity,
        bizId: String?, bizToken: String?, type: Int?, rid: String
    ): io.reactivex.disposables.Disposable {
        AppMethodBeat.i(2181)
        // The type is passed through as given, even when null; only the slider slot carries data.
        val dispose = startVerifyResult(
            activity,
            VerifyResultRequest(
                bizId,
                bizToken,
                BaseSecurityResultType(type, null, SliderSecurityResultReq(rid))
            )
        )
        AppMethodBeat.o(2181)
        return dispose
    }

    fun startVerifyResult(
        activity: Activity,
        request: VerifyResultRequest,
        autoDismiss: Boolean = true
    ): io.reactivex.disposables.Disposable {
        AppMethodBeat.i(2179)
        // Subscribes at once and returns the Disposable. The caller can dispose it to drop the
        // pending result before VerifyCallback runs.
        val dispose = queryVerifyResult(request).compose(DialogHelper.withDialog(activity))
            .subscribeWith(VerifyCallback(activity, autoDismiss))
        AppMethodBeat.o(2179)
        return dispose
    }

    /**
     * 初始化人脸校验
     */
    fun initFaceDetect(
        bizId: String?, bizToken: String?, type: Int, extInfo: FaceDetectSecurityInitReq,
        ext: Map<String, String>?
    ): Flowable<ResponseResult<VerifyInitResponse>> {
        AppMethodBeat.i(2173)
        // Returns the Flowable without subscribing, so no dialog or callback is attached; the
        // caller consumes the VerifyInitResponse.
        val dispose = initVerify(
            VerifyInitRequest(
                bizId,
                bizToken,
                BaseSecurityType(type, null, extInfo),
                ext
            )
        )
        AppMethodBeat.o(2173)
        return dispose
    }

    fun initSmsVerify(
        bizId: String?,
        bizToken: String?,
        checkFlag: Boolean = false
    ): Flowable<ResponseResult<VerifyInitResponse>> {
        AppMethodBeat.i(2171)
        // checkFlag defaults to false and is sent inside SmsSecurityInitReq under the same fixed
        // type 101 that verifySms uses.
        val dispose =
            initVerify(
                VerifyInitRequest(
                    bizId,
                    bizToken,
                    BaseSecurityType(101, SmsSecurityInitReq(checkFlag))
                )
            )
        AppMethodBeat.o(2171)
        return dispose
    }

    /**
     * 人脸识别结果查询
     */
    fun queryFaceResult(
        bizId: String?, bizToken: String?, type: Int, faceResult: String?,
        extInfo: Map<String, String>?
    ): Flowable<ResponseResult<VerifyNetResult>> {
        AppMethodBeat.i(2177)
        // Unlike verifyFace, this shows no dialog and attaches no callback; the caller handles the
        // returned result.
        val net = queryVerifyResult(
            VerifyResultRequest(
                bizId,
                bizToken,
                BaseSecurityResultType(type, null, null, FaceSecurityResultReq(faceResult)),
                extInfo
            )
        )
        AppMethodBeat.o(2177)
        return net
    }


    fun queryVerifyResult(request: VerifyResultRequest): Flowable<ResponseResult<VerifyNetResult>> {
        AppMethodBeat.i(2176)
        // A service is obtained from ApiServiceManager on each call. ioToMain is applied here, so
        // every caller gets the same scheduling, with or without VerifyCallback.
        val observable = ApiServiceManager.getInstance().obtainService(SecurityApi::class.java)
            .queryCheckResult(request).compose(RxSchedulers.ioToMain())
        AppMethodBeat.o(2176)
        return observable
    }

    fun initVerify(request: VerifyInitRequest): Flowable<ResponseResult<VerifyInitResponse>> {
        AppMethodBeat.i(2170)
        // Same pattern as queryVerifyResult, for the init endpoint.
        val observable = ApiServiceManager.getInstance().obtainService(SecurityApi::class.java)
            .initSecurityCheck(request).compose(RxSchedulers.ioToMain())
        AppMethodBeat.o(2170)
        return observable
    }

    /**
     * Reports a finished check on the activity it was given. autoDismiss decides whether that
     * activity is finished after any outcome: success, failure or error.
     */
    private class VerifyCallback(private val activity: Activity, private val autoDismiss: Boolean) :
        ResultSubscriber<VerifyNetResult>() {
        override fun onSuccess(model: VerifyNetResult) {
            AppMethodBeat.i(2133)
            super.onSuccess(model)
            // isSuccess is compared with true, so both false and null count as a failed check and
            // show the failure dialog.
            if (model.isSuccess == true) {
                VerifyDialogs.showSuccess(activity)
            } else {
                VerifyDialogs.showFailure(activity)
            }
            if (autoDismiss) {
                activity.finish()
            }
            AppMethodBeat.o(2133)
        }

        override fun onFailure(code: String?, msg: String?) {
            AppMethodBeat.i(2136)
            super.onFailure(code, msg)
            // msg may be null and is passed to showError unchanged.
            VerifyDialogs.showError(activity, msg)
            if (autoDismiss) {
                activity.finish()
            }
            AppMethodBeat.o(2136)
        }
    }
}
