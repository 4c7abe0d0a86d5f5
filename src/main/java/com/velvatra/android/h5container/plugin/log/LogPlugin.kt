/*
 * Bridges three page actions to native logging: tracking events go to YppTracker, log lines are
 * written through LoganManager, and upload requests go to LoganManager.upload. onPrepare registers
 * the three action tags so that handleEvent receives those actions. handleEvent then picks a
 * branch by action and answers each with an empty success response (code 0).
 */
package com.velvatra.android.h5container.plugin.log

import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.velvatra.android.h5container.core.H5Event
import com.velvatra.android.h5container.web.ResponseData
import app.h5bridge.H5BridgeBase
import app.webview2.TagCollector
import h5.factory.AlriLix
import tracker.YppTracker
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import logan.LoganManager
import logan.LoganUploadItem

/**
 * 日志插件，提供打点及日志上报功能
 */
class LogPlugin: AlriLix() {

    companion object {
        /**
         * 埋点上报
         */
        const val ACTION_TRACK_EVENT = "log_trackEvent"

        /**
         * Logan 日志保存
         */
        const val ACTION_LOGAN = "log_logan"

        /**
         * Logan 日志上传
         */
        const val ACTION_LOGAN_UPLOAD = "log_logan_upload"
    }

    /**
     * Each tag added here needs a matching branch in handleEvent; an action registered without a
     * branch would reach handleEvent and get no response.
     */
    override fun onPrepare(h5EventFilter: TagCollector) {
        h5EventFilter.addTag(ACTION_TRACK_EVENT)
        h5EventFilter.addTag(ACTION_LOGAN)
        h5EventFilter.addTag(ACTION_LOGAN_UPLOAD)
    }

    override fun handleEvent(bridgeContext: H5BridgeBase, h5Event: H5Event) {
        when(h5Event.action) {
            ACTION_TRACK_EVENT -> {
                val params = h5Event.params ?: JSONObject()
                // getIntValue yields 0 when uploadMode is absent, so only an explicit 1 makes
                // trackEvent receive true; 0, 2 or any other value gives false.
                val uploadMode = params.getIntValue("uploadMode")

                val dataObject = params.getJSONObject("data")
                // 埋点异常被忽略，页面始终会收到回调
                try {
                    // Only string-valued fields of data reach the tracker, as filterJson below
                    // keeps nothing else.
                    YppTracker.trackEvent(filterJson(dataObject), uploadMode == 1)
                } catch (e: Exception) {
                } catch (e: Error) {
                } finally {
                    val data = JSONObject()
                    val response = ResponseData(0, null, data)
                    bridgeContext.respond(h5Event, response)
                }
            }
            ACTION_LOGAN -> {
                val params = h5Event.params ?: JSONObject()
                // A missing type reads as 0 and a missing log as null, and both are passed to
                // LoganManager.write unchanged.
                val logType = params.getIntValue("type")
                LoganManager.write(params.getString("log"), logType)
                val data = JSONObject()
                val response = ResponseData(0, null, data)
                bridgeContext.respond(h5Event, response)
            }
            ACTION_LOGAN_UPLOAD -> {
                val traceId = h5Event?.params?.getString("traceId")
                val monitorTime = h5Event?.params?.getString("monitorTime")
                // A non-empty monitorTime is used as the upload date exactly as given. A null or
                // empty one falls back to today's date as yyyy-MM-dd in the device's default time
                // zone. Either way a single item carrying traceId, which may be null, is uploaded.
                if (!TextUtils.isEmpty(monitorTime)) {
                    val uploadItems = ArrayList<LoganUploadItem>()
                    val item = LoganUploadItem()
                    item.date = monitorTime
                    item.traceId = traceId
                    uploadItems.add(item)
                    LoganManager.upload(uploadItems)
                } else {
                    val sdf = SimpleDateFormat("yyyy-MM-dd")
                    var date: String ? = null
                    try {
                        date = sdf.format(Date())
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                    val uploadItems = ArrayList<LoganUploadItem>()
                    val item = LoganUploadItem()
                    item.date = date
                    item.traceId = traceId
                    uploadItems.add(item)
                    LoganManager.upload(uploadItems)
                }
                // Sent after upload returns, for both date branches.
                bridgeContext.respond(h5Event, ResponseData(0, null, JSONObject()))
            }
        }
    }

    /**
     * Copies only entries whose values are Strings, so numbers, booleans, nested objects and nulls
     * are dropped; for example {"page":"home","count":3} becomes {"page":"home"}. A null
     * dataObject, as from a request without data, yields an empty map.
     */
    private fun filterJson(dataObject: JSONObject?) : Map<String,String> {
        val result = HashMap<String, String>()
        dataObject ?: return result
        dataObject.innerMap.keys.forEach { key ->
            val value = dataObject[key]
            if (value is String) {
                result[key] = dataObject.getString(key)
            }
        }

        return result
    }

}
