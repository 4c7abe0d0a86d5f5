/*
 * Republishes drawable resource ids from the app's R under the names the ui kit uses; each
 * constant equals its R.drawable id.
 */
package app.dialog;

import com.velbevio.penta.R;

/**
 * Resource ids of the ui kit (drawable), taken from R.
 */
public final class DrawableIds {
    public static final int ic_empty_state_face = R.drawable.ic_empty_state_face;
    public static final int ic_empty_state_internet = R.drawable.ic_empty_state_internet;
    public static final int refresh_progress = R.drawable.refresh_progress;
    public static final int app_list_badge = R.drawable.app_list_badge;
    public static final int avatar_placeholder = R.drawable.avatar_placeholder;
    /**
     * Three camelCase names map to snake_case resources: iconError reads icon_error, and
     * iconSuccess and iconWarning likewise; the other constants keep the resource's own name.
     */
    public static final int iconError = R.drawable.icon_error;
    public static final int iconSuccess = R.drawable.icon_success;
    public static final int iconWarning = R.drawable.icon_warning;
    /**
     * Thirteen refresh frame ids, numbered 1 to 13 and declared in string order (1, then 10 to 13,
     * then 2 to 9); declaration order carries no meaning, since each is a separate constant.
     */
    public static final int refresh_frame_1 = R.drawable.refresh_frame_1;
    public static final int refresh_frame_10 = R.drawable.refresh_frame_10;
    public static final int refresh_frame_11 = R.drawable.refresh_frame_11;
    public static final int refresh_frame_12 = R.drawable.refresh_frame_12;
    public static final int refresh_frame_13 = R.drawable.refresh_frame_13;
    public static final int refresh_frame_2 = R.drawable.refresh_frame_2;
    public static final int refresh_frame_3 = R.drawable.refresh_frame_3;
    public static final int refresh_frame_4 = R.drawable.refresh_frame_4;
    public static final int refresh_frame_5 = R.drawable.refresh_frame_5;
    public static final int refresh_frame_6 = R.drawable.refresh_frame_6;
    public static final int refresh_frame_7 = R.drawable.refresh_frame_7;
    public static final int refresh_frame_8 = R.drawable.refresh_frame_8;
    public static final int refresh_frame_9 = R.drawable.refresh_frame_9;
    /**
     * The idle, animating and finished header drawables are separate resources from the numbered
     * frames.
     */
    public static final int refresh_header_finish = R.drawable.refresh_header_finish;
    public static final int refresh_header_idle = R.drawable.refresh_header_idle;
    public static final int refresh_header_anim = R.drawable.refresh_header_anim;
    public static final int bx_progress_default = R.drawable.bx_progress_default;
    public static final int bx_progress_type_one = R.drawable.bx_progress_type_one;
}
