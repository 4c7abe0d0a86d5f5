/*
 * Holds two drawable resource ids as fixed integer constants.
 */
package app.notifycenter;

/**
 * Resource identifier constants.
 */
public final class DrawableResIds {
    public static final int firstDrawableResId = 2131231169;

    public static final int secondDrawableResId = 2131231170;
}
