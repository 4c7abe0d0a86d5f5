package app.math;

import com.google.common.annotations.GwtCompatible;
import com.google.common.annotations.GwtIncompatible;

import java.math.RoundingMode;

import com.google.common.base.Preconditions;
import app.math.f_2;

@GwtCompatible(emulated = true)
public final class LongDivision {

    @GwtIncompatible
    public static long divideRounded(long j, long j2, RoundingMode roundingMode) {
        Preconditions.checkNotNull(roundingMode);
        // Division truncates toward zero and j4 keeps the dividend's sign; a zero divisor throws
        // ArithmeticException here.
        long j3 = j / j2;
        long j4 = j - (j3 * j2);
        // An exact quotient needs no rounding in any mode.
        if (j4 == 0) {
            return j3;
        }
        boolean increment = true;
        // 1 when the operands have the same sign, -1 otherwise
        int i = ((int) ((j ^ j2) >> 63)) | 1;
        switch (roundingMode) {
            case UNNECESSARY:
                if (j4 != 0) {
                    increment = false;
                }
                f_2.c(increment);
                increment = false;
                break;
            case DOWN:
                increment = false;
                break;
            // The truncated quotient already equals the floor unless the true quotient is
            // negative: -7/2 gives -3, stepped to -4.
            case FLOOR:
                if (i >= 0) {
                    increment = false;
                }
                break;
            case UP:
                break;
            // 7/2 gives 3, stepped to 4; negative quotients already equal their ceiling.
            case CEILING:
                if (i <= 0) {
                    increment = false;
                }
                break;
            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN:
                long abs = Math.abs(j4);
                // Remainder minus its distance to the next multiple: zero is an exact half,
                // positive is past it. The difference form avoids overflow in doubling a large
                // remainder. Example 7/2: 1 - (2 - 1) = 0.
                long abs2 = abs - (Math.abs(j2) - abs);
                if (abs2 == 0) {
                    boolean halfUp = roundingMode == RoundingMode.HALF_UP;
                    boolean halfEven = roundingMode == RoundingMode.HALF_EVEN;
                    // On a tie, HALF_EVEN steps only from an odd quotient, HALF_UP always,
                    // HALF_DOWN never: 5/2 stays 2 under HALF_EVEN and becomes 3 under HALF_UP.
                    if ((1 & j3) == 0) {
                        increment = false;
                    }
                    // & binds tighter than |, so this reads (increment & halfEven) | halfUp.
                    increment = increment & halfEven | halfUp;
                    break;
                }
                if (abs2 <= 0) {
                    increment = false;
                }
                break;
            default:
                throw new AssertionError();
        }
        // The step moves away from zero, in the sign of the true quotient.
        return increment ? j3 + i : j3;
    }
}
