package com.velvatra.android.luxalbum;

import res.AlbumIds;

/**
 * View ids of the album and video screens as constants, for the @BindView and @OnClick annotations; the same ids as res.AlbumIds.
 */
public final class R2 {
    public static final class id {
        public static final int video_texture_view = AlbumIds.video_texture_view;
        public static final int cancel = AlbumIds.cancel;
        public static final int commit = AlbumIds.commit;
        public static final int iv_play = AlbumIds.iv_play;
        public static final int reset = AlbumIds.reset;
        public static final int time = AlbumIds.time;
        public static final int thumbnails = AlbumIds.thumbnails;
        public static final int range_seek_bar = AlbumIds.range_seek_bar;
        public static final int indicator = AlbumIds.indicator;
        public static final int overlay = AlbumIds.overlay;
        public static final int toolbar = AlbumIds.toolbar;
        public static final int videoView = AlbumIds.videoView;
        public static final int play = AlbumIds.play;
        public static final int tv_crop = AlbumIds.tv_crop;
        public static final int iv_add = AlbumIds.iv_add;
        public static final int back = AlbumIds.back;
        public static final int ok = AlbumIds.ok;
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
