package com.velvatra.sona.data.entity

import java.io.Serializable
import java.util.ArrayList

/** 结束PK结果 */
data class EndPKResult(
    var myRoomPKResult: PKResult? = null,
    var otherRoomPKResult: PKResult? = null,
    var specialContributor: ArrayList<SpecialContributor>? = null
) : Serializable
