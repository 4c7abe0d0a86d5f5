/*
 * Serializable holder of an optional CustomParam and ContentEntity list, both mutable and null by
 * default.
 */
package com.velvatra.demeter.entity

import java.io.Serializable

class DemeterEntity(var customParam: CustomParam? = null, var content: List<ContentEntity>? = null) : Serializable
