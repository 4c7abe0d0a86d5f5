package app.notifycenter;

/**
 * Resource identifier constant.
 */
public final class LayoutResIds {
    /**
     * Literal id value; it must match the packaged layout resource.
     */
    public static final int layoutResId = 2131100143;
}
