/*
 * Inspects IEEE 754 doubles: finiteness by exponent, raw significand bits, and clamping at zero.
 */
package app.math;

import com.google.common.annotations.GwtIncompatible;

import com.google.common.base.Preconditions;

@GwtIncompatible
public final class DoubleUtils {
    public static boolean isFinite(double d) {
        // NaN and both infinities have exponent MAX_EXPONENT + 1, and every finite value is at or
        // below it.
        return Math.getExponent(d) <= Double.MAX_EXPONENT;
    }

    public static long getSignificand(double d) {
        Preconditions.checkArgument(isFinite(d), "not a normal value");
        int exponent = Math.getExponent(d);
        // Keep the 52 significand bits; normal values get the implicit leading bit
        long significandBits = Double.doubleToRawLongBits(d) & 0xfffffffffffffL;
        // Subnormals, which have exponent -1023, get no implicit bit and are shifted left one
        // place instead.
        return exponent == -1023 ? significandBits << 1 : significandBits | 0x10000000000000L;
    }

    public static double clampNonNegative(double d) {
        Preconditions.checkArgument(!Double.isNaN(d));
        return Math.max(d, 0.0d);
    }
}
