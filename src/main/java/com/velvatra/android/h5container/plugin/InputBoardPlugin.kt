/*
 * Routes bridge actions from the page to calls on H5Container's resource factory and sends results
 * back to the page. onPrepare registers six action tags, and handleEvent sends each of those six
 * actions to a private handler and ignores any other action. Handlers that answer the caller
 * respond with code 0 and a JSON object holding a success flag. The uploadFile callbacks instead
 * push strings to the page as JavaScript event commands through onEvent and toJsLiteral.
 * onInitialize adds a listener that forwards activity results for the three REQUEST_CODE_INPUT
 * constants to the factory.
 */
package com.velvatra.android.h5container.plugin

import android.content.Intent
import android.util.Log
import h5.factory.AlriLix
import app.h5bridge.H5BridgeBase
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.h5container.core.H5Event
import com.velvatra.android.h5container.web.ResponseData
import app.webview.H5Container
import app.webview2.ActivityResultListener
import app.webview2.H5Page
import app.webview2.TagCollector
import app.util6.Logger2

class InputBoardPlugin : AlriLix() {
    private fun clearUnread(event: H5Event) {
        AppMethodBeat.i(10067)
        val accid = event.params?.getString("accId")
        // A missing params object, a missing key or an empty accId shows no toast.
        if (!accid.isNullOrEmpty()) {
            H5Container.getResourceFactory()?.showToast(accid)
        }
        AppMethodBeat.o(10067)
    }

    private fun closeInputBoard(event: H5Event, context: H5BridgeBase?) {
        AppMethodBeat.i(10071)
        // When the bridge or its host page is null, nothing is requested and the event never gets
        // a response; otherwise the response is sent from the permission callback, with success
        // set to that callback's Boolean.
        context?.host?.let { activity: H5Page ->
            H5Container.getResourceFactory()?.requestPermission(activity) { bool: Boolean
                ->
                val rs = JSONObject()
                rs["success"] = bool
                context?.respond(event, ResponseData(0, null, rs))
            }
        }
        AppMethodBeat.o(10071)
    }

    private fun destroyInputBoard(context: H5BridgeBase?) {
        AppMethodBeat.i(10072)
        // Passes the host page to the factory's onResume; does nothing when the bridge or its host
        // is null.
        context?.host?.let { activity: H5Page ->
            H5Container.getResourceFactory()?.onResume(activity)
        }
        AppMethodBeat.o(10072)
    }

    private fun onEvent(
        h5Context: H5Page?,
        type: String,
        params: String
    ) {
        AppMethodBeat.i(10073)
        // The type goes inside single quotes and params goes in as a JSON literal, so type
        // "event_native_sendMessage" with params {"a":1} yields a command ending in
        // onEvent('event_native_sendMessage', {"a":1});
        val command = String.format(JS_EVENT_COMMAND, type, toJsLiteral(params))
        // With no page the command is dropped silently; otherwise it is queued through the page's
        // post and handed to onTitleUpdate there.
        if (h5Context != null) {
            h5Context.post(Runnable {
                AppMethodBeat.i(10043)
                h5Context.onTitleUpdate(command)
                Log.i("H5BridgeContext", "sendToWeb onEvent:$command")
                AppMethodBeat.o(10043)
            })
        }
        AppMethodBeat.o(10073)
    }

    /**
     * Text that parses as JSON is serialized again as-is; text that fails to parse is serialized
     * as a quoted, escaped JSON string, so the command always receives a JS literal.
     */
    private fun toJsLiteral(params: String): String {
        return try {
            JSON.toJSONString(JSON.parse(params))
        } catch (e: Exception) {
            JSON.toJSONString(params)
        }
    }

    private fun onNewCustomerMsg() {
        AppMethodBeat.i(10063)
        H5Container.getResourceFactory()?.dismiss()
        AppMethodBeat.o(10063)
    }

    private fun showInputBoard(event: H5Event, c: H5BridgeBase?) {
        AppMethodBeat.i(10070)
        val text = event.params?.getString("text")
        // A missing key or params object gives false.
        val isPopUpKeyboard = event.params?.getBoolean("isPopUpKeyboard") ?: false
        // Three callbacks: the first responds to the event with the success flag; the second
        // forwards each height string as event_native_inputBoardHeight; the third forwards each
        // message as event_native_sendMessage. Nothing runs when the factory is null, while a null
        // host is still passed through.
        H5Container.getResourceFactory()
            ?.uploadFile(c?.host, text, isPopUpKeyboard, { bool: Boolean ->
                AppMethodBeat.i(10048)
                val rs = JSONObject()
                rs["success"] = bool
                val respond = c?.respond(event, ResponseData(0, null, rs))
                AppMethodBeat.o(10048)
                // The lambda's value is respond's result, or null when the bridge is null.
                respond
            }, { s: String ->
                AppMethodBeat.i(10050)
                onEvent(c?.host, "event_native_inputBoardHeight", s)
                AppMethodBeat.o(10050)
                Unit
            }, { msg: String ->
                AppMethodBeat.i(10054)
                onEvent(c?.host, "event_native_sendMessage", msg)
                AppMethodBeat.o(10054)
                Unit
            }
            )
        AppMethodBeat.o(10070)
    }

    private fun updateCustomerStatus(event: H5Event) {
        AppMethodBeat.i(10064)
        val status = event.params?.getString("status")
        // Only "0" and "1" are accepted, mapping to setVisible(false) and setVisible(true); any
        // other value, including null, is only logged.
        if (status == "0" || status == "1") {
            H5Container.getResourceFactory()?.setVisible(status == "1")
        } else {
            Logger2.log("H5BridgeContext", " updateCustomerStatus: invalid status:$status")
        }
        AppMethodBeat.o(10064)
    }

    override fun handleEvent(context: H5BridgeBase?, e: H5Event?) {
        AppMethodBeat.i(10059)
        val action = e?.action
        // Events with a null action are ignored.
        if (e != null && action != null) {
            when (action) {
                ACTION_NATIVE_CLEAR_UNREAD -> {
                    clearUnread(e)
                }
                ACTION_NATIVE_UPDATE_CUSTOMER_PAGE_STATUS -> {
                    updateCustomerStatus(e)
                }
                ACTION_NATIVE_SHOW_INPUTBOARD -> {
                    showInputBoard(e, context)
                }
                ACTION_NATIVE_CUSTOMER_NEW_MSG -> {
                    onNewCustomerMsg()
                }
                ACTION_NATIVE_CLOSE_INPUTBOARD -> {
                    closeInputBoard(e, context)
                }
                "page_destory" -> {
                    destroyInputBoard(context)
                }
                else -> {
                }
            }
        }
        AppMethodBeat.o(10059)
    }


    override fun onInitialize(h5Context: H5Page?) {
        AppMethodBeat.i(10058)
        super.onInitialize(h5Context)
        h5Context?.addActivityResultListener(object : ActivityResultListener {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                AppMethodBeat.i(10045)
                // Only the three input request codes reach the factory; both branches close the
                // 10045 trace bracket opened above.
                when (requestCode) {
                    REQUEST_CODE_INPUT_ALBUM, REQUEST_CODE_INPUT_TAKE_VIDEO, REQUEST_CODE_INPUT_VIDEO -> {
                        H5Container.getResourceFactory()
                            ?.onActivityResult(h5Context, requestCode, resultCode, data)
                        AppMethodBeat.o(10045)
                    }
                    else -> {
                        AppMethodBeat.o(10045)
                    }
                }
            }

        })
        AppMethodBeat.o(10058)
    }

    /**
     * Registers the same six actions that handleEvent dispatches.
     */
    override fun onPrepare(h5EventFilter: TagCollector?) {
        AppMethodBeat.i(10056)
        h5EventFilter?.addTag(ACTION_NATIVE_CLOSE_INPUTBOARD)
        h5EventFilter?.addTag(ACTION_NATIVE_SHOW_INPUTBOARD)
        h5EventFilter?.addTag(ACTION_NATIVE_CLEAR_UNREAD)
        h5EventFilter?.addTag(ACTION_NATIVE_UPDATE_CUSTOMER_PAGE_STATUS)
        h5EventFilter?.addTag(ACTION_NATIVE_CUSTOMER_NEW_MSG)
        h5EventFilter?.addTag("page_destory")
        AppMethodBeat.o(10056)
    }

    companion object {
        const val ACTION_NATIVE_SHOW_INPUTBOARD: String = "native_showInputBoard"
        const val ACTION_NATIVE_CLEAR_UNREAD: String = "native_clearUnread"
        const val ACTION_NATIVE_CUSTOMER_NEW_MSG: String = "native_onCustomerServiceNewMsg"
        const val ACTION_NATIVE_CLOSE_INPUTBOARD: String = "native_closeInputBoard"
        const val ACTION_NATIVE_UPDATE_CUSTOMER_PAGE_STATUS: String =
            "native_updateCustomerServicePageStatus"
        /**
         * The first %s is the event type, placed inside quotes; the second is the raw literal from
         * toJsLiteral. The && makes the call run only when the bridge object is truthy.
         */
        private var JS_EVENT_COMMAND: String =
            "javascript:_YPP_JS_BRIDGE_ && _YPP_JS_BRIDGE_.onEvent('%s', %s);"

        /**
         * Request codes matched by the activity-result listener in onInitialize.
         */
        const val REQUEST_CODE_INPUT_ALBUM = 3033
        const val REQUEST_CODE_INPUT_VIDEO = 3034
        const val REQUEST_CODE_INPUT_TAKE_VIDEO = 3035
    }
}
