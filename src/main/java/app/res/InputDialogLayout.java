package app.res;

import com.velbevio.penta.R;

/** Layouts (the members the H5 page dialog uses). */
public final class InputDialogLayout {
    public static final int LAYOUT_ID = R.layout.h5_common_web_dialog;
}
