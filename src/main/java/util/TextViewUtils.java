package util;

import android.widget.TextView;

/**
 * Text styles of message cards: titles are drawn bold with the view's own font.
 */
public class TextViewUtils {

    public static void applyTitleStyle(TextView textView) {
        textView.getPaint().setFakeBoldText(true);
        textView.invalidate();
    }

    public static void applyStyle(TextView textView) {
        applyTitleStyle(textView);
    }
}
