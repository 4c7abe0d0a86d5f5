/*
 * Gives short names to the picker screen's view ids. They cover the fragment container, the top
 * bar with back, title, album name, arrow and tab, and the bottom bar with preview, paint,
 * original and confirm views. Then come the overlay, the empty and no-permission states with their
 * action, and the popup's anchor, close and list.
 */
package resources;

import res.R;

/**
 * View ids of the image picker screen and its album popup.
 */
public final class AlbumIds {
    public static final int r = R.id.picker_fragment_container;
    public static final int o = R.id.picker_top_bar;
    public static final int A0 = R.id.picker_back;
    /**
     * n holds the id of the view named as the album popup's anchor.
     */
    public static final int n = R.id.picker_popup_anchor;
    public static final int P = R.id.picker_title_layout;
    public static final int M0 = R.id.picker_album_name;
    public static final int B = R.id.picker_arrow;
    public static final int B0 = R.id.picker_tab;
    public static final int l = R.id.picker_bottom_bar;
    public static final int J0 = R.id.picker_preview;
    public static final int F0 = R.id.picker_paint;
    public static final int y = R.id.picker_original_layout;
    public static final int S0 = R.id.picker_original_check;
    public static final int I0 = R.id.picker_confirm;
    public static final int x = R.id.picker_overlay;
    public static final int Q = R.id.picker_empty_layout;
    public static final int L0 = R.id.picker_no_permission;
    public static final int g = R.id.picker_empty_action;
    public static final int m = R.id.picker_popup_close;
    public static final int h0 = R.id.picker_popup_list;
}
