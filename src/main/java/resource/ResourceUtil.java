package resource;

/**
 * The callers that import resource.ResourceUtil reach app.util4.ResourceUtils through this name.
 */
public final class ResourceUtil extends app.util4.ResourceUtils {
    private ResourceUtil() {
    }
}
