package res.ids;

import res.R;

/**
 * Resource ids that the login widgets use.
 */
public final class LayoutRes2 {
    public static final int slideVerificationDialog = R.layout.login_slide_verification_dialog;
    public static final int viewRegInfo = R.layout.login_view_reg_info;
}
