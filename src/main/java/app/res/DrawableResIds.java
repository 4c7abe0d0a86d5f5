package app.res;

/** Icons of the community channel list's top row (related to me, featured), each side normal and selected. */
public final class DrawableResIds {
    public static final int leftIconNormal = R.drawable.community_related_normal;
    public static final int leftIconSelected = R.drawable.community_related_selected;
    public static final int rightIconNormal = R.drawable.community_featured_normal;
    public static final int rightIconSelected = R.drawable.community_featured_selected;
}
