package core;

/**
 * A class that holds resource id constants.
 */
public final class ResourceIdsE {
    /**
     * Used as plain ints; a changed value silently selects another resource.
     */
    public static final int resourceA = 2131166677;
    public static final int resourceB = 2131166678;
}
