package com.bx.calmelor

/**
 * Marks an activity whose load time is monitored under [pageName].
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class CalmelorLifecycle(val pageName: String)
