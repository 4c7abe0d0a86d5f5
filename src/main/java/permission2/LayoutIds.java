package permission2;

import com.velbevio.penta.R;

/**
 * Layouts of the permission views, taken from R.
 */
public final class LayoutIds {
    public static final int commonPermissionFloatView = R.layout.common_permission_float_view;
}
