/*
 * Holds one fixed integer id named for an item layout.
 */
package app.ids;

public final class ItemIds {

    public static final int itemLayoutId              = 2131558835;
}
