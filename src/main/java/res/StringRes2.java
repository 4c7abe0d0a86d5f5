/*
 * String ids from R for the interaction type labels, the operation toasts and the blacklist
 * screen.
 */
package res;

/** String ids of the community member and interaction screens. */
public final class StringRes2 {
    /**
     * labelTypeOne to labelTypeFour are four separate strings, one label for each interaction
     * type.
     */
    public static final int labelTypeOne = R.string.interactive_label_type_one;
    public static final int labelTypeTwo = R.string.interactive_label_type_two;
    public static final int labelTypeThree = R.string.interactive_label_type_three;
    public static final int labelTypeFour = R.string.interactive_label_type_four;
    public static final int toast_operation_2 = R.string.toast_operation_2;
    public static final int toast_operation_4 = R.string.toast_operation_4;
    /**
     * toast_operation_5_8 is one string named for both operations 5 and 8; no ids here carry the
     * numbers 1, 3 or 9.
     */
    public static final int toast_operation_5_8 = R.string.toast_operation_5_8;
    public static final int toast_operation_6 = R.string.toast_operation_6;
    public static final int toast_operation_7 = R.string.toast_operation_7;
    public static final int toast_operation_10 = R.string.toast_operation_10;
    public static final int removeSuccess = R.string.black_list_remove_success;
    public static final int blackListEmpty = R.string.black_list_empty;
    public static final int blackListTitle = R.string.black_list_title;
}
