package app.ui.anim;

/**
 * Linear interpolation between two values.
 */
public final class Interpolation {
    private Interpolation() {
    }

    /** The value at this fraction of the way from start to end, rounded to the nearest int. */
    public static int lerp(int start, int end, float fraction) {
        return start + Math.round(fraction * (end - start));
    }
}
