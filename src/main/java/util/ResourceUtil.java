package util;

/**
 * The callers that import util.ResourceUtil reach app.util4.ResourceUtils through this name.
 */
public final class ResourceUtil extends app.util4.ResourceUtils {
    private ResourceUtil() {
    }
}
