package com.velvatra.sona.data.entity

import java.io.Serializable

/**
 * ------- 开启回声消除配置 ---------
 */
data class OpenAECConfig(var open: Boolean = true) : Serializable
