package app.math;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;

import com.google.common.base.Preconditions;

@GwtIncompatible
@Beta
public abstract class DoubleFunction {

    public static final class LinearFunction extends DoubleFunction {
        public final double intercept;
        public final double slope;

        /**
         * First argument is the slope, second the intercept.
         */
        public LinearFunction(double d, double d2) {
            this.slope = d;
            this.intercept = d2;
        }

        @Override
        public String toString() {
            return String.format("y = %g * x + %g", this.slope, this.intercept);
        }
    }

    public static final class NaNFunction extends DoubleFunction {
        /**
         * One shared stateless instance, returned by every nanFunction call.
         */
        public static final NaNFunction INSTANCE = new NaNFunction();

        @Override
        public String toString() {
            return "NaN";
        }
    }

    /**
     * Holds one point (x, y); the slope is supplied later to evaluateAt.
     */
    public static final class TwoPointLine {
        public final double x;
        public final double y;

        public TwoPointLine(double d, double d2) {
            this.x = d;
            this.y = d2;
        }

        /**
         * d is the slope through (x, y): point (2, 5) with slope 3 gives y = 3x - 1. An infinite
         * slope yields the vertical line x = this.x; NaN is rejected.
         */
        public DoubleFunction evaluateAt(double d) {
            Preconditions.checkArgument(!Double.isNaN(d));
            return DoubleUtils.isFinite(d) ? new LinearFunction(d, this.y - (this.x * d)) : new VerticalLineFunction(this.x);
        }
    }

    public static final class VerticalLineFunction extends DoubleFunction {
        public final double value;

        public VerticalLineFunction(double d) {
            this.value = d;
        }

        @Override
        public String toString() {
            return String.format("x = %g", this.value);
        }
    }

    public static DoubleFunction nanFunction() {
        return NaNFunction.INSTANCE;
    }

    /**
     * Slope zero, so y equals d for every x.
     */
    public static DoubleFunction constantFunction(double d) {
        Preconditions.checkArgument(DoubleUtils.isFinite(d));
        return new LinearFunction(0.0d, d);
    }

    /**
     * Both coordinates must be finite before a line can pass through them.
     */
    public static TwoPointLine linearFunction(double d, double d2) {
        Preconditions.checkArgument(DoubleUtils.isFinite(d) && DoubleUtils.isFinite(d2));
        return new TwoPointLine(d, d2);
    }

    public static DoubleFunction verticalFunction(double d) {
        Preconditions.checkArgument(DoubleUtils.isFinite(d));
        return new VerticalLineFunction(d);
    }
}
