/*
 * Declares a nested State annotation that is kept only in source.
 */
package com.velvatra.hermes.adapter.consts

import kotlin.annotation.AnnotationRetention

class ConnectState {

    @Retention(AnnotationRetention.SOURCE)
    annotation class State
}
