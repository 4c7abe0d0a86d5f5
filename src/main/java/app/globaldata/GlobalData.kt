/*
 * Holds one nullable, mutable input cache that starts as an empty string.
 */
package app.globaldata

data class GlobalData(
    var inputCache: String? = ""
)
