/*
 * Checks whether an index falls inside a list.
 */
package app.check;

import androidx.annotation.Nullable;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.util.List;

import app.util4.CollectionUtils;

public class ListUtils {

    /**
     * 正确的数组下标.
     */
    public static boolean isValidIndex(@Nullable List list, int index) {
        AppMethodBeat.i(16426);
        if (CollectionUtils.isEmpty(list)) {
            AppMethodBeat.o(16426);
            return false;
        }
        // Valid means 0 up to size minus one. For example, with size 3, indices 0 to 2 pass, and 3
        // or -1 fail.
        boolean valid = index >= 0 && index < list.size();
        AppMethodBeat.o(16426);
        return valid;
    }

}
