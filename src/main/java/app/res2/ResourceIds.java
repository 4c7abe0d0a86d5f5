/*
 * Holds two integer layout resource identifiers as compile-time constants.
 */
package app.res2;

public final class ResourceIds {
    public static final int layoutIdA = 2131558814;
    public static final int layoutIdB = 2131558815;
}
