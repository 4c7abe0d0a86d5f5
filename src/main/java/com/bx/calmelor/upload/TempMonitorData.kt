package com.bx.calmelor.upload

import com.google.gson.annotations.Expose
import java.io.Serializable

/**
 * 临时监控数据传输对象
 */
data class TempMonitorData(
    /**
     * 事件类型
     */
    @Expose val eventType: String?,

    /**
     * 事件名称
     */
    @Expose val eventName: String,

    /**
     * 步骤名称
     */
    @Expose val stepName: String,

    /**
     * 持续时间
     */
    @Expose val duration: Double = 0.0,

    /**
     * 跟踪ID
     */
    @Expose val traceId: String? = null,

    /**
     * 时间戳
     */
    @Expose val timestamp: String? = null,

    /**
     * 扩展信息
     */
    @Expose val ext: Map<String, String>? = null
) : Serializable
