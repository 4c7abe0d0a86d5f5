/*
 * String helpers that treat null and "" alike as empty.
 */
package app.util7;

import com.bx.calmelor.trace.core.AppMethodBeat;

@Deprecated
@SuppressWarnings("unused")
public final class StringUtils {

    public static boolean isEmpty(String str) {
        AppMethodBeat.i(24076);
        if (str == null || str.length() == 0) {
            AppMethodBeat.o(24076);
            return true;
        }
        AppMethodBeat.o(24076);
        return false;
    }

    /**
     * 两者都为空或相等时返回true
     */
    public static boolean isEqualOrBothEmpty(String a, String b) {
        AppMethodBeat.i(24079);
        // For example, null and "" give true through the first clause, while "a" and null give
        // false.
        boolean equalOrBothEmpty = isEmpty(a) && isEmpty(b)
                || (a != null && a.equals(b));
        AppMethodBeat.o(24079);
        return equalOrBothEmpty;
    }
}
