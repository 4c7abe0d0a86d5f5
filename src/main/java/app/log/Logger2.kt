package app.log

/**
 * Only warn takes a Throwable. Every other level carries just a tag and a message.
 */
interface Logger2 {
    fun verbose(tag: String, msg: String)
    fun debug(tag: String, msg: String)
    fun info(tag: String, msg: String)
    fun warn(tag: String, msg: String, e: Throwable)
    fun error(tag: String, msg: String)
}
