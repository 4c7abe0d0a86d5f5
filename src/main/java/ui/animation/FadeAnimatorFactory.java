/*
 * Builds one alpha animator that takes a view from a chosen start opacity to fully opaque, for any
 * caller that works through AnimatorFactory.
 */
package ui.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class FadeAnimatorFactory implements AnimatorFactory {
    public final float startAlpha;

    public FadeAnimatorFactory() {
        // The default start of 0 makes the view fade in from fully transparent.
        this(0f);
    }

    public FadeAnimatorFactory(float startAlpha) {
        this.startAlpha = startAlpha;
    }

    @Override
    public Animator[] createAnimators(View targetView) {
        AppMethodBeat.i(10949);
        // A single animator on the alpha property, from startAlpha to 1.
        Animator[] result = new Animator[]{
                ObjectAnimator.ofFloat(targetView, "alpha", startAlpha, 1f)
        };
        AppMethodBeat.o(10949);
        return result;
    }
}
