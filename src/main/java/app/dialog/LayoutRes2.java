/*
 * Republishes layout ids from the app's R for inflation by the ui kit: state screens, dialogs,
 * small views and praise list rows.
 */
package app.dialog;

import com.velbevio.penta.R;

/**
 * Resource ids of the ui kit (layout), taken from R.
 */
public final class LayoutRes2 {
    public static final int blue_layout_empty_state = R.layout.blue_layout_empty_state;
    public static final int blue_layout_loading_state = R.layout.blue_layout_loading_state;
    public static final int blue_layout_network_error_state = R.layout.blue_layout_network_error_state;
    /**
     * dialogLayout, communityDialog and the praise constants are camelCase names for snake_case
     * resources, for example praiseLineItem is R.layout.praise_line_item; the others keep the
     * resource name.
     */
    public static final int dialogLayout = R.layout.dialog_layout;
    public static final int view_gender_age = R.layout.view_gender_age;
    public static final int view_no_more_data = R.layout.view_no_more_data;
    public static final int layout_community_top = R.layout.layout_community_top;
    public static final int communityDialog = R.layout.community_dialog;
    public static final int pt_external_link_view = R.layout.pt_external_link_view;
    public static final int praiseItem = R.layout.praise_item;
    public static final int praiseExpandItem = R.layout.praise_expand_item;
    public static final int praiseAuthorityItem = R.layout.praise_authority_item;
    public static final int praiseLineItem = R.layout.praise_line_item;
}
