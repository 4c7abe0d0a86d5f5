/*
 * Serves H5 audio requests: recording through a lazily created handler, recording through the
 * container monitor, and checking, requesting and reporting the record-audio permission. Every
 * request needs a monitor and is answered -10001 without one. Most responses are sent through the
 * stored bridge context, some from asynchronous callbacks. The recording handler stays alive
 * across events until the destroy action releases it.
 */
package com.velvatra.android.h5container.plugin.audio

import android.Manifest
import android.content.pm.PackageManager
import com.alibaba.fastjson.JSONObject
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.h5container.core.H5Event
import com.velvatra.android.h5container.web.ResponseData
import app.webview.H5Container
import app.webview2.TagCollector
import app.audio.AudioPluginHandler
import h5.factory.AlriLix
import app.h5bridge.H5BridgeBase
import permission2.PermissionRequester
import androidx.core.content.ContextCompat

class AudioPlugin : AlriLix() {
    /**
     * Created on the first record-service call and reused until the destroy action clears it.
     */
    private var recordAudioBiz: AudioPluginHandler? = null
    /**
     * Overwritten on every handleEvent, so callbacks from earlier requests respond through the
     * context of the most recent call.
     */
    private var h5BridgeContext: H5BridgeBase? = null
    private var h5Event: H5Event? =  null

    override fun handleEvent(bridgeContext: H5BridgeBase, h5Event: H5Event) {
        AppMethodBeat.i(10274);
        this.h5BridgeContext = bridgeContext
        this.h5Event = h5Event
        // This check covers all actions, including the permission checks, which do not use the
        // monitor.
        val monitor = H5Container.getMonitor()
        if (monitor == null) {
            bridgeContext.respond(
                h5Event, ResponseData(
                    -10001,
                    "",
                    null
                )
            )
            AppMethodBeat.o(10274);
            return
        }
        val action = h5Event.action
        if (action != null) {
            when(action) {
                ACTION_RECORD_SERVICE -> {
                    // This is null only when params is null, in which case the branch sends
                    // nothing.
                    val action = h5Event.params?.getIntValue("action")
                    val businessType = h5Event.params?.getIntValue("businessType") ?: 0
                    if (action != null) {
                        if (recordAudioBiz == null) {
                            recordAudioBiz = AudioPluginHandler(h5Context.getActivity())
                        }
                        // The listener is replaced on every record-service call, so results go to
                        // the event from the latest call.
                        recordAudioBiz?.setResultListener { s, url ->
                            run {
                                AppMethodBeat.i(10263);
                                val data: MutableMap<String, Any?> = JSONObject()
                                data["key"] = s
                                data["url"] = url
                                val response = ResponseData(
                                    0,
                                    "",
                                    data
                                )
                                h5BridgeContext?.respond(h5Event, response)
                                AppMethodBeat.o(10263);
                            }
                        }
                        recordAudioBiz?.setBizType(businessType)
                        val call = JSONObject()
                        // The requested action goes to the handler under the key "actionType",
                        // together with the business type set just before, which defaults to 0
                        // when params is null.
                        call["actionType"] = action
                        recordAudioBiz?.handleAction(call)
                    }
                }

                ACTION_CHECK_RECORD_GRANTED -> {
                    // This only checks the current grant state and never prompts;
                    // ACTION_ACQUIRE_RECORD_AUTH is the one that asks.
                    val granted = ContextCompat.checkSelfPermission(
                        h5Context.getActivity(),
                        Manifest.permission.RECORD_AUDIO
                    ) == PackageManager.PERMISSION_GRANTED

                    val data: MutableMap<String, Any?> = JSONObject()
                    // A granted permission gives {"recordAudio":1}, and a denied one gives
                    // {"recordAudio":0}.
                    data["recordAudio"] = if (granted) 1 else 0
                    val response = ResponseData(
                        0,
                        "",
                        data
                    )
                    h5BridgeContext?.respond(h5Event, response)
                }

                ACTION_CHECK_MODE -> {
                    var isRunningInZegoRoom = H5Container.getMonitor()?.getCount(bridgeContext)
                    val data: MutableMap<String, Any?> = JSONObject()
                    // Carries whatever getCount returns for this bridge context, or null if the
                    // monitor is gone by now.
                    data["result"] = isRunningInZegoRoom
                    val response = ResponseData(
                        0,
                        "",
                        data
                    )
                    h5BridgeContext?.respond(h5Event, response)
                }

                ACTION_ACQUIRE_RECORD_AUTH -> {
                    // The answer arrives only in the callback, with 1 when every requested
                    // permission was granted and 0 otherwise.
                    PermissionRequester.requestRecordAudio(
                        h5Context.getActivity(), "h5"
                    ) { isAllGranted ->
                        run {
                            AppMethodBeat.i(10269);
                            val data: MutableMap<String, Any?> = JSONObject()
                            data["recordAudio"] = if (isAllGranted) 1 else 0
                            val response = ResponseData(0, "", data)
                            h5BridgeContext?.respond(h5Event, response)
                            AppMethodBeat.o(10269);
                        }
                    }
                }

                ACTION_SIMPLE_RECORD -> {
                    val maxTime = h5Event.params?.getIntValue("maxTime")
                    if (maxTime != null) {
                        // maxTime is passed through unchanged; the response carries the key and
                        // url reported by the monitor's callback.
                        H5Container.getMonitor()?.runWithCallback(bridgeContext, maxTime) { s: String, url: String ->
                            run {
                                AppMethodBeat.i(10265);
                                val data: MutableMap<String, Any?> = JSONObject()
                                data["key"] = s
                                data["url"] = url
                                val response = ResponseData(
                                    0,
                                    "",
                                    data
                                )
                                h5BridgeContext?.respond(h5Event, response)
                                AppMethodBeat.o(10265);
                            }
                        }
                    }
                }

                ACTION_AUDIO_RESOURCE_DESTORY -> {
                    // Clearing the field makes the next record-service call build a fresh handler.
                    // No response is sent for this action.
                    recordAudioBiz?.release()
                    recordAudioBiz = null
                }
            }
        }
        AppMethodBeat.o(10274);
    }

    override fun onPrepare(h5EventFilter: TagCollector) {
        AppMethodBeat.i(10275);
        // These six names match the branches of handleEvent; an action that is not registered here
        // is never matched below.
        h5EventFilter.addTag(ACTION_RECORD_SERVICE)
        h5EventFilter.addTag(ACTION_SIMPLE_RECORD)
        h5EventFilter.addTag(ACTION_CHECK_MODE)
        h5EventFilter.addTag(ACTION_CHECK_RECORD_GRANTED)
        h5EventFilter.addTag(ACTION_ACQUIRE_RECORD_AUTH)
        h5EventFilter.addTag(ACTION_AUDIO_RESOURCE_DESTORY)
        AppMethodBeat.o(10275);
    }

    companion object {
        const val ACTION_RECORD_SERVICE = "audio_recordService"
        const val ACTION_SIMPLE_RECORD = "audio_simpleRecord"
        const val ACTION_CHECK_MODE = "audio_checkMode"
        const val ACTION_CHECK_RECORD_GRANTED = "audio_checkRecordGranted"
        const val ACTION_ACQUIRE_RECORD_AUTH = "audio_acquireRecordAuth"
        const val ACTION_AUDIO_RESOURCE_DESTORY = "audio_destory"
    }
}
