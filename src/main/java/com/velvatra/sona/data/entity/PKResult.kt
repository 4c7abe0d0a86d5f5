package com.velvatra.sona.data.entity

import java.io.Serializable

/**
 * ------description：PK结果 ------
 */
data class PKResult(
    val anchorUid: String,
    val anchorAvatar: String,
    val nickname: String,
    val winCount: Int,
    val result: String,
    val rewardScore: Int,
    val firstAddScore: Int,
    val buffAddScore: Int,
    val totalScore: Int) : Serializable
