package albumres;

import res.R;

/**
 * Animation of the album loading dialog.
 */
public final class LoadingRes {
    public static final int LOADING_ANIM = R.drawable.ui_kit_loading;
}
