package com.velvatra.sona.data.entity

import java.io.Serializable

/**
 * ----description:PK信息------
 */
data class PKInfo(val pkBuffInfo: PKBuffInfo, val duration: Int, val pkStartTime: Long = 0) : Serializable
