package app.math;

import java.math.RoundingMode;

/**
 * The checks that the rounding and overflow-checked helpers of this package share: each throws
 * ArithmeticException when its condition is false.
 */
final class MathPreconditions {

    /**
     * A rounded value that does not fit the target type.
     */
    static void checkInRange(boolean inRange, double input, RoundingMode mode) {
        if (!inRange) {
            throw new ArithmeticException("rounded value is out of range for input " + input + " and rounding mode " + mode);
        }
    }

    /**
     * An int operation whose exact result overflowed.
     */
    static void checkNoOverflow(boolean noOverflow, String methodName, int a, int b) {
        if (!noOverflow) {
            throw new ArithmeticException("overflow: " + methodName + "(" + a + ", " + b + ")");
        }
    }

    /**
     * RoundingMode.UNNECESSARY on a value that needs rounding.
     */
    static void checkRoundingUnnecessary(boolean exact) {
        if (!exact) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }
}
