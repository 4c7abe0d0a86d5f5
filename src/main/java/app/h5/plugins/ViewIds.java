package app.h5.plugins;

import com.velbevio.penta.R;

public final class ViewIds {
    /** The frame inside the refresh layout that holds the WebView. */
    public static final int titleId = R.id.h5_content_frame;
    /** The overlay's reload button. */
    public static final int toolbarId = R.id.h5_error_reload;
}
