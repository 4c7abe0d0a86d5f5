/*
 * Holds two fixed integer string resource ids.
 */
package res.ids;

/**
 * 资源 ID
 */
public final class StringIds {

    public static final int titleRes = 2131886427;
    public static final int messageRes = 2131886981;
}
