package util;

/**
 * The callers that import util.StatusBarUtil reach ui.util.StatusBarUtils through this name.
 */
public final class StatusBarUtil extends ui.util.StatusBarUtils {
    private StatusBarUtil() {
    }
}
