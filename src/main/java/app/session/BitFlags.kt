/*
 * Tests whether any bit of a mask is set in flags.
 */
package app.session

/**
 * @Description 位标志
 */
object BitFlags {
    /**
     * 混合标识
     */
    fun hasFlag(flags: Int, flag: Int): Boolean {
        return (flags and flag) != 0
    }
}
