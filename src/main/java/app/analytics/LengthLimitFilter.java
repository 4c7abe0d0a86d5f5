/*
 * Caps text by weighted length, where wide characters count as two units, instead of by plain
 * character count. filter works out the room left once the replaced range is removed. It then
 * accepts, rejects or truncates the inserted text and tells the optional callback whether the
 * field is full.
 */
package app.analytics;

import android.text.InputFilter;
import android.text.Spanned;

import com.bx.calmelor.trace.core.AppMethodBeat;

/**
 * 中文和英文混输输入限制
 */
public class LengthLimitFilter extends InputFilter.LengthFilter {
    public LengthLimitFilter.LengthFilterCallback listener;
    public final int maxLength;

    public LengthLimitFilter(int maxLength) {
        super(maxLength);
        this.maxLength = maxLength;
    }

    /**
     * 计算长度，中文算两个字符
     */
    public static int countWeightedLength(String inputStr) {
        AppMethodBeat.i(11471);
        if (isNullOrEmpty(inputStr)) {
            AppMethodBeat.o(11471);
            return 0;
        }

        // Starts from the plain char count and adds one more for each wide char, so "ab中" weighs
        // 4.
        int tempLen = inputStr.length();
        for (int i = 0; i < inputStr.length(); i++) {
            if (isWideChar(inputStr.charAt(i))) {
                tempLen++;
            }
        }
        AppMethodBeat.o(11471);
        return tempLen;
    }

    public static boolean isNullOrEmpty(String str) {
        AppMethodBeat.i(11470);
        boolean result = str == null || "".equals(str);
        AppMethodBeat.o(11470);
        return result;
    }

    public void setListener(LengthFilterCallback callback) {
        this.listener = callback;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        AppMethodBeat.i(11469);
        // The parent's own length check is never called from this override, so maxLength is
        // enforced only by the weighted counts here.
        int while1LengthOfDeleteStrings = countWeightedLength(dest.subSequence(dstart, dend).toString());
        int while2LengthOfOldStrings = countWeightedLength(dest.toString());
        int while3LengthOfNewlyAddedStrings = countWeightedLength(source.subSequence(start, end).toString());

        //原来输入的长度减去删除的字符长度，再减去原有的长度，就是允许添加的长度
        int availableLength = this.maxLength - (while2LengthOfOldStrings - while1LengthOfDeleteStrings);


        // Room is maxLength minus what stays after removing the replaced range; returning "" drops
        // the whole insertion.
        if (availableLength <= 0) {
            if (this.listener != null) {
                this.listener.isFull();
            }
            AppMethodBeat.o(11469);
            return "";
        }

        // Returning null keeps the source text unchanged.
        if (availableLength >= while3LengthOfNewlyAddedStrings) {
            if (this.listener != null) {
                this.listener.onAccepted();
            }
            AppMethodBeat.o(11469);
            return null;
        }

        int keepLengthOfString = 0;

        int keepEnd = end;
        // Adds each char's weight and stops at the first char that overflows, which is left out.
        // With room 2 and source "中文", '中' brings the total to 2 and '文' to 4, so "中" is kept.
        for (int i = start; i <= end; i++) {
            if (isWideChar(source.charAt(i))) {
                keepLengthOfString += 2;
            } else {
                keepLengthOfString += 1;
            }
            if (keepLengthOfString > availableLength) {
                keepEnd = i;
                break;
            }
        }
        if (this.listener != null) {
            this.listener.isFull();
        }
        CharSequence kept = source.subSequence(start, keepEnd);
        AppMethodBeat.o(11469);
        return kept;
    }


    /**
     * Chars from 32 to 127, from 65377 to 65439, and newline weigh one unit; every other char
     * weighs two.
     */
    public static boolean isWideChar(char inputStr) {
        boolean narrow = ((inputStr >= 32) && (inputStr <= 127)) || ((inputStr >= 65377) && (inputStr <= 65439)) || (inputStr == '\n');
        return !narrow;
    }

    public interface LengthFilterCallback {
        void isFull();

        void onAccepted();
    }
}
