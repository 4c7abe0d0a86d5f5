package log;

/**
 * The callers that import log.Logger2 reach the app's logging.Logger2 through this name.
 */
public final class Logger2 extends logging.Logger2 {
    private Logger2() {
    }
}
