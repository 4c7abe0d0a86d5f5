/*
 * Adds ints and either fails on overflow or clamps the sum to the int range.
 */
package app.math;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.primitives.Ints;


@GwtCompatible(emulated = true)
public final class IntArithmetic {
    public static int checkedAdd(int a, int b) {
        long sum = ((long) a) + b;
        int result = (int) sum;
        MathPreconditions.checkNoOverflow(sum == result, "checkedAdd", a, b);
        return result;
    }

    @Beta
    public static int saturatedAdd(int a, int b) {
        // The sum is taken in long range and then clamped, so Integer.MAX_VALUE + 1 yields
        // Integer.MAX_VALUE.
        return Ints.saturatedCast(((long) a) + b);
    }
}
