/*
 * View ids that the picture preview screen looks up: the view pager, back view, content view, top
 * panel and page indicator.
 */
package app.res3;

import com.velbevio.penta.R;

/**
 * View ids of the picture preview screen.
 */
public final class ViewIds {

    public static final int VIEW_PAGER = R.id.album_preview_view_pager;

    public static final int BACK_VIEW = R.id.album_preview_back_view;

    public static final int CONTENT_VIEW = R.id.album_preview_content_view;

    public static final int TOP_PANEL = R.id.album_preview_top_panel;

    public static final int INDICATOR = R.id.album_preview_indicator;
}
