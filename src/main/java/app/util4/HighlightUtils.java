/*
 * Builds a SpannableString that colours and/or resizes the first occurrence of a substring, and
 * returns the text unstyled when there is nothing to mark.
 */
package app.util4;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorInt;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class HighlightUtils {
    /**
     * Null or empty text gives an empty span string, and an empty highlight gives the text
     * unstyled; otherwise only the first match found by indexOf is styled, e.g. "hello world" with
     * "world" spans start 6 to end 11, end exclusive.
     */
    public static SpannableString highlightText(String text, String highlight, @ColorInt int highlightColor, int textSize) {
        AppMethodBeat.i(4190);
        if (TextUtils.isEmpty(text)) {
            SpannableString spannableString = new SpannableString("");
            AppMethodBeat.o(4190);
            return spannableString;
        } else if (TextUtils.isEmpty(highlight)) {
            SpannableString spannableString = new SpannableString(text);
            AppMethodBeat.o(4190);
            return spannableString;
        } else {
            int startIndex = text.indexOf(highlight);
            if (startIndex < 0) {
                SpannableString plainString = new SpannableString(text);
                AppMethodBeat.o(4190);
                return plainString;
            }
            int endIndex = startIndex + highlight.length();
            SpannableString spannableString = new SpannableString(text);
            // A colour of 0 adds no colour span, so a fully transparent black highlight cannot be
            // requested.
            if (highlightColor != 0) {
                spannableString.setSpan(new ForegroundColorSpan(highlightColor), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // textSize goes to AbsoluteSizeSpan's int constructor, which reads it as pixels; zero
            // or negative skips the size span.
            if (textSize > 0) {
                spannableString.setSpan(new AbsoluteSizeSpan(textSize), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            AppMethodBeat.o(4190);
            return spannableString;
        }
    }
}
