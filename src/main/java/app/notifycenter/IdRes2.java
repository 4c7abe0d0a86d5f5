/*
 * Gives the R.id values of the official-message screens short field names, so rows, the fragment
 * and the activity can refer to IdRes2 instead of the generated R class. Each field only copies
 * its resource id when the class is initialised. Field names and resource names don't always
 * match; for example, timeId is R.id.notify_time but messageTime is R.id.notify_message_time, so
 * check the right-hand side before reusing a field.
 */
package app.notifycenter;

import com.velbevio.penta.R;

/**
 * View ids and view-tag keys of the official-message list rows.
 */
public final class IdRes2 {
    /**
     * Ids of a message row's views: time, business header, head image, icon, title, content, tag
     * and link area.
     */
    public static final int messageTime = R.id.notify_message_time;
    public static final int businessLayout = R.id.notify_business_layout;
    public static final int businessPlaceholder = R.id.notify_business_placeholder;
    public static final int businessIcon = R.id.notify_business_icon;
    public static final int businessName = R.id.notify_business_name;
    public static final int headImage = R.id.notify_head_image;
    public static final int messageIcon = R.id.notify_message_icon;
    public static final int messageTitle = R.id.notify_message_title;
    public static final int titlePlaceholder = R.id.notify_title_placeholder;
    public static final int messageContent = R.id.notify_message_content;
    public static final int messageTag = R.id.notify_message_tag;
    public static final int linkLayout = R.id.notify_link_layout;
    public static final int linkPlaceholder = R.id.notify_link_placeholder;
    public static final int linkIndicator = R.id.notify_link_indicator;
    public static final int linkTitle = R.id.notify_link_title;
    public static final int tagMessage = R.id.notify_tag_message;
    public static final int tagLinkUrl = R.id.notify_tag_link_url;
    public static final int tagTitle = R.id.notify_tag_title;
    /**
     * A second set of row view ids, separate from the ones above. linkTitleId points at
     * notify_link_title_text, not at notify_link_title, which linkTitle uses.
     */
    public static final int timeId = R.id.notify_time;
    public static final int imageId = R.id.notify_image;
    public static final int imageViewId = R.id.notify_image_view;
    public static final int imageIconId = R.id.notify_image_icon;
    public static final int msgContainerId = R.id.notify_msg_container;
    public static final int emptyId = R.id.notify_empty;
    public static final int iconId = R.id.notify_icon;
    public static final int titleId = R.id.notify_title;
    public static final int tagId = R.id.notify_tag;
    public static final int linkTitleId = R.id.notify_link_title_text;
    public static final int dividerId = R.id.notify_divider;
    public static final int buttonId = R.id.notify_button;
    public static final int arrowId = R.id.notify_arrow;
    public static final int modelTagKey = R.id.notify_model_tag_key;
    public static final int linkUrlTagKey = R.id.notify_link_url_tag_key;
    public static final int titleTagKey = R.id.notify_title_tag_key;
    /**
     * Ids of views that belong to the list screen and its container rather than to a row.
     */
    public static final int stateLayout = R.id.notify_state_layout;
    public static final int recyclerView = R.id.notify_recycler_view;
    public static final int refreshLayout = R.id.notify_refresh_layout;
    public static final int headerText = R.id.notify_header_text;
    public static final int openPushTip = R.id.notify_open_push_tip;
    public static final int fragmentContainer = R.id.notify_fragment_container;
}
