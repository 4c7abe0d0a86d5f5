/*
 * Handles three identity-check actions coming from an H5 page: ID-card OCR, video verification and
 * identity verification. onPrepare registers the three action strings, and handleEvent picks a
 * branch by the event's action and starts an asynchronous service call. Each result handler first
 * checks the page's activity and drops the result if the activity is null or finishing. Otherwise
 * it hands the result to the container's verify callback, when one is set, and then replies to the
 * page with respondWithData. The class keeps no fields, so every request's bridge context and
 * event live only in the closures of its own handler.
 */
package com.velvatra.android.h5container.plugin.verification

import logger.Logger2
import app.ocr.OcrRepository
import app.h5bridge.H5BridgeBase
import observer.BaseObserver
import app.util8.VerifyService
import app.webview.H5Container
import app.webview2.TagCollector
import com.bx.calmelor.trace.core.AppMethodBeat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elralix.verification.VerifyExtra
import com.elralix.verification.VerifyResult
import com.elralix.verification.ocr.OcrResult
import com.elralix.verification.video.UploadResult
import com.elralix.verification.video.VideoParam
import com.velvatra.android.h5container.core.H5Event
import h5.factory.AlriLix
import video.verify.VideoVerifyService

class VerificationPlugin : AlriLix() {
    /**
     * An action that matches none of the three constants gets no reply. Every early return calls
     * AppMethodBeat.o with the same number its i call used, so the pairs stay balanced.
     */
    override fun handleEvent(bridgeContext: H5BridgeBase, h5Event: H5Event) {
        AppMethodBeat.i(10774)
        when (h5Event.action) {
            ACTION_OPEN_ID_OCR -> {
                OcrRepository.scanOcr(bridgeContext.host.activity)
                        .subscribe(object : BaseObserver<OcrResult>() {
                            override fun onComplete() {

                            }

                            override fun onNext(t: OcrResult?) {
                                AppMethodBeat.i(10745)
                                // The result may arrive after the page has closed. In that case
                                // the page gets no reply and the verify callback is not told.
                                if (h5Context.activity == null || h5Context.activity.isFinishing) {
                                    AppMethodBeat.o(10745)
                                    return
                                }
                                // The container callback runs before the page reply. The safe call
                                // skips it when no callback is set.
                                H5Container.getVerifyCallback()?.onOcrResult(bridgeContext, t)
                                try {
                                    bridgeContext.respondWithData(h5Event, t)
                                } catch (e: Throwable) {
                                    bridgeContext.respondWithData(h5Event, t)
                                }
                                AppMethodBeat.o(10745)
                            }

                            override fun onError(t: Throwable?) {

                            }

                        })
            }
            ACTION_VIDEO_VERIFY -> {
                // If params is null or the conversion throws, videoParam is null and the branch
                // returns without starting the service or replying.
                val videoParam: VideoParam? = try {
                    val param = h5Event.params?.toJavaObject(VideoParam::class.java)
                    Logger2.info("VideoVerify", "Start video verify videoParam: $param")
                    param
                } catch (e: Exception) {
                    Logger2.error("VideoVerify", "Start video verify: null")
                    null
                }
                videoParam ?: run {
                    AppMethodBeat.o(10774)
                    return
                }
                val activity = bridgeContext.host.activity
                VideoVerifyService.start(activity, videoParam) { result: UploadResult ->
                    AppMethodBeat.i(10772)
                    if (h5Context.activity == null || h5Context.activity.isFinishing) {
                        AppMethodBeat.o(10772)
                        return@start
                    }
                    // Only an upload result with a non-blank videoKey reaches the callback and the
                    // page. A null or blank key ends the request with no reply.
                    if (!result.videoKey.isNullOrBlank()) {
                        H5Container.getVerifyCallback()?.onUploadResult(bridgeContext, result)
                        try {
                            bridgeContext.respondWithData(h5Event, result)
                        } catch (e: Throwable) {
                            bridgeContext.respondWithData(h5Event, result)
                        }
                    }
                    AppMethodBeat.o(10772)
                }
            }
            ACTION_VERIFY_ID -> {
                // getInteger yields Int?, so a missing scene or verifyType is passed to the
                // service as null.
                val scene: Int? = h5Event.params?.getInteger("scene")
                val verifyType: Int? = h5Event.params?.getInteger("verifyType")
                val paramsJsonStr: String? = h5Event.params?.getString("extra")
                var verifyExtra: VerifyExtra? = null
                var verifyExtraJson: Map<String, String>? = null
                // The same "extra" string is parsed twice: once as VerifyExtra and once as a flat
                // string map. Gson returns null for null input, so a missing "extra" leaves both
                // values null. A parse that throws leaves null in that value and in every value
                // not yet parsed.
                try {
                    verifyExtra = Gson().fromJson(paramsJsonStr, VerifyExtra::class.java)
                    verifyExtraJson = Gson().fromJson(paramsJsonStr, object : TypeToken<Map<String, String>>() {

                    }.type)
                } catch (e: Exception) {
                }
                val traceId: String? = verifyExtra?.traceId
                // The parsed map replaces extra. If the map parse failed, this sets extra to null.
                verifyExtra?.extra = verifyExtraJson
                // verify returns a nullable observable; when it is null nothing subscribes and the
                // page gets no reply.
                VerifyService.verify(bridgeContext.host.activity, scene, verifyType, traceId, verifyExtra)
                        ?.subscribe(object : BaseObserver<VerifyResult>() {
                            override fun onComplete() {

                            }

                            override fun onNext(t: VerifyResult?) {
                                AppMethodBeat.i(10764)
                                if (h5Context.activity == null || h5Context.activity.isFinishing) {
                                    AppMethodBeat.o(10764)
                                    return
                                }
                                H5Container.getVerifyCallback()?.onVerifyResult(bridgeContext, t)
                                try {
                                    bridgeContext.respondWithData(h5Event, t)
                                } catch (e: Throwable) {
                                    bridgeContext.respondWithData(h5Event, t)
                                }
                                AppMethodBeat.o(10764)
                            }

                            override fun onError(e: Throwable?) {
                            }

                        })
            }

        }
        AppMethodBeat.o(10774)
    }

    /**
     * Only the actions added here are handled by handleEvent.
     */
    override fun onPrepare(h5EventFilter: TagCollector) {
        AppMethodBeat.i(10775)
        h5EventFilter.addTag(ACTION_OPEN_ID_OCR)
        h5EventFilter.addTag(ACTION_VERIFY_ID)
        h5EventFilter.addTag(ACTION_VIDEO_VERIFY)
        AppMethodBeat.o(10775)
    }

    companion object {
        /**
         * These strings must match the action names the page sends.
         */
        const val ACTION_OPEN_ID_OCR = "app_openIdentityOCR"
        const val ACTION_VERIFY_ID = "app_verifyIdentity"
        const val ACTION_VIDEO_VERIFY = "app_videoVerifyIdentity"
    }
}
