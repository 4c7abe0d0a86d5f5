package app.math;

import com.google.common.annotations.Beta;
import com.google.common.annotations.GwtCompatible;
import com.google.common.primitives.Ints;

import app.math.f_2;

@GwtCompatible(emulated = true)
public final class IntArithmetic {
    /**
     * The sum is taken in long so overflow shows as a mismatch after narrowing: MAX_VALUE + 1 =
     * 2147483648 narrows to -2147483648.
     */
    public static int checkedAdd(int i, int i2) {
        long j = ((long) i) + i2;
        int i3 = (int) j;
        f_2.b(j == i3, "checkedAdd", i, i2);
        return i3;
    }

    @Beta
    public static int saturatedAdd(int i, int i2) {
        return Ints.saturatedCast(((long) i) + i2);
    }
}
