package app.storage;

/**
 * The callers that import app.storage.StorageManager reach the app's storage.StorageManager through this
 * name.
 */
public final class StorageManager extends storage.StorageManager {
    private StorageManager() {
    }
}
