package app.math;

import java.math.RoundingMode;

/**
 * The checks that the rounding and overflow-checked helpers of this package share: each throws
 * ArithmeticException when its condition is false.
 */
final class f_2 {

    /**
     * A rounded value that does not fit the target type.
     */
    static void a(boolean inRange, double input, RoundingMode mode) {
        if (!inRange) {
            throw new ArithmeticException("rounded value is out of range for input " + input + " and rounding mode " + mode);
        }
    }

    /**
     * An int operation whose exact result overflowed.
     */
    static void b(boolean noOverflow, String methodName, int a, int b) {
        if (!noOverflow) {
            throw new ArithmeticException("overflow: " + methodName + "(" + a + ", " + b + ")");
        }
    }

    /**
     * RoundingMode.UNNECESSARY on a value that needs rounding.
     */
    static void c(boolean exact) {
        if (!exact) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }
}
