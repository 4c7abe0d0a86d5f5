/*
 * Serializable pair of nullable counts: people in the room and followers.
 */
package com.velvatra.android.pt.basehome.repository.model

import java.io.Serializable

data class NumberOfPeopleDTO(
        //在房人数
        val online: Int?,
        //关注数
        val subscriber: Int?
) : Serializable
