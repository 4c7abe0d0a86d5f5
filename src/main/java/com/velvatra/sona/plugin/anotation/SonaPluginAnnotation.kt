package com.velvatra.sona.plugin.anotation

import com.velvatra.sona.plugin.entity.PluginEnum

/**
 * Ties a plugin interface to its plugin slot.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class SonaPluginAnnotation(val value: PluginEnum)
