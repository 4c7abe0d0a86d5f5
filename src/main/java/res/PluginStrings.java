package res;

import com.velbevio.penta.R;

/** String ids (the members the H5 plugins use). */
public final class PluginStrings {
    public static final int UPLOAD_SUCCEEDED = R.string.h5_upload_succeeded;
    public static final int UPLOAD_FAILED = R.string.h5_upload_failed;
}
