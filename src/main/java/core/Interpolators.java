/*
 * Holds a fixed set of animation timing curves, built once in the static block when the class
 * loads and shared by every caller through public constants. Four come from the Android platform
 * and AndroidX; easeOutQuint is computed inline.
 */
package core;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class Interpolators {
    public static final Interpolator easeOutQuint;
    public static final Interpolator linearInterpolator;
    public static final Interpolator fastOutLinearInInterpolator;
    public static final Interpolator fastOutSlowInInterpolator;
    public static final Interpolator decelerateInterpolator;

    static {
        linearInterpolator = new LinearInterpolator();
        new androidx.interpolator.view.animation.LinearOutSlowInInterpolator();
        fastOutSlowInInterpolator = new androidx.interpolator.view.animation.FastOutSlowInInterpolator();
        fastOutLinearInInterpolator = new androidx.interpolator.view.animation.FastOutLinearInInterpolator();
        decelerateInterpolator = new DecelerateInterpolator();
        easeOutQuint =
                new Interpolator() {
                    @Override
                    public float getInterpolation(float input) {
                        // Computes (t − 1)^5 + 1, which maps 0 to 0 and 1 to 1 and rises fast
                        // early: input 0.5 gives −0.03125 + 1 = 0.96875.
                        return (input - 1.0F) * (input - 1.0F) * (input - 1.0F) * (input - 1.0F) * (input - 1.0F) + 1.0F;
                    }
                };
    }

}
