/*
 * Holds three fixed integer ids named for a toolbar, its title and its subtitle.
 */
package app.ids;

public final class ToolbarIds {

    public static final int toolbarId                = 2131363002;
    public static final int toolbarTitleId           = 2131363277;
    public static final int toolbarSubtitleId        = 2131363278;
}
