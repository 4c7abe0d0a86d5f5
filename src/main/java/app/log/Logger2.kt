/*
 * Declares a five-level logging contract for instances and, through its companion, static calls
 * that each forward unchanged to logging.Logger2. The instance methods and the static helpers are
 * separate paths, so implementing this interface does not change where the companion calls go.
 */
package app.log

interface Logger2 {
    fun verbose(tag: String, msg: String)
    fun debug(tag: String, msg: String)
    fun info(tag: String, msg: String)
    /**
     * warn is the only level that takes a Throwable, and here it is non-null, unlike the nullable
     * Throwable in the companion's three-argument e.
     */
    fun warn(tag: String, msg: String, e: Throwable)
    fun error(tag: String, msg: String)

    /**
     * The static log calls callers make through this name go to logging.Logger2.
     */
    companion object {
        @JvmStatic fun log(msg: String?) = logging.Logger2.log(msg)
        @JvmStatic fun log(tag: String, msg: String?) = logging.Logger2.log(tag, msg)
        @JvmStatic fun d(msg: String?) = logging.Logger2.d(msg)
        @JvmStatic fun d(tag: String, msg: String?) = logging.Logger2.d(tag, msg)
        @JvmStatic fun i(msg: String?) = logging.Logger2.i(msg)
        @JvmStatic fun i(tag: String, msg: String?) = logging.Logger2.i(tag, msg)
        // info and the two-argument error lack @JvmStatic, so Java code reaches them only through
        // Logger2.Companion.
        fun info(tag: String, msg: String?) = logging.Logger2.info(tag, msg)
        @JvmStatic fun e(msg: String?) = logging.Logger2.e(msg)
        @JvmStatic fun e(tag: String, msg: String?) = logging.Logger2.e(tag, msg)
        @JvmStatic fun e(tag: String, msg: String?, t: Throwable?) = logging.Logger2.e(tag, msg, t)
        fun error(tag: String, msg: String?) = logging.Logger2.error(tag, msg)
        @JvmStatic fun error(tag: String, msg: String?, extra: Any?) = logging.Logger2.error(tag, msg, extra)
    }
}
