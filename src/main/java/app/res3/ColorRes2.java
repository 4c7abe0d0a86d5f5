/*
 * Colour ids of the picture preview screen from the app R class: three backdrop colours, one of
 * them for text, plus the page indicator background.
 */
package app.res3;

import com.velbevio.penta.R;

/**
 * Colour ids of the picture preview screen.
 */
public final class ColorRes2 {

    public static final int BACKDROP_TEXT = R.color.album_preview_backdrop_text;

    public static final int BACKDROP_LIGHT = R.color.album_preview_backdrop_light;

    public static final int BACKDROP = R.color.album_preview_backdrop;

    public static final int INDICATOR_BACKGROUND = R.color.album_preview_indicator_background;
}
