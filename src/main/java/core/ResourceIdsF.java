package core;

/**
 * A class that holds resource id constants.
 */
public final class ResourceIdsF {
    /**
     * Compile-time constants are inlined into callers, so edits need those callers recompiled.
     */
    public static final int resourceA = 2131231190;
    public static final int resourceB = 2131231194;
}
