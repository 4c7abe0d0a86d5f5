package com.elralix.net.retrofit.modify

import com.bx.calmelor.trace.core.AppMethodBeat

import java.util.concurrent.ConcurrentHashMap

object BodyModifyInterceptorManager {

    val modifyDataMap = ConcurrentHashMap<String, ModifyModel>()

    /**
     * @param url 匹配 url
     * @param key 替换字段名
     * @param value 替换字段值
     */
    fun nextRequestModify(url: String, key: String, value: String) {
        AppMethodBeat.i(2441)
        // A later call for the same url replaces the earlier model, dropping its key and value.
        modifyDataMap[url] = ModifyModel.obtain(key, value)
        AppMethodBeat.o(2441)
    }

}
