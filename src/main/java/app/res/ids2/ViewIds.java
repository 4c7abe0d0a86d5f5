package app.res.ids2;

import app.res.R;

/**
 * View ids of the common dialogs and views.
 */
public final class ViewIds {
    public static final int ivLoading = R.id.ivLoading;
    public static final int tvRemind = R.id.tvRemind;
}
