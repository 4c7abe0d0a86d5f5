/*
 * Holds one member operation entry as a Serializable value, and every field may be null.
 */
package com.velvatra.android.pt.basehome.repository.model

import java.io.Serializable

data class CommunityMemberMoreOperationDTO (
    val optType:Int?,
    val optName:String?,
    val showType:String?,
    val scheme:String?,
    val ext:Map<String,String>?
): Serializable
