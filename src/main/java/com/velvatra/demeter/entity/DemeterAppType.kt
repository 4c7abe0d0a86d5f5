package com.velvatra.demeter.entity

/**
 * The app that sends Demeter reports.
 */
enum class DemeterAppType {
    PENTA
}
