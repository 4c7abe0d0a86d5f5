package res;

/**
 * Styles of the user progress views, taken from R.
 */
public final class StyleIds {
    public static final int userDefaultProgressView = R.style.UserDefaultProgressView;
    public static final int bottomSheetStyle = R.style.ChatRoomBottomSheetStyle;
}
