/*
 * Layout resource ids of the community channel list rows, taken from app.res.R in this same
 * package.
 */
package app.res;

/** Layouts of the community channel list rows. */
public final class Constants {
    /**
     * The classify row has its own layout here, and its sub row uses the separate
     * chatClassifySubLayout.
     */
    public static final int chatClassifyLayout = R.layout.pt_community_item_chat_classify;
    public static final int memberNameLayout = R.layout.pt_community_item_member_name;
    public static final int memberItemLayout = R.layout.pt_community_item_member;
    public static final int memberFooterLayout = R.layout.pt_community_item_member_footer;
    public static final int communityAppListLayout = R.layout.pt_community_item_app_list;
    public static final int chatClassifySubLayout = R.layout.pt_community_item_chat_classify_sub;
    public static final int chatGroupHeaderLayout = R.layout.pt_community_item_chat_group;
}
