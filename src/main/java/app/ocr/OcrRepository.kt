/*
 * Wraps the OCR sign request and the ID card scan into one Flowable of OcrResult. scanOcr builds a
 * cold source, and on each subscription OcrInfoSource requests the sign with a loading dialog,
 * passes the sign fields to OcrScanLauncher and forwards its results. Failures on either leg
 * become OcrResult values: code -1 for the request and -2 for the SDK. These reach the downstream
 * through onNext, since the emitter is never given an error here. One CompositeDisposable per
 * subscription ties downstream cancellation to both the request and the scan.
 */
package app.ocr

import android.content.Context

import com.elralix.net.ApiServiceManager
import com.elralix.net.bean.ResponseResult
import com.elralix.net.lift.ResultSubscriber
import com.elralix.net.lift.RxSchedulers
import com.elralix.verification.ocr.OcrResponse
import com.elralix.verification.ocr.OcrResult

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Consumer

import app.util8.DialogHelper

import app.logging.LogUtil

object OcrRepository {

    /**
     * 获取WBSDK身份证OCR Sign数据
     */
    private fun fetchOcrSignWithLoading(context: Context): Flowable<ResponseResult<OcrResponse>> {
        // The transformers are applied in order: the scheduler switch first, then the dialog
        // wrapper bound to the given context.
        return ApiServiceManager.getInstance()
            .obtainService(OcrApi::class.java)
            .getOcrSign()
            .compose(RxSchedulers.ioToMain())
            .compose(DialogHelper.withDialog(context))
    }

    /**
     * 扫描身份证，识别身份证信息
     */
    fun scanOcr(context: Context): Flowable<OcrResult> {
        // Nothing runs until a subscriber arrives, and each subscriber starts its own request and
        // scan. LATEST keeps only the newest unconsumed result when the downstream is slow.
        return Flowable.create(
            OcrInfoSource(context),
            BackpressureStrategy.LATEST
        )
    }

    private class OcrInfoSource(private val context: Context) : FlowableOnSubscribe<OcrResult> {

        override fun subscribe(emitter: FlowableEmitter<OcrResult>) {
            // Because the composite is registered on the emitter, cancelling the downstream
            // disposes every disposable added below.
            val disposables = CompositeDisposable()
            emitter.setDisposable(disposables)
            // doOnSubscribe captures the request's Subscription and wraps its cancel in a
            // disposable, so cancelling the outer Flowable also cancels an in-flight sign request.
            fetchOcrSignWithLoading(context)
                .doOnSubscribe { s -> disposables.add(Disposables.fromAction { s.cancel() }) }
                .subscribe(object :
                ResultSubscriber<OcrResponse>() {
                override fun onSuccess(model: OcrResponse) {
                    super.onSuccess(model)
                    // The scan starts only after a successful sign response. The five sign fields
                    // are passed positionally in the order startIdCardOcr declares.
                    val disposable =
                        OcrScanLauncher.startIdCardOcr(
                            context,
                            model.orderNo,
                            model.getWBAppId(),
                            model.nonceStr,
                            model.userId,
                            model.sign
                        )
                            .subscribe(
                                Consumer { result -> emitter.onNext(result) },
                                Consumer {
                                    // An error from the scan Flowable is reported as code -2
                                    // instead of being propagated, so the outer Flowable does not
                                    // terminate.
                                    emitter.onNext(
                                        OcrResult(
                                            false,
                                            null,
                                            -2,
                                            "SDK 识别异常"
                                        )
                                    )
                                }
                            )
                    // Adding the scan subscription to the composite means downstream cancellation
                    // also disposes the scan.
                    disposables.add(disposable)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    LogUtil.error(
                        "OcrService",
                        "getOcrInfo exception, ${e.message}"
                    )
                    // A thrown request error becomes code -1 with a fixed message, and the
                    // exception text goes only to the log.
                    emitter.onNext(
                        OcrResult(
                            false,
                            null,
                            -1,
                            "接口请求异常!"
                        )
                    )
                }

                // responseResult can be null. The safe calls then put the text null into both the
                // log and the message, as in 接口请求失败:null.
                override fun onFailure(responseResult: ResponseResult<OcrResponse>?) {
                    super.onFailure(responseResult)
                    LogUtil.error(
                        "OcrService",
                        "getOcrInfo failed, ${responseResult?.code}, ${responseResult?.msg}"
                    )
                    emitter.onNext(
                        OcrResult(
                            false,
                            null,
                            -1,
                            "接口请求失败:${responseResult?.msg}"
                        )
                    )
                }
            }
            )

        }

    }
}
