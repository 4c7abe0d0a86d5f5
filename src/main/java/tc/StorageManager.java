package tc;

/**
 * The callers that import tc.StorageManager reach the app's storage.StorageManager through this
 * name.
 */
public final class StorageManager extends storage.StorageManager {
    private StorageManager() {
    }
}
