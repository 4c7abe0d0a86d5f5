/*
 * Holds dimension resource ids for like-related views: one fixed integer constant and four values
 * taken from the generated R.dimen class.
 */
package res.ids;

import com.velbevio.penta.R;

/**
 * 资源 ID
 */
public final class DimenIds {

    public static final int dimenRes = 2131165386;
    public static final int like_image_size = R.dimen.like_image_size;
    public static final int like_icon_size = R.dimen.like_icon_size;
    public static final int like_count_margin_left = R.dimen.like_count_margin_left;
    public static final int like_count_text_size = R.dimen.like_count_text_size;
}
