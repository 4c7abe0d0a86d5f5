package app.res3;

/**
 * Layout id constants.
 */
public final class LayoutIds {

    /**
     * These are compile-time constants that callers inline, so changing a value means rebuilding
     * the callers.
     */
    public static final int ITEM_LAYOUT = 2131558632;

    public static final int HEADER_LAYOUT = 2131558633;
}
