package app.res;

import com.velbevio.penta.R;

/** Drawables of the QR scanner. */
public final class DrawableIds {
    public static final int scanLine = R.drawable.qrcode_scan_line;
}
