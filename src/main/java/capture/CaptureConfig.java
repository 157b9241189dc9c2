package capture;

/**
 * Where a photo taken from the picker would be stored: a public or private directory, the
 * FileProvider authority that shares it, and a sub-directory (null for none).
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
