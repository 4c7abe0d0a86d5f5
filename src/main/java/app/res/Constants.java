package app.res;

/** Layouts of the community channel list rows. */
public final class Constants {
    public static final int chatClassifyLayout = R.layout.pt_community_item_chat_classify;
}
