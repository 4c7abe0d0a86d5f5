/*
 * Divides two longs and rounds the quotient under a RoundingMode. It truncates first and returns
 * at once when the division is exact. Otherwise it decides whether to step the quotient one unit
 * away from zero, in the direction of the true result's sign.
 */
package app.math;

import com.google.common.annotations.GwtCompatible;
import com.google.common.annotations.GwtIncompatible;

import java.math.RoundingMode;

import com.google.common.base.Preconditions;

@GwtCompatible(emulated = true)
public final class LongDivision {

    @GwtIncompatible
    public static long divideRounded(long dividend, long divisor, RoundingMode roundingMode) {
        Preconditions.checkNotNull(roundingMode);
        // Division truncates toward zero and remainder keeps the dividend's sign; a zero divisor throws
        // ArithmeticException here.
        long quotient = dividend / divisor;
        long remainder = dividend - (quotient * divisor);
        if (remainder == 0) {
            return quotient;
        }
        boolean increment = true;
        // 1 when the operands have the same sign, -1 otherwise
        int signum = ((int) ((dividend ^ divisor) >> 63)) | 1;
        switch (roundingMode) {
            case UNNECESSARY:
                // The remainder is nonzero at this point, so false always reaches
                // checkRoundingUnnecessary.
                if (remainder != 0) {
                    increment = false;
                }
                MathPreconditions.checkRoundingUnnecessary(increment);
                increment = false;
                break;
            case DOWN:
                increment = false;
                break;
            case FLOOR:
                // Equal signs mean a positive true result, which truncation already floors; -7 / 2
                // truncates to -3 and steps to -4.
                if (signum >= 0) {
                    increment = false;
                }
                break;
            case UP:
                break;
            case CEILING:
                if (signum <= 0) {
                    increment = false;
                }
                break;
            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN:
                long absRemainder = Math.abs(remainder);
                // This equals 2|r| - |divisor|, which is negative below half, zero at exactly half
                // and positive above; 8 / 3 gives 4 - 3 = 1, so 2 becomes 3.
                long remainderVsHalf = absRemainder - (Math.abs(divisor) - absRemainder);
                if (remainderVsHalf == 0) {
                    boolean halfUp = roundingMode == RoundingMode.HALF_UP;
                    boolean halfEven = roundingMode == RoundingMode.HALF_EVEN;
                    if ((1 & quotient) == 0) {
                        increment = false;
                    }
                    // At a tie, HALF_UP always steps and HALF_EVEN steps only from an odd
                    // quotient, so 7 / 2 truncates to 3 and rounds to 4.
                    increment = increment & halfEven | halfUp;
                    break;
                }
                if (remainderVsHalf <= 0) {
                    increment = false;
                }
                break;
            default:
                throw new AssertionError();
        }
        return increment ? quotient + signum : quotient;
    }
}
