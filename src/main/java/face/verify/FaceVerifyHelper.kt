/*
 * Runs the Tencent Cloud face-verification SDK and turns its callbacks into an RxJava Flowable of
 * VerifyResult. startVerify builds a Bundle of display options and adds the caller's credentials
 * as InputData under the key "inputData". It then passes the bundle to createVerifyFlowable. Each
 * subscription initializes the SDK with that bundle, and verification starts only after login
 * succeeds. Either branch emits one VerifyResult carrying the SDK's error code. No completion is
 * signalled, so consumers take the first item or dispose.
 */
package face.verify

import android.content.Context
import android.os.Bundle
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus
import com.elralix.verification.VerifyResult
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.BackpressureStrategy
import logging.Logger2

/**
 * 刷脸辅助类
 */
object FaceVerifyHelper {

    fun startVerify(
        context: Context,
        appId: String?,
        userId: String?,
        uniqueId: String?,
        nonce: String?,
        sign: String?,
        agreementNo: String?,
        idNo: String?,
        sourceType: Int?,
        videoUpload: Int?           // 1：上传视频，其余：不上传
    ): Flowable<VerifyResult> {
        val bundle = createBundle(videoUpload)
        // The arguments are positional and must follow the SDK constructor's order; the version
        // string is fixed, and GRADE mode is always used.
        val inputData = WbCloudFaceVerifySdk.InputData(appId,
            agreementNo,
            uniqueId,
            "1.0.0",
            sign,
            userId,
            idNo,
            FaceVerifyStatus.Mode.GRADE,
            nonce)

        bundle.putSerializable("inputData", inputData)

        return createVerifyFlowable(context, bundle)
    }

    /**
     * 创建人脸核身结果流
     */
    fun createVerifyFlowable(context: Context, bundle: Bundle): Flowable<VerifyResult> {
        // Flowable.create runs VerifyEmitter again for every subscriber, so each subscription
        // starts a fresh SDK session; LATEST keeps only the newest undelivered result.
        return Flowable.create(VerifyEmitter(context, bundle),
            BackpressureStrategy.LATEST)
    }

    fun createBundle(videoUpload: Int?): Bundle {
        val bundle = Bundle()
        bundle.putBoolean("showSuccessPage", false)
        bundle.putBoolean("showFailPage", false)
        bundle.putString("colorMode", "white")
        // Only the value 1 enables video upload; null or any other number, for example 2, gives
        // false.
        bundle.putBoolean("videoUpload", videoUpload ?. let { it == 1 } ?: false)
        bundle.putBoolean("playVoice", false)
        bundle.putString("compareType", "idCard")
        return bundle
    }

    /**
     * 初始化腾讯刷脸SDK，并开始
     */
    private class VerifyEmitter(
        private val context: Context,
        private val bundle: Bundle
    ) : FlowableOnSubscribe<VerifyResult> {

        override fun subscribe(emitter: FlowableEmitter<VerifyResult>) {
            WbCloudFaceVerifySdk.getInstance()
                .initSdk(context, bundle, object : WbCloudFaceVerifyLoginListener {
                    override fun onLoginSuccess() {
                        WbCloudFaceVerifySdk.getInstance()
                            .startWbFaceVerifySdk(context, WbCloudFaceVerifyResultListener { result ->
                                Logger2.e("TxVerifyService",
                                    "startWbFaceVeirifySdk, isSuccess: ${result?.isSuccess}, error: ${result?.error}")
                                // A null SDK result counts as failure; txFaceResultCode is null
                                // when the result carries no error.
                                emitter.onNext(VerifyResult(result?.isSuccess
                                    ?: false, -1000).apply {
                                    txFaceResultCode = result?.error?.code
                                })
                            })
                    }

                    override fun onLoginFailed(e: WbFaceError?) {
                        Logger2.e("TxVerifyService",
                            "initSdk failed, error code: ${e?.code}, ${e?.reason}, ${e?.desc}")
                        // A login failure emits an unsuccessful result without starting
                        // verification and keeps the SDK's error code.
                        emitter.onNext(VerifyResult(false).apply {
                            txFaceResultCode = e?.code
                        })
                    }
                })
        }
    }
}
