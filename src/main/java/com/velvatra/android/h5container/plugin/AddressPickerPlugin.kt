/*
 * Answers the H5 action "ui_showAddressPicker" with the position of a given province and city in
 * the app's city list. handleEvent reads the province and city strings from the params. It then
 * asks the H5CityListModule registered with H5Manager for the list. In the callback,
 * findSelectIndex turns the two names into provinceIndex and cityIndex, which go back as
 * ResponseData code 0. The reply is sent only when the module calls back, and with no module
 * registered the method throws IllegalArgumentException instead of responding.
 */
package com.velvatra.android.h5container.plugin

import com.alibaba.fastjson.JSONObject
import app.h5bridge.H5BridgeBase
import app.webview.H5Manager
import app.webview2.TagCollector
import citymodule.CityListCallback
import citymodule.H5CityListModule
import com.bx.calmelor.trace.core.AppMethodBeat
import com.velvatra.android.h5container.core.H5Event
import com.velvatra.android.h5container.entity.H5City
import com.velvatra.android.h5container.web.ResponseData
import h5.factory.AlriLix

class AddressPickerPlugin : AlriLix() {
    private var h5BridgeContext: H5BridgeBase? = null
    private var h5Event: H5Event? = null
    override fun onPrepare(h5EventFilter: TagCollector) {
        AppMethodBeat.i(9934)
        h5EventFilter.addTag(ACTION)
        AppMethodBeat.o(9934)
    }

    override fun handleEvent(h5BridgeContext: H5BridgeBase?, h5Event: H5Event?) {
        AppMethodBeat.i(9935)
        this.h5BridgeContext = h5BridgeContext
        this.h5Event = h5Event

        if(h5Event?.action == ACTION){
            val params = h5Event.params
            params?.let {
                // Both casts require province and city to be string values; a missing or
                // non-string value makes the cast throw.
                val province = it.get("province") as String
                val city = it.get("city") as String
                val module : H5CityListModule = H5Manager.getH5CityListModule() ?: throw IllegalArgumentException("first add H5CityListModule")
                module.getCityList(object : CityListCallback {
                    override fun onCityList(cityBeans: ArrayList<H5City>?) {
                        // A null list is treated as empty, which gives provinceIndex 0 and
                        // cityIndex 0.
                        val selectIndex = findSelectIndex(cityBeans ?: arrayListOf(), province, city)
                        val response = JSONObject()
                        response.put("provinceIndex",selectIndex[0])
                        response.put("cityIndex",selectIndex[1])
                        val responseData = ResponseData(0, "success", response)
                        h5BridgeContext?.respond(h5Event,responseData)
                    }
                })

            }

        }

        AppMethodBeat.o(9935)
    }

    // indices of the matching province and city; 0/0 when no city matches
    private fun findSelectIndex(cityBeans: ArrayList<H5City>, province: String, city: String): ArrayList<Int> {
        AppMethodBeat.i(9936)
        val pair = arrayListOf<Int>()
        cityBeans.forEachIndexed{index, it ->
            if(province.contains(it.name)){
                pair.add(index)
                it.cities.forEachIndexed { index, h5City ->
                    if(city == h5City.name){
                        pair.add(index)
                        AppMethodBeat.o(9936)
                        // Returns at the first exact city match inside a matching province.
                        return pair
                    }
                }
            }
        }
        AppMethodBeat.o(9936)
        return arrayListOf(0,0)
    }


    companion object{


        const val ACTION = "ui_showAddressPicker"
    }
}
