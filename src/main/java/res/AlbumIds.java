package res;

/**
 * View ids of the album screens.
 */
public final class AlbumIds {
    public static final int iv_preview = R.id.album_grid_preview;
    public static final int checkView = R.id.album_grid_check;
    public static final int mask = R.id.album_grid_mask;
    public static final int duration = R.id.album_grid_duration;
    public static final int gif_icon = R.id.album_grid_gif_icon;
    public static final int gif_label = R.id.album_grid_gif_label;
    public static final int rv_album = R.id.album_rv;
    public static final int tv_empty = R.id.album_tv_empty;
    public static final int viewRotate = R.id.paint_view_rotate;
    public static final int ivRotate = R.id.paint_iv_rotate;
    public static final int cropView = R.id.paint_crop_view;
    public static final int cropCancel = R.id.paint_crop_cancel;
    public static final int cropConfirm = R.id.paint_crop_confirm;
    public static final int tvReset = R.id.paint_tv_reset;
    public static final int paintCropContainer = R.id.paint_crop_container;
    public static final int photoPaintView = R.id.paint_photo_paint_view;
    public static final int paintUndo = R.id.paint_undo;
    public static final int paintBottomView = R.id.paint_bottom_view;
    public static final int paintToolbar = R.id.paint_toolbar;
    public static final int paintColorLl = R.id.paint_color_ll;
    public static final int paintColorGroup = R.id.paint_color_group;
    public static final int paintBtn = R.id.paint_btn;
    public static final int paintIcon = R.id.paint_icon;
    public static final int paintText = R.id.paint_text;
    public static final int actionButton = R.id.paint_action_button;
    public static final int album_media_recycler = R.id.album_rv;

    public static final int video_texture_view = R.id.video_crop_texture_view;
    public static final int cancel = R.id.video_crop_cancel;
    public static final int commit = R.id.video_crop_commit;
    public static final int iv_play = R.id.video_crop_play;
    public static final int reset = R.id.video_crop_reset;
    public static final int time = R.id.video_crop_time;
    public static final int thumbnails = R.id.video_crop_thumbnails;
    public static final int range_seek_bar = R.id.video_crop_range_seek_bar;
    public static final int indicator = R.id.video_crop_indicator;
    public static final int overlay = R.id.video_crop_overlay;
    public static final int toolbar = R.id.video_edit_toolbar;
    public static final int videoView = R.id.video_edit_video_view;
    public static final int play = R.id.video_edit_play;
    public static final int tv_crop = R.id.tv_crop;
    public static final int iv_add = R.id.video_edit_add;
    public static final int back = R.id.video_edit_back;
    public static final int ok = R.id.video_edit_ok;
    public static final int image = R.id.video_thumbnail_image;
    public static final int photoCropView = R.id.crop_photo_crop_view;
    public static final int view_rotate = R.id.crop_view_rotate;
    public static final int iv_rotate = R.id.crop_iv_rotate;
    public static final int iv_cancel = R.id.crop_iv_cancel;
    public static final int iv_confirm = R.id.crop_iv_confirm;
    public static final int tv_reset = R.id.crop_tv_reset;
    public static final int placeview = R.id.crop_placeview;
    public static final int luxtoolbar = R.id.crop_preview_toolbar;
    public static final int vp_image = R.id.crop_preview_vp_image;
    public static final int btn_complete = R.id.crop_preview_btn_complete;
    public static final int flBack = R.id.preview_back;
    public static final int tvNextStep = R.id.preview_next_step;
    public static final int viewPager = R.id.preview_view_pager;
    public static final int frCheckedView = R.id.preview_checked_view;
    public static final int rVSelectList = R.id.preview_select_list;
    public static final int mTopToolbar = R.id.preview_top_toolbar;
    public static final int mBottomToolbar = R.id.preview_bottom_toolbar;
    public static final int mCheckView = R.id.preview_check_view;
    public static final int tv_check = R.id.preview_tv_check;
    public static final int viewCheckIcon = R.id.preview_check_icon;
    public static final int album_toolbar = R.id.album_edit_toolbar;
    public static final int view_pager = R.id.album_edit_view_pager;
    public static final int photo_view = R.id.album_edit_photo_view;
    public static final int ivDelete = R.id.album_edit_delete_icon;
    public static final int tvDelete = R.id.album_edit_delete_text;
}
