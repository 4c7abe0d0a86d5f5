/*
 * Gives short names to the view ids of the help and profile screens. From refreshLayout on, the
 * field names differ from the layout ids: smartRefresh, ll_height, backIcon and titleName are read
 * as refresh layout, toolbar, back button and title.
 */
package res;

/**
 * View ids of the help and profile screens, taken from R.
 */
public final class ViewIds {
    public static final int cellFeedback = R.id.cellFeedback;
    public static final int cellGender = R.id.cellGender;
    public static final int cellNickname = R.id.cellNickname;
    public static final int cellUseHelp = R.id.cellUseHelp;
    public static final int editAvatarView = R.id.editAvatarView;
    public static final int stateLayout = R.id.stateLayout;
    public static final int refreshLayout = R.id.smartRefresh;
    public static final int recyclerView = R.id.recyclerView;
    /**
     * The toolbar constant points at the view whose layout id is ll_height.
     */
    public static final int toolbar = R.id.ll_height;
    public static final int backButton = R.id.backIcon;
    public static final int titleView = R.id.titleName;
}
