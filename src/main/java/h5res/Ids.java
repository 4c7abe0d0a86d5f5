/*
 * Each field holds its R.id value. refreshLayout takes R.id.sms_refresh, unlike the others, which
 * all take h5_ prefixed ids.
 */
package h5res;

import com.velbevio.penta.R;

/** View ids of the H5 page, loading and input-dialog layouts. */
public final class Ids {
    public static final int container = R.id.h5_container;
    public static final int titleBar = R.id.h5_title_bar;
    public static final int refreshLayout = R.id.sms_refresh;
    public static final int contentFrame = R.id.h5_content_frame;
    public static final int loadingImage = R.id.h5_loading_image;
    public static final int INPUT_EDIT_TEXT = R.id.h5_input_edit_text;
    public static final int CONFIRM_BUTTON = R.id.h5_input_confirm;
}
