/*
 * Declares a single no-argument action that implementers supply and callers run through execute.
 */
package preview

interface TaskCallback {
    fun execute()
}
