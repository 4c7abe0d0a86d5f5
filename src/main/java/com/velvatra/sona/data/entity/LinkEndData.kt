/*
 * Groups a link end's identifiers with its extra detail in one value that Java serialization can
 * write as a whole.
 */
package com.velvatra.sona.data.entity

import java.io.Serializable

/**
 * Only bizType and bid are fixed once built, and only bid may be null.
 */
data class LinkEndData(var uid: String,
                       var bizId: String,
                       var productCode: String,
                       var ext: LinkEndExtData,
                       val bizType: String,
                       val bid: String?) : Serializable
