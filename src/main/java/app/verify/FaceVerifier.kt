/*
 * Wraps a face verification SDK in an RxJava stream. The object's init block installs the SDK with
 * the application context the first time the object is used, so it always runs before
 * getDeviceMetaInfo or verify. verify returns a lazy Flowable, and each subscription starts a new
 * verification on the given activity. The callback turns the SDK response into one VerifyResult
 * and then completes the stream. Each method is wrapped in a pair of AppMethodBeat.i and
 * AppMethodBeat.o calls that share the same numeric id.
 */
package app.verify

import androidx.fragment.app.FragmentActivity
import com.aliyun.aliyunface.api.ZIMCallback
import com.aliyun.aliyunface.api.ZIMFacade
import com.aliyun.aliyunface.api.ZIMFacadeBuilder
import com.aliyun.aliyunface.api.ZIMResponse
import com.bx.calmelor.trace.core.AppMethodBeat
import com.elralix.verification.VerifyResult
import com.velvatra.environment.EnvironmentService
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import logging.Logger2

object FaceVerifier {
    /**
     * Kotlin runs an object's init block once, when the object is first accessed, so the install
     * call needs no separate setup step.
     */
    init {
        AppMethodBeat.i(910);
        ZIMFacade.install(EnvironmentService.getInstance().getContext())
        AppMethodBeat.o(910);
    }

    fun getDeviceMetaInfo() : String {
        AppMethodBeat.i(906);
        val meta = ZIMFacade.getMetaInfos(EnvironmentService.getInstance().getContext())
        AppMethodBeat.o(906);
        return meta;
    }


    /**
     * Nothing starts until someone subscribes, and each subscriber starts its own verification.
     * LATEST backpressure keeps only the newest undelivered result.
     */
    fun verify(activity : FragmentActivity, certifyId : String, useVideo : Int?) : Flowable<VerifyResult> {
        AppMethodBeat.i(908);
        val result = Flowable.create(VerifySubscriber(useVideo, activity, certifyId), BackpressureStrategy.LATEST)
        AppMethodBeat.o(908);
        return result;
    }

    class VerifySubscriber(
        private val useVideo: Int?,
        private val activity: FragmentActivity,
        private val certifyId: String
    ) : FlowableOnSubscribe<VerifyResult> {
        // 实现 FlowableOnSubscribe 接口，作为刷脸请求发起点
        override fun subscribe(emitter : FlowableEmitter<VerifyResult>) {
            AppMethodBeat.i(901);
            val params = HashMap<String, String>()
            // Only the value 1 turns on video recording; null or any other value leaves the params
            // map empty.
            if (useVideo == 1) {
                params.put("ext_params_key_use_video", "true") // 设置为true，开启录像功能
            }
            // The callback holds the emitter, so the SDK's response is what pushes the result into
            // the stream.
            ZIMFacadeBuilder.create(activity).verify(certifyId, true, params, VerifyCallback(emitter))
            AppMethodBeat.o(901);
        }

        class VerifyCallback(private val emitter : FlowableEmitter<VerifyResult>) : ZIMCallback {
            override fun response(response : ZIMResponse?) : Boolean {
                AppMethodBeat.i(900);
                // Only code 1000 counts as success. A null response or any other code is reported
                // as VerifyResult(false, -1000), so the SDK's own code is kept only in the log.
                if (response != null && response.code == 1000) {
                    Logger2.e(
                        "AliYun",
                        "verify success, code: " + response.code
                                + " reason: " + response.reason
                                + " msg: " + response.msg
                                + " deviceToken: " + response.deviceToken
                                + " videoFilePath: " + response.videoFilePath
                    )
                    emitter.onNext(VerifyResult(true))
                } else {
                    Logger2.e(
                        "AliYun",
                        "verify failed, code: " + response?.code
                                + " reason: " + response?.reason
                                + " msg: " + response?.msg
                                + " deviceToken: " + response?.deviceToken
                                + " videoFilePath: " + response?.videoFilePath
                    )
                    emitter.onNext(VerifyResult(false, -1000))
                }
                // Completion follows either branch, so a subscriber gets one result and then a
                // terminal event.
                emitter.onComplete()
                AppMethodBeat.o(900);
                return true
            }
        }
    }
}
