package app.util6;

/**
 * The callers that import app.util6.Logger2 reach the app's logging.Logger2 through this name.
 */
public final class Logger2 extends logging.Logger2 {
    private Logger2() {
    }
}
