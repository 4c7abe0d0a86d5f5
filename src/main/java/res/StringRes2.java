package res;

/** String ids of the community member and interaction screens. */
public final class StringRes2 {
    public static final int labelTypeOne = R.string.interactive_label_type_one;
    public static final int labelTypeTwo = R.string.interactive_label_type_two;
    public static final int labelTypeThree = R.string.interactive_label_type_three;
    public static final int labelTypeFour = R.string.interactive_label_type_four;
}
