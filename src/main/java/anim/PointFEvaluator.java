package anim;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Evaluates points between two PointF values; the result is written into the point given at
 * construction (a new point each time when none was given).
 */
public class PointFEvaluator implements TypeEvaluator<PointF> {
    private final PointF reuse;

    public PointFEvaluator() {
        this(null);
    }

    public PointFEvaluator(PointF reuse) {
        this.reuse = reuse;
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        float x = startValue.x + fraction * (endValue.x - startValue.x);
        float y = startValue.y + fraction * (endValue.y - startValue.y);
        if (reuse != null) {
            reuse.set(x, y);
            return reuse;
        }
        return new PointF(x, y);
    }
}
