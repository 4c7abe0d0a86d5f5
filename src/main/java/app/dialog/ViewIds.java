/*
 * Republishes view ids from the app's R so ui kit code can find views with findViewById without R.
 * Most constants keep the resource's name; a few camelCase names repeat ids already listed under
 * their snake_case names.
 */
package app.dialog;

import com.velbevio.penta.R;

/**
 * Resource ids of the ui kit (id), taken from R.
 */
public final class ViewIds {
    /**
     * btnNegative and btnPositive are separate ids from cancelButton and confirmButton below; a
     * layout answers only to the ids it declares.
     */
    public static final int btnNegative = R.id.btnNegative;
    public static final int btnPositive = R.id.btnPositive;
    /**
     * emptyStateLayout, loadingStateLayout and netErrorStateLayout are ids apart from the state
     * container ids, so a state's layout and its container are found separately.
     */
    public static final int emptyStateLayout = R.id.emptyStateLayout;
    public static final int empty_state_container = R.id.empty_state_container;
    public static final int empty_state_icon = R.id.empty_state_icon;
    public static final int empty_state_text = R.id.empty_state_text;
    public static final int layoutRoot = R.id.layoutRoot;
    public static final int loadingStateLayout = R.id.loadingStateLayout;
    public static final int loading_state_container = R.id.loading_state_container;
    public static final int netErrorStateLayout = R.id.netErrorStateLayout;
    public static final int network_error_state_container = R.id.network_error_state_container;
    public static final int network_error_state_icon = R.id.network_error_state_icon;
    public static final int network_error_state_retry = R.id.network_error_state_retry;
    public static final int network_error_state_subtitle = R.id.network_error_state_subtitle;
    public static final int network_error_state_title = R.id.network_error_state_title;
    public static final int tvSubtitle = R.id.tvSubtitle;
    public static final int tvTitle = R.id.tvTitle;
    /**
     * These three are aliases: netErrorStateContainer equals network_error_state_container,
     * loadingStateContainer equals loading_state_container and emptyStateContainer equals
     * empty_state_container, so each pair finds the same view.
     */
    public static final int netErrorStateContainer = R.id.network_error_state_container;
    public static final int loadingStateContainer = R.id.loading_state_container;
    public static final int emptyStateContainer = R.id.empty_state_container;
    public static final int bv_app_list = R.id.bv_app_list;
    public static final int cancelButton = R.id.cancelButton;
    public static final int confirmButton = R.id.confirmButton;
    public static final int container = R.id.container;
    public static final int contentContainer = R.id.contentContainer;
    public static final int descriptionText = R.id.descriptionText;
    public static final int iconImage = R.id.iconImage;
    public static final int icon_expand = R.id.icon_expand;
    public static final int ifv_open_right_share = R.id.ifv_open_right_share;
    public static final int ifv_right_menu = R.id.ifv_right_menu;
    public static final int ifv_top_msg = R.id.ifv_top_msg;
    public static final int image_authority = R.id.image_authority;
    public static final int image_praise = R.id.image_praise;
    public static final int iv_head_icon = R.id.iv_head_icon;
    public static final int iv_left_menu = R.id.iv_left_menu;
    /**
     * Ids are not unique per screen: findViewById returns the first match under the view it is
     * called on, so when several inflated layouts share an id, look it up from the right root.
     */
    public static final int pt_chatroom_link_iv_from = R.id.pt_chatroom_link_iv_from;
    public static final int pt_chatroom_link_iv_img = R.id.pt_chatroom_link_iv_img;
    public static final int pt_chatroom_link_iv_img_big = R.id.pt_chatroom_link_iv_img_big;
    public static final int pt_chatroom_link_iv_img_big_play = R.id.pt_chatroom_link_iv_img_big_play;
    public static final int pt_chatroom_link_msg_play = R.id.pt_chatroom_link_msg_play;
    public static final int pt_chatroom_link_tv_content = R.id.pt_chatroom_link_tv_content;
    public static final int pt_chatroom_link_tv_from = R.id.pt_chatroom_link_tv_from;
    public static final int pt_chatroom_link_tv_title = R.id.pt_chatroom_link_tv_title;
    /**
     * titleText, descriptionText and iconImage are other ids than tvTitle and tvSubtitle above;
     * each name reads its own R.id entry.
     */
    public static final int titleText = R.id.titleText;
    public static final int tv_authority = R.id.tv_authority;
    public static final int tv_channel_name = R.id.tv_channel_name;
    public static final int tv_online_count = R.id.tv_online_count;
    public static final int v_online_dot = R.id.v_online_dot;
    public static final int tv_gender_age = R.id.tv_gender_age;
    public static final int tv_no_more_data = R.id.tv_no_more_data;
    public static final int pt_avatar_image = R.id.pt_avatar_image;
}
