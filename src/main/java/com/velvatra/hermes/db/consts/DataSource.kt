/*
 * Holds a source-only Type annotation that declares no values or members.
 */
package com.velvatra.hermes.db.consts

object DataSource {
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
