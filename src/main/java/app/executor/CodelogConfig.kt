/*
 * Process-wide mutable settings: two endpoint URLs, a tag, a batch limit, an interval.
 */
package app.executor

object CodelogConfig {
    var url = "https://broker.example/codelog/post"
    var testUrl = "https://test-broker.example/codelog/post"
    var tag = "AppDemeter"
    var maxBatch = 5
    var interval = 20000L
}
