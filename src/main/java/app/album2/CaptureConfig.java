package app.album2;

/**
 * Where camera captures go: a public or app-private pictures folder with the given sub folder,
 * shared with the camera app through the FileProvider of the given authority.
 */
public class CaptureConfig {
    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public CaptureConfig(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
