package res.ids;

import res.R;

/**
 * Resource ids that the login widgets use.
 */
public final class IdRes2 {
    public static final int captchaView = R.id.captcha_view;
}
