/*
 * Holds a single integer resource id constant for the upload button.
 */
package common;

public final class ResIdsPrimary {

    public static final int uploadButton = 2131363078;

}
