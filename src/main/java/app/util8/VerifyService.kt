/*
 * Runs one user verification at a time and picks the method from the verify type: an SMS code, a
 * slider, server-driven face detection, or a separate face flow for type 1. verify sets the shared
 * verifying flag and returns a Flowable. For types other than 1, subscribing runs VerifyEmitter,
 * which stores its emitter in verifyEmitter and starts the chosen path. That flow produces a value
 * only when emitResult or emitFailure is called. In this file that happens only for unknown types
 * or a thrown exception. Server replies go to VerifyInitSubscriber or SmsVerifySubscriber, which
 * open dialogs, face SDKs or activities, and on face success hand the order number to
 * SecurityRepository.verifyFace. The Reset objects clear the flag from the flow's callbacks, so
 * the flag depends on the returned flow being subscribed.
 */
package app.util8

import android.annotation.SuppressLint
import android.content.DialogInterface
import androidx.fragment.app.FragmentActivity
import app.alipay.AlipayLauncher
import app.log.Logger2
import io.reactivex.FlowableEmitter
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.FlowableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Flowable
import app.verifyui.VerifyDialogs
import app.verify.FaceVerifier
import app.verify.FaceVerifier2
import app.verify2.SecurityRepository
import app.util8.AppHelper.parseLongOrDefault
import app.util8.AppHelper.splitParts
import com.elralix.net.bean.ResponseResult
import com.elralix.net.lift.ResultSubscriber
import com.elralix.verification.VerifyExtra
import com.elralix.verification.VerifyResult
import com.elralix.verification.repo.FaceAuthenticationInitResponse
import com.elralix.verification.repo.FaceDetectSecurityInitReq
import com.elralix.verification.repo.VerifyInitResponse
import com.elralix.verification.ui.SMSVerifyActivity
import com.elralix.verification.ui.SlideActivity
import com.velvatra.lux.widget.dialog.LuxDialog
import face.verify.FaceVerifyHelper
import io.reactivex.BackpressureStrategy

object VerifyService {
    /**
     * Emitter of the latest subscribed non-type-1 flow. emitResult pushes into it. It is replaced
     * on each subscription and cleared only by ResetFlagCompleteAction.
     */
    private var verifyEmitter: FlowableEmitter<VerifyResult>? = null

    // 验证进行中时不再发起新的验证
    private var verifying = false

    //发出失败结果并断开emit的连接
    fun emitFailure() {
        // Uses code -1, the same failure code VerifyEmitter emits for unknown types and
        // exceptions.
        emitResult(VerifyResult(false, -1))
    }

    /**
     * Sends one result and then completes. When no emitter is stored, both calls do nothing. On a
     * non-type-1 flow, onNext runs ResetFlagResultConsumer and onComplete runs
     * ResetFlagCompleteAction, so a second call after that finds the emitter null.
     */
    fun emitResult(verifyResult: VerifyResult) {
        verifyEmitter?.onNext(verifyResult)
        verifyEmitter?.onComplete()
    }


    /**
     * Asks the server to start face detection. The reply goes to VerifyInitSubscriber, which
     * branches on the face type the server returns.
     */
    @SuppressLint("CheckResult")
    private fun verifyByFaceDetect(
        extra: VerifyExtra?,
        traceId: String?,
        scene: String,
        initType: Int,
        activity: FragmentActivity
    ) {
        val extMap = extra?.extra ?: HashMap()
        // Copies the caller's extra entries into a new map, so adding metaInfo leaves the
        // VerifyExtra's own map unchanged. A missing extra gives a map holding only metaInfo.
        val map = HashMap<String, String>(extMap)
        map["metaInfo"] = FaceVerifier.getDeviceMetaInfo()
        // initType here is 102 or 103, as chosen by VerifyEmitter. It is passed on so the later
        // verifyFace call reports the same type.
        SecurityRepository.initFaceDetect(
            traceId,
            scene,
            initType,
            FaceDetectSecurityInitReq(extra?.userName, extra?.idCard),
            map
        )
            .subscribeWith(VerifyInitSubscriber(activity, scene, initType))
    }


    /**
     * 短信认证去发短信
     */
    @SuppressLint("CheckResult")
    private fun verifyBySms(
        traceId: String,
        scene: String,
        activity: FragmentActivity
    ) {
        // The subscriber gets silent = true and the original traceId, which it uses when the
        // failure reply carries no traceId of its own.
        SecurityRepository.initSmsVerify(traceId, scene)
            .subscribeWith(SmsVerifySubscriber(activity, scene, traceId, true))
    }

    /**
     * 滑块
     */
    private fun verifySlide(
        activity: FragmentActivity,
        traceId: String?,
        scene: String,
        initType: String,
        smspay_smsappid: String?,
        smsOrganization: String?
    ) {
        // The verify type is passed as a string, for example 104 becomes "104". Any result has to
        // come back through emitResult.
        SlideActivity.start(
            activity,
            traceId,
            scene,
            initType,
            smspay_smsappid,
            smsOrganization
        )
    }

    /**
     * 统一验证接口回调
     * 来源服务端
     */
    class VerifyInitSubscriber(
        val activity: FragmentActivity,
        val scene: String,
        val initType: Int
    ) :
        ResultSubscriber<VerifyInitResponse>() {
        /**
         * Shows the server's message as it is, with no retry.
         */
        override fun onFailure(code: String?, msg: String?) {
            super.onFailure(code, msg)
            VerifyDialogs.showMessage(activity, msg)
        }

        override fun onSuccess(model: VerifyInitResponse) {
            super.onSuccess(model)
            val dataModel = model.faceAuthenticationInitRes
            // A reply without face init data counts as a failed verification.
            if (dataModel == null) {
                VerifyDialogs.showFailure(activity)
                return
            }
            // Type 1 goes through Alipay after a confirmation dialog, and types 2 and 3 use a face
            // SDK directly. Any other value shows the failure dialog.
            when (dataModel.type) {
                1 -> {//支付宝
                    // The dialog is offered only when Alipay is installed. Cancel shows failure,
                    // and confirm hands off to FaceAuthDialogListener.
                    if (AlipayLauncher.isAlipayInstalled(activity)) {
                        LuxDialog.Builder()
                            .setMessage(dataModel.aliTitle)
                            .setNegativeButton(
                                "取消"
                            ) { _, _ ->
                                VerifyDialogs.showFailure(activity)
                            }
                            .setPositiveButton(
                                "前往认证", FaceAuthDialogListener(
                                    this@VerifyInitSubscriber,
                                    dataModel,
                                    model
                                )
                            )
                            .show(activity.supportFragmentManager)
                    } else {
                        VerifyDialogs.showMessage(activity, "当前设备未安装支付宝")
                    }
                }
                2 -> {
                    // Passes every server-issued field unchanged. DialogHelper.withDialog wraps
                    // the call while it runs.
                    FaceVerifyHelper.startVerify(
                        activity,
                        dataModel.faceId,
                        dataModel.userId,
                        dataModel.wBAppId,
                        dataModel.wBKeyLicence,
                        dataModel.nonce,
                        dataModel.orderNo,
                        dataModel.sign,
                        dataModel.model,
                        dataModel.needVideo
                    )
                        .compose(DialogHelper.withDialog(activity))
                        .subscribe({
                            // Any result code other than "41000" goes on to the server check with
                            // this order number. "41000" and a thrown error both show the failure
                            // dialog.
                            if ("41000" != it.txFaceResultCode) {
                                SecurityRepository.verifyFace(
                                    activity, model.traceId, scene, initType,
                                    dataModel.orderNo
                                )
                            } else {
                                VerifyDialogs.showFailure(activity)
                            }
                        }, {
                            VerifyDialogs.showFailure(activity)
                        })
                }
                3 -> {
                    // A null faceId is sent as an empty string. The result handling below matches
                    // type 2.
                    FaceVerifier.verify(
                        activity,
                        dataModel.faceId ?: "",
                        dataModel.needVideo
                    )
                        .compose(DialogHelper.withDialog(activity))
                        .subscribe({
                            if ("41000" != it.txFaceResultCode) {
                                SecurityRepository.verifyFace(
                                    activity, model.traceId, scene, initType,
                                    dataModel.orderNo
                                )
                            } else {
                                VerifyDialogs.showFailure(activity)
                            }
                        }, {
                            VerifyDialogs.showFailure(activity)
                        })
                }
                else -> {
                    VerifyDialogs.showFailure(activity)
                }
            }
        }

        /**
         * 支付宝认证
         */
        class FaceAuthDialogListener(
            val outer: VerifyInitSubscriber,
            private val faceAuth: FaceAuthenticationInitResponse,
            private val initResponse: VerifyInitResponse
        ) : DialogInterface.OnClickListener {
            /**
             * Opens Alipay with the server's url. The success consumer ignores the returned
             * VerifyResult's content and always asks the server to check the order, while an error
             * shows the failure dialog.
             */
            override fun onClick(dialog: DialogInterface?, which: Int) {
                AlipayLauncher.startVerify(outer.activity, faceAuth.url)
                    .subscribe(FaceAuthDialogListener.FaceAuthResultConsumer(this), FaceAuthDialogListener.FaceAuthErrorConsumer(this))
            }

            class FaceAuthResultConsumer(val listener: FaceAuthDialogListener) : Consumer<VerifyResult> {
                override fun accept(t: VerifyResult?) {
                    // Reads activity, scene and initType through the listener's outer subscriber,
                    // and traceId and orderNo from the stored responses.
                    SecurityRepository.verifyFace(
                        listener.outer.activity,
                        listener.initResponse.traceId,
                        listener.outer.scene,
                        listener.outer.initType,
                        listener.faceAuth.orderNo
                    )
                }
            }

            class FaceAuthErrorConsumer(val listener: FaceAuthDialogListener) : Consumer<Throwable> {
                override fun accept(t: Throwable?) {
                    VerifyDialogs.showFailure(listener.outer.activity)
                }
            }

        }

    }

    class SmsVerifySubscriber(
        val activity: FragmentActivity,
        val scene: String,
        val fallbackTraceId: String,
        silent: Boolean
    ) :
        ResultSubscriber<VerifyInitResponse>(silent) {
        /**
         * Starts the SMS screen only when the reply has SMS init data with a mobile number. When
         * either is null, nothing is shown or emitted.
         */
        override fun onSuccess(model: VerifyInitResponse) {
            super.onSuccess(model)
            val dataModel = model.smsSecurityInitRes
            dataModel?.mobile?.let {
                SMSVerifyActivity.start(
                    activity,
                    model.traceId.orEmpty(),
                    scene,
                    it
                )
            }
        }

        override fun onFailure(responseResult: ResponseResult<VerifyInitResponse>?) {
            super.onFailure(responseResult)
            // A null response is treated as a plain failure.
            if (responseResult == null) {
                VerifyDialogs.showFailure(activity)
            } else {
                // Only "200001" gets special handling. Every other code just shows the server
                // message.
                when (responseResult.code) {
                    "200001" -> {
                        if (responseResult.msg.isNullOrBlank()) {
                            VerifyDialogs.showMessage(activity, responseResult.msg)
                        } else {
                            // 格式 -  authSource,timeStamp,phoneNumber
                            val msgArray = splitParts(responseResult.msg)
                            // With at least three parts, part 2 is the phone, part 1 is parsed as
                            // a long and part 0 is the auth source. For example, parts
                            // ["a","123","p"] start the SMS screen with phone "p", 123 and "a".
                            // Fewer parts show the raw message.
                            if (msgArray.size >= 3) {
                                // Prefers the traceId in the failure body and falls back to the
                                // one used to request the SMS.
                                val traceId = responseResult.data?.traceId ?: fallbackTraceId
                                SMSVerifyActivity.start(
                                    activity,
                                    traceId,
                                    scene,
                                    msgArray[2],
                                    msgArray[1].parseLongOrDefault(),
                                    msgArray[0]
                                )
                            } else {
                                VerifyDialogs.showMessage(activity, responseResult.msg)
                            }
                        }
                    }
                    else -> VerifyDialogs.showMessage(activity, responseResult.msg)
                }
            }
        }
    }

    @JvmOverloads
    fun verify(
        context: FragmentActivity,
        scene: Int?,
        verifyType: Int?,
        traceId: String?,
        extra: VerifyExtra? = null
    ): Flowable<VerifyResult>? {
        // Returns null, not an empty flow, while another verification runs. The flag is cleared
        // when that flow emits or completes, and for type 1 also when it fails or is cancelled.
        if (verifying) {
            return null
        }
        // The flag is set at call time. So it is cleared only through the operators attached to
        // the returned flow.
        verifying = true
        Logger2.log(
            "VerifyService",
            "verify, scene: $scene, verifyType: $verifyType, traceId: $traceId, ext:$extra"
        )
        // Every type other than 1, null included, goes through VerifyEmitter.
        // subscribeOn(mainThread) makes its subscribe, which starts activities and dialogs, run on
        // the main thread. LATEST keeps only the newest result when downstream is slow.
        return if (verifyType != 1) {
            Flowable.create(
                VerifyEmitter(scene, verifyType, context, traceId, extra),
                BackpressureStrategy.LATEST
            ).doOnNext(ResetFlagResultConsumer).doOnComplete(ResetFlagCompleteAction)
                .subscribeOn(AndroidSchedulers.mainThread())
        } else {
            // Type 1 clears the flag after each item is delivered downstream, and also on
            // completion, error and cancellation.
            FaceVerifier2.createVerifyFlow(context, scene, traceId, extra)
                .doAfterNext(ResetFlagConsumer)
                .doOnComplete(ResetFlagAction)
                .doOnError { verifying = false }
                .doOnCancel(ResetFlagAction)
        }
    }

    class VerifyEmitter(
        val scene: Int?,
        val verifyType: Int?,
        val activity: FragmentActivity,
        val traceId: String?,
        val extra: VerifyExtra?
    ) : FlowableOnSubscribe<VerifyResult> {
        override fun subscribe(emitter: FlowableEmitter<VerifyResult>) {
            // Overwrites any earlier emitter, so only the latest subscription receives emitResult.
            verifyEmitter = emitter
            try {
                // A null scene becomes an empty string before it reaches the repositories.
                val scene = scene?.toString() ?: ""
                when (verifyType) {
                    101 -> {//接码
                        verifyBySms(traceId ?: "", scene, activity)
                    }
                    102, 103 -> {
                        // verifyType is non-null here (102 or 103) and is passed on as initType.
                        verifyByFaceDetect(extra, traceId, scene, verifyType, activity)
                    }
                    // All five slider codes share one path. The code itself is forwarded so
                    // SlideActivity can tell them apart.
                    100, 104, 106, 105, 107 -> {//滑块
                        verifySlide(
                            activity,
                            traceId,
                            scene,
                            verifyType.toString(),
                            extra?.smAppid,
                            extra?.smOgranization
                        )
                    }
                    else -> {
                        // Unknown or null types finish at once with a failure, which also clears
                        // the flag and the emitter.
                        emitResult(VerifyResult(false, -1))
                    }
                }
            } catch (e: Exception) {
                // An exception thrown while starting any path also ends the flow with a -1 failure
                // rather than an error signal.
                emitResult(VerifyResult(false, -1))
            }
        }
    }

    /**
     * Takes a nullable item and is used by the type 1 flow through doAfterNext.
     */
    object ResetFlagConsumer : Consumer<VerifyResult> {
        override fun accept(t: VerifyResult?) {
            verifying = false
        }
    }

    /**
     * Clears only the flag. The type 1 flow uses it for both completion and cancellation.
     */
    object ResetFlagAction : Action {
        override fun run() {
            verifying = false
        }
    }

    /**
     * Takes a non-null item and is used by non-type-1 flows through doOnNext, before the result
     * reaches the subscriber.
     */
    object ResetFlagResultConsumer : Consumer<VerifyResult> {
        override fun accept(t: VerifyResult) {
            verifying = false
        }
    }

    /**
     * The only place that clears verifyEmitter. It runs when a non-type-1 flow completes, for
     * example right after emitResult.
     */
    object ResetFlagCompleteAction : Action {
        override fun run() {
            verifying = false
            verifyEmitter = null
        }

    }
}
