package com.velvatra.sona.data.entity

import java.io.Serializable

/** PK 特殊贡献者 */
class SpecialContributor : Serializable
