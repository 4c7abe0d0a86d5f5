/*
 * Static helpers for checking user input text and phone numbers, and for showing confirm dialogs
 * with the app's standard label, colors and size.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;

import res.ids.ColorRes2;
import res.ids.DimenIds;
import res.ids.StringRes2;

import com.bx.calmelor.trace.core.AppMethodBeat;

import app.ui.dialog.DialogHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ui.util.ResourcesKt;

public class CommonUtils {
    /**
     * 是否不包含非法字符（反斜杠、引号）
     */
    public static boolean isSafeText(String value) {
        AppMethodBeat.i(17525);
        boolean bResult;
        // Matches a backslash, an ASCII double quote, or a curly quote; "a\b" gives false and "ab"
        // gives true. value must be non-null, because Pattern.matcher rejects null.
        String regEx = "(\\\\)|(\")|”|“";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(value);
        bResult = !m.find();
        AppMethodBeat.o(17525);
        return bResult;
    }

    public static void showDialog(Context context, String title, String content, DialogHelper.ButtonListener listener) {
        AppMethodBeat.i(17521);
        DialogHelper.showDialog(
                context,
                title,
                context.getResources().getString(StringRes2.dialogLabel),
                content,
                ResourcesKt.getColorCompat(ColorRes2.dialogPrimaryColor),
                ResourcesKt.getColorCompat(ColorRes2.dialogSecondaryColor),
                ResourcesKt.getDimensionSize(DimenIds.dimenRes),
                listener);
        AppMethodBeat.o(17521);
    }

    /**
     * action is wired to the negative button callback; the positive callback does nothing.
     */
    public static void showDialogWithAction(Context context, String title, String content, Runnable action) {
        AppMethodBeat.i(17522);
        showDialog(
                context,
                title,
                content,
                new DialogHelper.ButtonListener() {
                    @Override
                    public void onNegative() {
                        AppMethodBeat.i(17520);
                        action.run();
                        AppMethodBeat.o(17520);
                    }

                    @Override
                    public void onPositive() {
                    }
                }
        );
        AppMethodBeat.o(17522);
    }

    public static String trimAndRemoveSpaces(CharSequence chars) {
        AppMethodBeat.i(17523);
        // Null or empty input gives "" rather than null.
        if (TextUtils.isEmpty(chars)) {
            AppMethodBeat.o(17523);
            return "";
        }

        String res = chars.toString();
        // Removes only ordinary spaces; tabs or other whitespace inside the text stay. For
        // example, " 1 2 3 " gives "123".
        res = res.trim().replace(" ", "");
        AppMethodBeat.o(17523);
        return res;
    }

    public static boolean isPhoneNumber(String phoneNumber) {
        AppMethodBeat.i(17524);
        if (TextUtils.isEmpty(phoneNumber)) {
            AppMethodBeat.o(17524);
            return false;
        }
        // The length test rejects most inputs before the regex runs; the regex then needs a
        // leading 1 followed by ten digits, so "12345678901" passes and "22345678901" fails.
        if (phoneNumber.length() != 11) {
            AppMethodBeat.o(17524);
            return false;
        } else {
            String num = "^1\\d{10}$";
            Pattern p = Pattern.compile(num);
            Matcher m = p.matcher(phoneNumber);
            boolean matches = m.matches();
            AppMethodBeat.o(17524);
            return matches;
        }
    }
}
