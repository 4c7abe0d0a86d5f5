/*
 * View ids from app.res.R: the loading dialog's image and reminder text, and the like view's
 * icons, count text and group.
 */
package app.res.ids2;

import app.res.R;

/**
 * View ids of the common dialogs and views.
 */
public final class ViewIds {
    public static final int ivLoading = R.id.ivLoading;
    public static final int tvRemind = R.id.tvRemind;
    public static final int iv_like = R.id.iv_like;
    public static final int iv_icon = R.id.iv_icon;
    public static final int tv_like_count = R.id.tv_like_count;
    public static final int like_group = R.id.like_group;
}
