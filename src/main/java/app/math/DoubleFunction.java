/*
 * Represents straight lines in three forms: non-vertical y = slope * x + intercept, vertical x =
 * value, and a shared NaN marker. Each form holds its parameters and prints them via toString. The
 * static factories check their inputs with Preconditions and reject non-finite values.
 * linearFunction returns a TwoPointLine that fixes one point, and its evaluateAt then picks a
 * LinearFunction or a VerticalLineFunction according to the slope.
 */
package app.math;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtIncompatible;

import com.google.common.base.Preconditions;

@GwtIncompatible
@Beta
public abstract class DoubleFunction {

    /**
     * Prints with %g, so slope 3 and intercept -1 read "y = 3.00000 * x + -1.00000".
     */
    public static final class LinearFunction extends DoubleFunction {
        public final double intercept;
        public final double slope;

        /**
         * Arguments arrive slope first, then intercept, in the opposite order to the field
         * declarations.
         */
        public LinearFunction(double slope, double intercept) {
            this.slope = slope;
            this.intercept = intercept;
        }

        @Override
        public String toString() {
            return String.format("y = %g * x + %g", this.slope, this.intercept);
        }
    }

    public static final class NaNFunction extends DoubleFunction {
        /**
         * The single shared instance, handed out by nanFunction.
         */
        public static final NaNFunction INSTANCE = new NaNFunction();

        @Override
        public String toString() {
            return "NaN";
        }
    }

    public static final class TwoPointLine {
        public final double x;
        public final double y;

        public TwoPointLine(double x, double y) {
            this.x = x;
            this.y = y;
        }

        /**
         * slope is the slope through (x, y): point (2, 5) with slope 3 gives y = 3x - 1. An infinite
         * slope yields the vertical line x = this.x; NaN is rejected.
         */
        public DoubleFunction evaluateAt(double slope) {
            Preconditions.checkArgument(!Double.isNaN(slope));
            // The intercept solves y = slope * x + b at the stored point; an infinite slope of
            // either sign is not finite and takes the vertical branch.
            return DoubleUtils.isFinite(slope) ? new LinearFunction(slope, this.y - (this.x * slope)) : new VerticalLineFunction(this.x);
        }
    }

    public static final class VerticalLineFunction extends DoubleFunction {
        public final double value;

        public VerticalLineFunction(double x) {
            this.value = x;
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
     * Slope zero, so y equals the given y for every x.
     */
    public static DoubleFunction constantFunction(double y) {
        Preconditions.checkArgument(DoubleUtils.isFinite(y));
        return new LinearFunction(0.0d, y);
    }

    public static TwoPointLine linearFunction(double x, double y) {
        Preconditions.checkArgument(DoubleUtils.isFinite(x) && DoubleUtils.isFinite(y));
        return new TwoPointLine(x, y);
    }

    public static DoubleFunction verticalFunction(double x) {
        Preconditions.checkArgument(DoubleUtils.isFinite(x));
        return new VerticalLineFunction(x);
    }
}
