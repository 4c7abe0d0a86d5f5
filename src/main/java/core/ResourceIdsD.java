package core;

/**
 * A class that holds resource id constants.
 */
public final class ResourceIdsD {

    /**
     * Raw resource ids; changing a value makes lookups resolve a different resource.
     */
    public static final int resourceA = 2131100494;

    public static final int resourceB = 2131100503;

    public static final int resourceC = 2131100505;

    public static final int resourceD = 2131100510;

}
