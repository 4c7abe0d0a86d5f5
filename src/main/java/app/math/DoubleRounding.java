/*
 * Rounds a finite double to an integral value under a RoundingMode and returns it as a double.
 * roundToLong also checks that the result fits in a long before casting; non-finite input throws
 * ArithmeticException.
 */
package app.math;

import com.google.common.annotations.GwtCompatible;
import com.google.common.annotations.GwtIncompatible;

import java.math.RoundingMode;


@GwtCompatible(emulated = true)
public final class DoubleRounding {

    static {
        Math.log(2.0d);
    }

    @GwtIncompatible
    public static boolean isMathematicalInteger(double d) {
        // The significand has 52 - trailingZeros bits after the binary point, so the value is
        // whole when that count is at most the exponent. For example, 6.0 = 1.5 * 2^2 needs 1 <=
        // 2, while 2.5 = 1.25 * 2^1 needs 2 > 1. Zero is tested first because its significand has
        // no set bits.
        return DoubleUtils.isFinite(d) && (d == 0.0d || (52 - Long.numberOfTrailingZeros(DoubleUtils.getSignificand(d))) <= Math.getExponent(d));
    }

    @GwtIncompatible
    public static double roundToDouble(double d, RoundingMode roundingMode) {
        if (!DoubleUtils.isFinite(d)) {
            throw new ArithmeticException("input is infinite or NaN");
        }
        switch (roundingMode) {
            case UNNECESSARY:
                MathPreconditions.checkRoundingUnnecessary(isMathematicalInteger(d));
                return d;
            case FLOOR:
                // Any double of magnitude 2^52 or more counts as integral, so the long cast only
                // ever sees values that fit; truncating toward zero and subtracting one floors
                // -2.5 to -3.
                return (d >= 0.0d || isMathematicalInteger(d)) ? d : ((long) d) - 1;
            case CEILING:
                return (d <= 0.0d || isMathematicalInteger(d)) ? d : ((long) d) + 1;
            case DOWN:
                return d;
            case UP:
                return isMathematicalInteger(d) ? d : ((long) d) + (d > 0.0d ? 1 : -1);
            case HALF_EVEN:
            case HALF_UP:
            case HALF_DOWN:
                double rint = Math.rint(d);
                double abs = Math.abs(d - rint);
                if (abs != 0.5d) {
                    return rint;
                }
                switch (roundingMode) {
                    case HALF_EVEN:
                        return rint;
                    case HALF_UP:
                        return d + Math.copySign(0.5d, d);
                    case HALF_DOWN:
                        return d;
                    default:
                        throw new AssertionError();
                }
            default:
                throw new AssertionError();
        }
    }

    @GwtIncompatible
    public static long roundToLong(double d, RoundingMode roundingMode) {
        double roundToDouble = roundToDouble(d, roundingMode);
        // The rounded value is integral, so this accepts everything from -2^63 up to, but not
        // including, 2^63.
        MathPreconditions.checkInRange((((-9223372036854775808.0d) - roundToDouble) < 1.0d) & (roundToDouble < 9223372036854775808.0d), d, roundingMode);
        return (long) roundToDouble;
    }
}
