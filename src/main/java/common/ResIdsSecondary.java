/*
 * Holds a single integer resource id constant for the upload demo layout.
 */
package common;

public final class ResIdsSecondary {

    public static final int uploadDemoLayout = 2131558437;

}
