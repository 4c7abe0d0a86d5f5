package app.res;

import com.velbevio.penta.R;

/** Views of the QR scanner layout. */
public final class ViewIds {
    public static final int scanView = R.id.qrcode_scan_view;
    public static final int backButton = R.id.qrcode_back_button;
    public static final int surfaceView = R.id.qrcode_surface_view;
}
