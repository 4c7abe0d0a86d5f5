package tracer

/**
 * Start-up timing: the log tag under which cold and warm start times are written.
 */
object StartUpTracer {
    const val TAG = "StartUpTracer"
}
