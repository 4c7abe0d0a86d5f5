/*
 * Holds a mutable tag string that marks migration tracking events.
 */
package im.session.constants

/**
 * 从旧数据迁移埋点标识
 */
object MigrationConstants {
    var tag = "MIGRATION_IMDB_TO_HERMES"
}
