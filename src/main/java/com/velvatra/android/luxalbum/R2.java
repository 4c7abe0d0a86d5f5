package com.velvatra.android.luxalbum;

import res.AlbumIds;

/**
 * Constant view ids for the album screens' @BindView annotations; the same ids as res.AlbumIds.
 */
public final class R2 {
    public static final class id {
        public static final int photoCropView = AlbumIds.photoCropView;
        public static final int view_rotate = AlbumIds.view_rotate;
        public static final int iv_rotate = AlbumIds.iv_rotate;
        public static final int iv_cancel = AlbumIds.iv_cancel;
        public static final int iv_confirm = AlbumIds.iv_confirm;
        public static final int tv_reset = AlbumIds.tv_reset;
        public static final int placeview = AlbumIds.placeview;
        public static final int vp_image = AlbumIds.vp_image;
        public static final int btn_complete = AlbumIds.btn_complete;
    }
}
