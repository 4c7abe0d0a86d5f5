package app.res.ids2;

import app.res.R;

/**
 * Layout ids of the common dialogs and views.
 */
public final class LayoutIds {
    public static final int dialogEnterLoading = R.layout.dialog_enter_loading;
    public static final int view_like = R.layout.view_like;
}
