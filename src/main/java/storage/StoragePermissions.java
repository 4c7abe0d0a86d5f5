package storage;

/** Storage permission request settings shared by the album pages. */
public final class StoragePermissions {

    /** Scene name under which the album asks for storage access. */
    public static final String SCENE_ALBUM = "album";

    private StoragePermissions() {
    }

    public static String getStoragePermission() {
        return SCENE_ALBUM;
    }
}
