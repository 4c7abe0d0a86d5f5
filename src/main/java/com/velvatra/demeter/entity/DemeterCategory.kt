package com.velvatra.demeter.entity

/**
 * Kind of a Demeter report; code logs are the only kind the app sends.
 */
enum class DemeterCategory {
    CODELOG
}
