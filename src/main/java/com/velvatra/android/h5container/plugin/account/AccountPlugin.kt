/*
 * Serves H5 account requests through the container's JS bridge and the account service.
 * handleEvent first requires a bridge and answers -10001 without one. It then dispatches on the
 * action name: social bind and unbind answer later from bridge callbacks, while the bind list and
 * user info answer at once. onPrepare registers the same four action names that handleEvent
 * matches. For user info, toMap and toList convert the org.json profile into plain maps and lists
 * before it is wrapped in a fastjson object.
 */
package com.velvatra.android.h5container.plugin.account

import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.accountservice.AccountService
import com.velvatra.android.h5container.core.H5Event
import com.velvatra.android.h5container.web.ResponseData
import app.webview.H5Container
import app.webview2.TagCollector
import h5.factory.AlriLix
import app.h5bridge.H5BridgeBase
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AccountPlugin : AlriLix() {
    @Throws(JSONException::class)
    private fun toList(array: JSONArray): List<Any> {
        AppMethodBeat.i(10182);
        val list: MutableList<Any> = ArrayList()
        for (i in 0 until array.length()) {
            var value = array[i]
            if (value is JSONArray) {
                value = toList(value)
            }
            if (value is JSONObject) {
                value = toMap(value)
            }
            list.add(value)
        }
        AppMethodBeat.o(10182);
        return list
    }

    @Throws(JSONException::class)
    private fun toMap(jsonObject: JSONObject): Map<String, Any> {
        AppMethodBeat.i(10181);
        val map: MutableMap<String, Any> = HashMap()
        val keysItr = jsonObject.keys()
        while (keysItr.hasNext()) {
            val key = keysItr.next()
            var value = jsonObject[key]
            if (value is JSONArray) {
                value = toList(value)
            } else if (value is JSONObject) {
                value = toMap(value)
            }
            map[key] = value
        }
        AppMethodBeat.o(10181);
        return map
    }

    override fun handleEvent(bridgeContext: H5BridgeBase, h5Event: H5Event) {
        AppMethodBeat.i(10180);
        val bridge = H5Container.getJsBridge()
        // Without a bridge, every action, including user info which does not use the bridge, is
        // answered with -10001 and no data.
        if (bridge == null) {
            bridgeContext.respond(
                h5Event, ResponseData(
                    -10001,
                    "",
                    null
                )
            )
            AppMethodBeat.o(10180);
            return
        }
        val action = h5Event.action
        if (action != null) {
            when(action) {
                ACTION_BIND_SOCIAL -> {
                    val bridge = H5Container.getJsBridge()
                    if (bridge != null) {
                        // The platform comes from the nullable chain's toString, so a missing
                        // params object or platform value is sent as the text "null". The answer
                        // is sent only when the callback fires, with code 0 and the callback's
                        // data.
                        bridge.sendRequest(
                            bridgeContext,
                            h5Event.params?.getString("platform").toString()
                        ) { data ->
                            run {
                                AppMethodBeat.i(10175);
                                bridgeContext.respond(h5Event,
                                    ResponseData(0,"", data))
                                AppMethodBeat.o(10175);
                            }
                        }
                    }

                }

                // The platform name is registered as a handler name, and the response is sent from
                // that handler's callback rather than here.
                ACTION_UNBIND_SOCIAL -> {
                    val bridge = H5Container.getJsBridge()
                    if (bridge != null) {
                        bridge.registerHandler(
                            h5Event.params?.getString("platform").toString()
                        ) { data ->
                            run {
                                AppMethodBeat.i(10177);
                                bridgeContext.respond(h5Event,
                                    ResponseData(0,"", data))
                                AppMethodBeat.o(10177);
                            }
                        }
                    }
                }

                // Answers at once with code 0, even when getData returns null.
                ACTION_GET_SOCIAL_BIND_LIST -> {
                    val bridge = H5Container.getJsBridge()
                    val data = bridge?.getData()
                    bridgeContext.respond(h5Event, ResponseData(0
                        ,"", data))
                }

                ACTION_ACCOUNT_USERINFO -> {
                    val service = AccountService.getInstance()
                    // A logged-out user gets code -1 with no data.
                    if (service.isLogin) {
                        val profile =
                            service.findService(
                                org.json.JSONObject::class.java
                            )
                        val token: String = service.getToken()
                        // Uses "nickname" when that key exists and falls back to "username"
                        // otherwise. For {"username":"ann"}, nickName is "ann", and org.json's get
                        // throws JSONException if neither key exists.
                        val nickName = if (profile.has("nickname")) profile["nickname"] else profile["username"]
                        // put replaces any existing accessToken or nickName entry in the profile.
                        profile.put("accessToken", token)
                        profile.put("nickName", nickName)
                        // The converted maps and lists let the fastjson object hold plain nested
                        // values instead of org.json objects.
                        val result = toMap(profile)
                        val jResult = com.alibaba.fastjson.JSONObject(result)
                        bridgeContext.respond(
                            h5Event, ResponseData(
                                0,
                                "",
                                jResult
                            )
                        )
                    } else {
                        bridgeContext.respond(
                            h5Event, ResponseData(
                                -1,
                                "",
                                null
                            )
                        )
                    }
                }
            }
        }
        // The early return above records its own exit. An action that matches no branch reaches
        // this point without any response being sent.
        AppMethodBeat.o(10180);
    }

    override fun onPrepare(h5EventFilter: TagCollector) {
        AppMethodBeat.i(10183);
        h5EventFilter.addTag(ACTION_GET_SOCIAL_BIND_LIST)
        h5EventFilter.addTag(ACTION_BIND_SOCIAL)
        h5EventFilter.addTag(ACTION_UNBIND_SOCIAL)
        h5EventFilter.addTag(ACTION_ACCOUNT_USERINFO)
        AppMethodBeat.o(10183);
    }

    /**
     * handleEvent matches these names and onPrepare registers them, so a new action needs an entry
     * in both places.
     */
    companion object {
        const val ACTION_GET_SOCIAL_BIND_LIST = "account_getSocialBindList"
        const val ACTION_BIND_SOCIAL = "account_bindSocial"
        const val ACTION_UNBIND_SOCIAL = "account_unbindSocial"
        const val ACTION_ACCOUNT_USERINFO = "account_userInfo"
    }
}
