package com.velvatra.sona.data.entity

import java.io.Serializable

/**
 * ----description:PK场控信息-------
 */
data class PKBuffInfo(
    val buffType: Int,
    val startTime: Int,
    val duration: Int,
    val ownBuffAnchorUid: String,
    val buffAddition: Int,
    val buffName: String,
    val buffDesc: String,
    val buffIcon: String,
    val giftName: String
) : Serializable
