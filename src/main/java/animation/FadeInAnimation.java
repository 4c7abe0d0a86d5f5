/*
 * Fades a view's alpha from a chosen start value up to fully opaque.
 */
package animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class FadeInAnimation implements AnimatorProvider {

    public final float startAlpha;

    /**
     * Defaults to a start alpha of 0, fading in from fully transparent.
     */
    public FadeInAnimation() {
        this(0f);
    }

    public FadeInAnimation(float startAlpha) {
        this.startAlpha = startAlpha;
    }

    @Override
    public Animator[] createAnimators(final View view) {
        AppMethodBeat.i(20482);
        // A single animator on the alpha property; for example, startAlpha 0.5 animates 0.5 to 1.
        Animator[] animators = {
                ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1f)
        };
        AppMethodBeat.o(20482);
        return animators;
    }
}
