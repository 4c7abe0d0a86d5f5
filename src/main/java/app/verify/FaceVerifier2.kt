/*
 * Runs a face verification in several stages and reports the outcome as one Flowable of
 * VerifyResult values. createVerifyFlow wraps FaceVerifyOnSubscribe, which calls
 * SecurityRepository.initFaceDetect and, by the type the server returns, starts one of three
 * verification sources. subscribeVerifyFlow attaches RetryConsumer and ErrorConsumer to that
 * source, and RetryConsumer calls queryVerifyResult, whose QueryResultSubscriber emits the final
 * result. Each stage passes its Disposable to the shared emitter through setDisposable, which
 * disposes the previous one, so cancelling the outer subscription stops whichever stage is
 * running. In the shown code every outcome, network errors included, goes out through onNext; the
 * emitter never gets onError or onComplete.
 */
package app.verify

import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import app.alipay.AlipayLauncher
import app.util8.DialogHelper
import app.verify2.SecurityRepository
import com.elralix.net.bean.ResponseResult
import com.elralix.net.lift.ResultSubscriber
import com.elralix.verification.VerifyExtra
import com.elralix.verification.VerifyResult
import com.elralix.verification.repo.FaceDetectSecurityInitReq
import com.elralix.verification.repo.VerifyInitResponse
import com.elralix.verification.repo.VerifyNetResult
import com.velvatra.lux.widget.dialog.LuxDialog
import face.verify.FaceVerifyHelper
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import logging.Logger2

object FaceVerifier2 {

    /**
     * Nothing runs until the Flowable is subscribed, and each new subscription calls
     * initFaceDetect again. With LATEST, a downstream that has not requested yet receives only the
     * most recent VerifyResult.
     */
    @JvmOverloads
    fun createVerifyFlow(
        context: FragmentActivity,
        bizType: Int?,
        traceId: String?,
        extra: VerifyExtra? = null
    ): Flowable<VerifyResult> {
        return Flowable.create<VerifyResult>(
            FaceVerifyOnSubscribe(extra, traceId, bizType, context),
            BackpressureStrategy.LATEST
        )
    }

    /**
     * If source is null, nothing is subscribed and null is returned, which callers still pass to
     * setDisposable. Success values go to RetryConsumer and errors go to ErrorConsumer; both
     * report back through the same emitter.
     */
    private fun subscribeVerifyFlow(
        source: Flowable<VerifyResult>?,
        activity: FragmentActivity,
        bizType: Int?,
        traceId: String?,
        orderNo: String?,
        extra: Map<String, String>?,
        token: FlowableEmitter<VerifyResult>
    ): Disposable? {
        return source?.subscribe(
            RetryConsumer(
                token,
                activity,
                bizType,
                traceId,
                orderNo,
                extra
            ),
            ErrorConsumer(token)
        )
    }

    /**
     * A null bizType is sent as an empty string, and any other value as its decimal text, so 7
     * becomes "7". The literal 1 matches the value that initFaceDetect receives.
     */
    private fun queryVerifyResult(
        activity: FragmentActivity,
        bizType: Int?,
        traceId: String?,
        orderNo: String?,
        extra: Map<String, String>?,
        token: FlowableEmitter<VerifyResult>
    ): Disposable {
        return SecurityRepository
            .queryFaceResult(traceId, bizType?.toString() ?: "", 1, orderNo, extra)
            .compose(DialogHelper.withDialog(activity))
            .subscribeWith(QueryResultSubscriber(token))
    }

    /**
     * Holds the caller's inputs until subscription, because the init request and the choice of
     * branch depend on them.
     */
    private class FaceVerifyOnSubscribe(
        private val extra: VerifyExtra?,
        private val traceId: String?,
        private val bizType: Int?,
        private val activity: FragmentActivity
    ) :
        FlowableOnSubscribe<VerifyResult> {
        override fun subscribe(emitter: FlowableEmitter<VerifyResult>) {
            // The copy keeps the caller's VerifyExtra map unchanged when metaInfo is added. An
            // existing metaInfo key in that map is overwritten.
            val param: MutableMap<String, String> =
                if (extra?.extra == null) HashMap(
                ) else HashMap(extra.extra)
            param["metaInfo"] = FaceVerifier.getDeviceMetaInfo()
            SecurityRepository
                .initFaceDetect(
                    traceId,
                    bizType?.toString() ?: "",
                    1,
                    FaceDetectSecurityInitReq(
                        extra?.userName,
                        extra?.idCard,
                        extra?.uid
                    ),
                    param
                )
                .compose(DialogHelper.withDialog(activity))
                .subscribeWith(object :
                    ResultSubscriber<VerifyInitResponse>() {
                    override fun onSuccess(
                        result: ResponseResult<VerifyInitResponse>
                    ) {
                        super.onSuccess(result)
                        // The server's authFailReason comes from the response ext map; if ext is
                        // missing, the reason is null.
                        handleInitResponse(result.data, result.ext?.get("authFailReason"))
                    }

                    fun handleInitResponse(res: VerifyInitResponse, authFailReason: String?) {
                        super.onSuccess(res)
                        Logger2.info("FaceVerify", "type: ${res.type}, result:${res}")
                        val initRes = res.faceAuthenticationInitRes
                        // Without init data no verification can start, so the result fails with -1
                        // and keeps the server's reason.
                        if (initRes == null) {
                            emitter.onNext(VerifyResult(false, -1, authFailReason = authFailReason))
                            return
                        }
                        // The server's type selects the verifier. Later queries use res.traceId
                        // from the init response, not the traceId given to createVerifyFlow.
                        when (initRes.type) {
                            1 -> if (AlipayLauncher
                                    .isAlipayInstalled(activity)
                            ) {
                                // The user must confirm before the external app opens. The
                                // negative button emits -1 with no reason, and the positive button
                                // starts AlipayLauncher.startVerify and chains it into
                                // subscribeVerifyFlow.
                                LuxDialog.Builder()
                                    .setMessage(initRes.aliTitle)
                                    .setNegativeButton(
                                        "取消"
                                    ) { _: DialogInterface?, _: Int ->
                                        emitter.onNext(
                                            VerifyResult(
                                                false,
                                                -1
                                            )
                                        )
                                    }
                                    .setPositiveButton(
                                        "前往认证"
                                    ) { _: DialogInterface?, _: Int ->
                                        FaceVerifier2.subscribeVerifyFlow(
                                            AlipayLauncher.startVerify(activity, initRes.url),
                                            activity, bizType, res.traceId, initRes.orderNo,
                                            extra?.extra, emitter
                                        ).apply { emitter.setDisposable(this) }
                                    }
                                    .show(activity.supportFragmentManager)
                            } else {
                                // Type 1 cannot run without the app installed, so it fails with -2
                                // and a fixed message instead of the server's reason.
                                emitter.onNext(
                                    VerifyResult(
                                        false,
                                        -2,
                                        authFailReason = "请安装支付宝后重试或联系客服"
                                    )
                                )
                            }

                            // All verifier parameters come from the init response unchanged; the
                            // resulting source is composed with DialogHelper.withDialog before it
                            // is subscribed.
                            2 -> FaceVerifyHelper.startVerify(
                                activity, initRes.faceId, initRes.userId, initRes.wBAppId,
                                initRes.wBKeyLicence, initRes.nonce, initRes.orderNo, initRes.sign, initRes.model, initRes.needVideo
                            ).compose(DialogHelper.withDialog(activity))
                                .run {
                                    FaceVerifier2.subscribeVerifyFlow(
                                        this,
                                        activity,
                                        bizType,
                                        res.traceId,
                                        initRes.orderNo,
                                        extra?.extra,
                                        emitter
                                    ).apply { emitter.setDisposable(this) }
                                }

                            // A null faceId is passed as an empty string. Unlike type 2, this
                            // source is not composed with DialogHelper.withDialog.
                            3 -> FaceVerifier.verify(activity, initRes.faceId ?: "", initRes.needVideo)
                                .run {
                                    FaceVerifier2.subscribeVerifyFlow(
                                        this, activity, bizType, res.traceId, initRes.orderNo,
                                        extra?.extra, emitter
                                    ).apply { emitter.setDisposable(this) }
                                }
                            else -> emitter.onNext(VerifyResult(false, -1, authFailReason = authFailReason))
                        }
                    }

                    // A transport error still produces a value rather than an error signal, but it
                    // carries no reason.
                    override fun onError(e: Throwable) {
                        emitter.onNext(
                            VerifyResult(
                                false,
                                -1
                            )
                        )
                    }

                    override fun onFailure(result: ResponseResult<VerifyInitResponse>?) {
                        super.onFailure(result)
                        Logger2.error("FaceVerify", "initFaceVerify failed, error code: ${result?.code}, msg:${result?.msg}")
                        // Both branches emit -1 with the server's reason; only code "20001" also
                        // sets remainCount to 0, while other codes leave it unset.
                        if (result?.code == "20001") {
                            emitter.onNext(
                                VerifyResult(
                                    false,
                                    -1,
                                    0,
                                    result?.ext?.get("authFailReason")
                                )
                            )
                        } else {
                            emitter.onNext(
                                VerifyResult(
                                    false,
                                    -1,
                                    authFailReason = result?.ext?.get("authFailReason")
                                )
                            )
                        }
                    }
                })
        }
    }

    /**
     * Decides, from one result of the verification source, whether to ask the server for the final
     * outcome or to report a failure directly.
     */
    private class RetryConsumer<T>(
        private val emitter: FlowableEmitter<VerifyResult>,
        private val activity: FragmentActivity,
        private val bizType: Int?,
        private val traceId: String?,
        private val orderNo: String?,
        private val extra: Map<String, String>?
    ) :
        Consumer<T> {
        override fun accept(t: T) {
            // The unchecked cast assumes the source emits VerifyResult; a null value is reported
            // as -3.
            val result = t as VerifyResult?
            if (result == null) {
                emitter.onNext(
                    VerifyResult(
                        false,
                        -3
                    )
                )
                return
            }
            // A failure with errorCode -1000 is still sent to the server query, just like a
            // success, so the server's answer decides the result.
            if (!result.success && result.errorCode == -1000) {
                queryVerifyResult(
                    activity,
                    bizType,
                    traceId,
                    orderNo,
                    extra,
                    emitter
                ).apply {
                    emitter.setDisposable(this)
                }
            } else {
                // Any other failure is logged with its errorCode and remainCount, then reported as
                // -3 with the verifier's reasonMessage; the original errorCode is not passed on.
                if (!result.success) {
                    Logger2.error(
                        "FaceVerify",
                        "三方人脸认证失败, errorCode: ${result.errorCode}, remainCount: ${result.remainCount}"
                    )
                    emitter.onNext(
                        VerifyResult(
                            false,
                            -3,
                            authFailReason = result.reasonMessage
                        )
                    )
                } else {
                    // On success the outcome still comes from queryVerifyResult, never from the
                    // verifier result alone. The query's Disposable replaces the verifier's
                    // Disposable on the emitter.
                    queryVerifyResult(activity, bizType, traceId, orderNo, extra, emitter)
                        .apply {
                            emitter.setDisposable(this)
                        }
                }
            }
        }
    }

    /**
     * Turns an error from the verification source into a -3 result. The Throwable message is only
     * logged, not copied into authFailReason.
     */
    private class ErrorConsumer<T>(private val emitter: FlowableEmitter<VerifyResult>) :
        Consumer<T> {
        override fun accept(t: T) {
            t as Throwable
            Logger2.error("FaceVerify", "三方人脸认证异常, ${t.message}")
            emitter.onNext(
                VerifyResult(
                    false,
                    -3
                )
            )
        }
    }

    /**
     * Maps the server's answer to the final VerifyResult that the caller receives.
     */
    private class QueryResultSubscriber(private val emitter: FlowableEmitter<VerifyResult>) :
        ResultSubscriber<VerifyNetResult>() {

        override fun onSuccess(
            result: ResponseResult<VerifyNetResult>) {
            super.onSuccess(result)
            // success is true only when data is present and isSuccess is true; errorCode is null,
            // so callers can tell a server-decided result from the numbered local failures.
            emitter.onNext(
                VerifyResult(
                    result.data?.isSuccess == true,
                    null,
                    result.data?.remainCount,
                    result.ext?.get("authFailReason")
                )
            )
        }

        override fun onFailure(result: ResponseResult<VerifyNetResult>?) {
            super.onFailure(result)
            Logger2.error(
                "FaceVerify",
                "queryVerifyResult failed, error code: ${result?.code}, msg: ${result?.msg}"
            )
            // A rejected query is reported as -1 with the server's reason, the same code the init
            // stage uses for its failures.
            emitter.onNext(
                VerifyResult(
                    false, -1,
                    authFailReason = result?.ext?.get("authFailReason")
                )
            )
        }

        /**
         * A transport error during the query is reported as -1 with no reason or remainCount.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            emitter.onNext(
                VerifyResult(
                    false, -1
                )
            )
        }
    }
}
