package app.res;

import com.velbevio.penta.R;

/** View ids (the members the H5 page dialog uses). */
public final class Ids {
    public static final int webContainer = R.id.h5_web_container;
    public static final int saveButton = R.id.h5_save_button;
    public static final int shareButton = R.id.h5_share_button;
    public static final int closeButton = R.id.h5_close_button;
}
