package com.velvatra.demeter.entity

/**
 * Severity of a Demeter report.
 */
enum class DemeterLevel {
    NORMAL
}
