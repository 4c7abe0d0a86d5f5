package com.velvatra.demeter.entity

import java.io.Serializable

/**
 * One recorded Demeter report, built from a DemeterReporter.ReportBuilder.
 */
class ContentEntity(
    var category: DemeterCategory? = null,
    var level: DemeterLevel? = null,
    var bizId: String? = null,
    var subBizId: String? = null,
    var reason: String? = null,
    var content: String? = null,
    var time: Long = 0
) : Serializable
