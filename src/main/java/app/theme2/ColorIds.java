/*
 * Holds the R.color ids for the shell's protocol background and link, loading text and dialog
 * background, which are resolved to colour values at run time.
 */
package app.theme2;

import com.velbevio.penta.R;

/**
 * Color resources of the app shell.
 */
public class ColorIds {
    public static final int backgroundColor = R.color.protocol_background;
    public static final int linkColor = R.color.protocol_link;
    public static final int loadingText = R.color.loading_text;
    public static final int dialog_background = R.color.dialog_background;
}
