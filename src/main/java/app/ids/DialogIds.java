/*
 * Holds one fixed integer id named for a dialog layout.
 */
package app.ids;

public final class DialogIds {

    public static final int dialogLayoutId = 2131230918;
}
