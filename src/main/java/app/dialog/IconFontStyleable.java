package app.dialog;

import com.velbevio.penta.R;

/**
 * Styleable of the icon-font views, taken from R.
 */
public final class IconFontStyleable {
    public static final int[] PtIconFontView = R.styleable.PtIconFontView;
    public static final int PtIconFontView_fontPath = R.styleable.PtIconFontView_fontPath;
}
