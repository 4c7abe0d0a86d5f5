/*
 * Turns one front-side ID card scan by the Tencent cloud OCR SDK into a Flowable of OcrResult.
 * startIdCardOcr packs the sign fields and display options into a Bundle. On subscription,
 * IdCardScanSource initialises the SDK with that Bundle, waits for the login callback, then opens
 * the scan activity. Each terminal callback emits one OcrResult: code 1 with an OcrInfo on
 * success, -2 otherwise. The recognised data is read from the shared SDK singleton inside the
 * finish callback.
 */
package app.ocr

import android.content.Context
import android.os.Bundle

import com.tencent.cloud.huiyansdkocr.WbCloudOcrSDK
import com.tencent.cloud.huiyansdkocr.net.EXIDCardResult
import com.elralix.verification.ocr.OcrInfo
import com.elralix.verification.ocr.OcrResult

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

import app.logging.LogUtil

/**
 * 腾讯wbsdk身份证识别
 */
object OcrScanLauncher {
    /**
     * All sign parameters are nullable and are passed through without checks, so the SDK receives
     * null for any missing field.
     */
    fun startIdCardOcr(
        context: Context,
        orderNo: String?,
        wbAppId: String?,
        nonceStr: String?,
        userId: String?,
        sign: String?,
    ): Flowable<OcrResult> {
        // InputData takes orderNo, appId, a fixed version string, nonce, userId and sign by
        // position. Two swapped String? values would still compile.
        val inputData = WbCloudOcrSDK.InputData(
            orderNo,
            wbAppId,
            "1.0.0",
            nonceStr,
            userId, sign
        )
        // The Bundle is built once here and captured by the source, so every subscription to the
        // returned Flowable reuses the same instance.
        val bundle = Bundle()
        bundle.putSerializable("inputData", inputData)
        //修改标题栏颜色
        bundle.putString("title_bar_color", "#ffffff")
        //修改水印文字
        bundle.putString("water_mask_text", "仅供本次业务使用")
        // 20 * 1000 is computed as an Int and widened by putLong, giving 20000.
        bundle.putLong("scan_time", 20 * 1000)

        // Like the repository's source, this Flowable is cold: the SDK is initialised again on
        // each subscription, and LATEST keeps only the newest pending result.
        return Flowable.create(
            IdCardScanSource(context, bundle),
            BackpressureStrategy.LATEST
        )
    }

    private class IdCardScanSource(
        private val context: Context,
        private val bundle: Bundle
    ) : FlowableOnSubscribe<OcrResult> {

        /**
         * Scanning has two stages. init must report login success before startActivityForOcr can
         * be called, which is why the scan call sits inside onLoginSuccess.
         */
        override fun subscribe(emitter: FlowableEmitter<OcrResult>) {
            WbCloudOcrSDK.getInstance().init(
                context,
                bundle,
                object : WbCloudOcrSDK.OcrLoginListener {
                    // A login failure emits code -2, and no scan screen is opened.
                    override fun onLoginFailed(errorCode: String?, errorMsg: String?) {
                        LogUtil.error("TxOcrService", "$errorCode, $errorMsg")
                        emitter.onNext(
                            OcrResult(
                                false,
                                null,
                                -2,
                                "SDK识别失败: $errorCode, $errorMsg)"
                            )
                        )
                    }

                    override fun onLoginSuccess() {
                        WbCloudOcrSDK.getInstance().startActivityForOcr(
                            context,
                            object :
                                WbCloudOcrSDK.IDCardScanResultListener {
                                override fun onFinish(status: String?, msg: String?) {
                                    // The constant is compared first, so a null status falls into
                                    // the failure branch without a null check.
                                    if ("0" == status) {
                                        // The result comes from the singleton rather than from the
                                        // callback, and it can be null even when status is 0.
                                        val result: EXIDCardResult? =
                                            WbCloudOcrSDK.getInstance().getResultReturn()
                                        if (result != null) {
                                            // Eleven fields are copied positionally from the SDK
                                            // result, so their order must match OcrInfo's
                                            // constructor.
                                            val info = OcrInfo(
                                                result.cardNum,
                                                result.name,
                                                result.sex,
                                                result.address,
                                                result.nation,
                                                result.birth,
                                                result.ocrId,
                                                result.frontWarning,
                                                result.frontMultiWarning,
                                                result.frontFullImageSrc,
                                                result.frontClarity
                                            )
                                            LogUtil.info(
                                                "TxOcrService",
                                                "result success, $status, $msg"
                                            )
                                            // Success is the only case that emits code 1 with a
                                            // non-null info.
                                            emitter.onNext(
                                                OcrResult(true, info, 1)
                                            )
                                        } else {
                                            LogUtil.error(
                                                "TxOcrService",
                                                "result is null, $status, $msg"
                                            )
                                            emitter.onNext(
                                                OcrResult(
                                                    false,
                                                    null,
                                                    -2,
                                                    "SDK识别失败: 结果为空, $msg"
                                                )
                                            )
                                        }
                                    } else {
                                        // Any status other than 0, including null, reports code -2
                                        // with the SDK's message. For a null status, the log line
                                        // reads result failed, null, followed by the message.
                                        LogUtil.error(
                                            "TxOcrService",
                                            "result failed, $status, $msg"
                                        )
                                        emitter.onNext(
                                            OcrResult(
                                                false,
                                                null,
                                                -2,
                                                "SDK识别失败: $msg)"
                                            )
                                        )
                                    }
                                }
                            },
                            WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeFrontSide
                        )
                    }
                })
        }
    }
}
