/*
 * Serializable config of two required Int values, useYx and poll, without defaults.
 */
package com.velvatra.hermes.channel.repository.model

import java.io.Serializable

data class ImYunxinConfig(
        val useYx: Int,
        val poll: Int
) : Serializable
