package com.velvatra.hermes.channel.repository.model

/** Business kinds of an IM upload token (TokenConstant.BusinessType). */
object ImTokenSdkBuType {
    const val BUSINESS_IMAGE = 1
    const val BUSINESS_VOICE = 2
    const val BUSINESS_FILE = 3
}
