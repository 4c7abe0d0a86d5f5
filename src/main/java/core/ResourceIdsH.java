package core;

/**
 * A class that holds resource id constants.
 */
public final class ResourceIdsH {
    /**
     * Plain int ids, with nothing here checking them against a resource.
     */
    public static final int resourceA = 2131558798;
    public static final int resourceB = 2131558801;
    public static final int resourceC = 2131558802;
}
