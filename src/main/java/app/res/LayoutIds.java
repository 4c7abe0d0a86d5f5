package app.res;

import com.velbevio.penta.R;

/** Layouts of the QR scanner. */
public final class LayoutIds {
    public static final int scannerActivity = R.layout.qrcode_scanner_activity;
}
