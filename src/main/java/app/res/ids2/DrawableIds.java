/*
 * Colour resource ids from app.res.R for the common dialogs and views: the dialog background, the
 * title colours and the countdown ring.
 */
package app.res.ids2;

import app.res.R;

/**
 * Drawable ids of the common dialogs and views.
 */
public final class DrawableIds {
    public static final int dialogBackground = R.color.dialogBackground;
    public static final int titleNormal = R.color.titleNormal;
    /**
     * titleNormal and titleSelected pair the two title states.
     */
    public static final int titleSelected = R.color.titleSelected;
    public static final int titleBackground = R.color.titleBackground;
    public static final int countdownRing = R.color.countdownRing;
}
