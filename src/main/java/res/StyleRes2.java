package res;

/**
 * Style ids that the login widgets use.
 */
public final class StyleRes2 {
    public static final int dialogAnimation = R.style.LoginDialogAnimation;
}
