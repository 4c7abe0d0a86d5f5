/*
 * Exposes a native date picker and a single-choice list picker to web pages. onPrepare registers
 * the two action names, and handleEvent routes each matching event to the picker for it. Each
 * picker is a dialog on the bridge's activity, and its listener replies to the same event with a
 * JSONObject holding one key. No reply is sent until the user selects, or ever if the bridge
 * context is null.
 */
package com.velvatra.android.h5container.plugin

import android.text.TextUtils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.velvatra.android.h5container.core.H5Event
import com.velvatra.android.h5container.dialog.DatePickerDialog
import com.velvatra.android.h5container.dialog.SinglePickerDialog
import com.velvatra.android.h5container.web.ResponseData

import app.webview2.TagCollector

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import h5.factory.AlriLix

import app.h5bridge.H5BridgeBase

/**
 * 日期选择插件
 */
class DatePickerPlugin : AlriLix() {

    /**
     * The action names are what the page sends; the result keys name the single field in each
     * reply.
     */
    companion object {
        const val DATE_PICKER_ACTION = "ui_showDatePicker"

        const val RESULT_PARAMS_KEY = "selectedDate"

        const val CUSTOM_SINGLE_PICKER_ACTION = "ui_showCustomSinglePicker"

        const val SINGLE_RESULT_PARAMS_KEY = "selectedValue"
    }

    override fun onPrepare(h5EventFilter: TagCollector) {
        h5EventFilter.addTag(DATE_PICKER_ACTION)
        h5EventFilter.addTag(CUSTOM_SINGLE_PICKER_ACTION)
    }

    override fun handleEvent(bridgeContext: H5BridgeBase?, h5Event: H5Event?) {
        // A null event or any other action is ignored.
        when (h5Event?.action) {
            DATE_PICKER_ACTION -> showDatePicker(h5Event, bridgeContext)
            CUSTOM_SINGLE_PICKER_ACTION -> showSingleDataPicker(h5Event, bridgeContext)
        }
    }

    private fun showDatePicker(h5Event: H5Event, bridgeContext: H5BridgeBase?) {
        // Falls back to today's date when no usable date is passed
        val dialog = DatePickerDialog.newInstance(h5Event.params?.let { it["date"].toString() }.run {
            // The fallback date uses the four-digit year, month and day pattern in the default
            // locale.
            if (TextUtils.isEmpty(this) || "null" == this) SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()) else this
        })
        dialog.setOnDateSelectListener(object : DatePickerDialog.OnDateSelectListener {
            override fun onDateSelected(selectedDate: String?) {
                val kvMap = JSONObject()
                kvMap[RESULT_PARAMS_KEY] = selectedDate
                val responseData = ResponseData(0, null, kvMap)
                bridgeContext?.respond(h5Event, responseData)
            }
        })
        dialog.showDialog(bridgeContext?.activity?.supportFragmentManager)
    }

    private fun showSingleDataPicker(h5Event: H5Event, bridgeContext: H5BridgeBase?) {
        val params = h5Event.params
        // Without params, without an items entry, or when items is not a JSON array, no dialog is
        // shown and no reply is sent.
        if (null != params) {
            val items = params["items"]
            if (null != items) {
                if (items is JSONArray) {
                    // The array is turned back into JSON text and reparsed with String as the
                    // element type, so the dialog gets a list of strings.
                    val dialog = SinglePickerDialog.newInstance(JSON.parseArray(items.toJSONString(), String::class.java) as ArrayList<String>)
                    dialog.setOnItemSelectListener(object : SinglePickerDialog.OnItemSelectListener {
                        override fun onItemSelected(selectedValue: String?) {
                            val kvMap = JSONObject()
                            kvMap[SINGLE_RESULT_PARAMS_KEY] = selectedValue
                            val responseData = ResponseData(0, null, kvMap)
                            bridgeContext?.respond(h5Event, responseData)
                        }
                    })
                    val fragmentManager = bridgeContext?.activity?.supportFragmentManager
                    dialog.showDialog(fragmentManager)
                }
            }
        }
    }
}
