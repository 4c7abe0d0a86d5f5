/*
 * Holds one fixed integer id named for the app name.
 */
package app.ids;

public final class StringIds {

    public static final int appNameId                = 2131755008;

}
