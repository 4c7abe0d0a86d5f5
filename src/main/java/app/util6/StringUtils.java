/*
 * Null and blank checks, a bounds-tolerant substring, and fixed-size chunking built on that
 * substring.
 */
package app.util6;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    /**
     * Splits into pieces of num chars, the last one shorter. "abcdefg" with 3 gives 7/3 = 2 full
     * chunks plus one for the remainder: "abc", "def", "g". Empty input gives an empty list, a num
     * of 0 throws ArithmeticException, and null input throws NullPointerException.
     */
    public static List<String> splitString(String inputStr, int num) {
        AppMethodBeat.i(6891);
        int length = inputStr.length();
        int chunks = length / num;
        List<String> list = splitChunks(inputStr, num, length % num != 0 ? chunks + 1 : chunks);
        AppMethodBeat.o(6891);
        return list;
    }

    public static List<String> splitChunks(String text, int chunkSize, int chunks) {
        AppMethodBeat.i(6892);
        List<String> list = new ArrayList<>();
        int index = 0;
        // Chunk i covers the range from i*chunkSize up to (i+1)*chunkSize, and substringSafe clips
        // the last chunk to the string's end.
        while (index < chunks) {
            int start = index * chunkSize;
            index++;
            list.add(substringSafe(text, start, index * chunkSize));
        }
        AppMethodBeat.o(6892);
        return list;
    }


    /**
     * <p>Checks if a String is either null, empty or contains only whitespace.
     */
    public static boolean isBlank(String str) {
        AppMethodBeat.i(6879);
        // Null and empty count as blank; any other string is blank only if every char passes
        // Character.isWhitespace.
        if (str != null && str.length() != 0) {
            int length = str.length();
            for (int i = 0; i < length; i++) {
                if (!Character.isWhitespace(str.charAt(i))) {
                    AppMethodBeat.o(6879);
                    return false;
                }
            }
            AppMethodBeat.o(6879);
            return true;
        }
        AppMethodBeat.o(6879);
        return true;
    }

    /**
     * <p>Checks if a String is empty ("") or null.
     */
    public static boolean isEmpty(String str) {
        AppMethodBeat.i(6877);
        boolean empty = str == null || str.length() == 0;
        AppMethodBeat.o(6877);
        return empty;
    }

    /**
     * <p>Checks if a String is not blank.
     */
    public static boolean isNotBlank(String str) {
        AppMethodBeat.i(6880);
        boolean notBlank = !isBlank(str);
        AppMethodBeat.o(6880);
        return notBlank;
    }

    /**
     * <p>Checks if a String is not empty ("") and not null.
     */
    public static boolean isNotEmpty(String str) {
        AppMethodBeat.i(6878);
        boolean notEmpty = !isEmpty(str);
        AppMethodBeat.o(6878);
        return notEmpty;
    }

    /**
     * 字符串截取方法，长度不足时不会OutOfIndex异常
     *
     * @param begin 开始截取的下标
     * @param end   最后不在截取范围内的下标
     */
    public static String substringSafe(String str, int begin, int end) {
        AppMethodBeat.i(6893);
        // A begin past the end returns null instead of throwing, and a begin equal to the length
        // gives an empty string. An end past the length is clipped, so ("abc", 1, 9) returns "bc";
        // a negative begin, or a begin greater than an in-range end, still throws.
        if (begin > str.length()) {
            AppMethodBeat.o(6893);
            return null;
        } else if (end > str.length()) {
            String substring = str.substring(begin, str.length());
            AppMethodBeat.o(6893);
            return substring;
        } else {
            String substring2 = str.substring(begin, end);
            AppMethodBeat.o(6893);
            return substring2;
        }
    }
}
