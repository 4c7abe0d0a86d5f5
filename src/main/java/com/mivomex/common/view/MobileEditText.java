/*
 * Edit text that groups typed digits with spaces, such as "123 4567 8901", keeps the cursor in
 * place and notifies an optional listener. Each constructor attaches one PhoneFormatWatcher. The
 * three watcher callbacks share state across a single edit. beforeTextChanged records the old
 * length and space count. onTextChanged copies the new text and decides whether to format.
 * afterTextChanged rebuilds the text and calls setText. That setText re-enters the watcher, and
 * the formatting flag makes the nested pass a no-op.
 */
package com.mivomex.common.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MobileEditText extends AppCompatEditText {
    /**
     * This listener may be null. It is read through getListener and is checked before each use.
     */
    public TextInputListener listener;

    public MobileEditText(Context context) {
        super(context);
        this.addTextChangedListener(new PhoneFormatWatcher());
    }

    public MobileEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.addTextChangedListener(new PhoneFormatWatcher());
    }

    public MobileEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.addTextChangedListener(new PhoneFormatWatcher());
    }

    /**
     * 获得输入的内容 此监听用于输入手机号超过3位时通知给外部
     */
    public interface TextInputListener {
        void onTextInput(CharSequence charSequence);
    }

    public class PhoneFormatWatcher implements TextWatcher {

        public int lastLength = 0;
        public int currentLength = 0;
        public boolean formatting = false;
        public int selection = 0;
        public final StringBuffer buffer = new StringBuffer();
        public int spaceCount = 0;
        public char[] chars;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            lastLength = s.length();
            // The buffer is cleared at the start of each edit, so onTextChanged appends onto an
            // empty buffer.
            if (buffer.length() > 0) {
                buffer.delete(0, buffer.length());
            }
            spaceCount = 0;
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == ' ') {
                    spaceCount++;
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            currentLength = s.length();
            buffer.append(s.toString());
            // Formatting is skipped when the length is unchanged, when the text has 3 or fewer
            // characters, or during the nested pass caused by setText in afterTextChanged. In
            // every case the flag is cleared.
            if (currentLength == lastLength || currentLength <= 3 || formatting) {
                formatting = false;
                return;
            }
            formatting = true;
            // The listener is notified only on edits that will be reformatted, meaning the length
            // changed and is above 3.
            if (getListener(MobileEditText.this) != null) {
                getListener(MobileEditText.this).onTextInput(s);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (formatting) {
                selection = getSelectionEnd();

                int index = 0;
                // This loop removes every space, keeping only the typed characters.
                while (index < buffer.length()) {
                    if (buffer.charAt(index) == ' ') {
                        buffer.deleteCharAt(index);
                    } else {
                        index++;
                    }
                }
                index = 0;
                int spaceSize = 0;
                while (index < buffer.length()) {
                    // Example: "12345678901" gets a space at index 3, giving "123 45678901", then
                    // at index 8, giving "123 4567 8901". Index 13 is reached only when more than
                    // 11 characters remain.
                    if (index == 3 || index == 8 || index == 13) {
                        buffer.insert(index, ' ');
                        spaceSize++;
                    }
                    index++;
                }
                // The cursor moves right by the number of spaces added. Typing the 4th digit turns
                // "123" into "123 4": spaceCount is 0 and spaceSize is 1, so the cursor goes from
                // 4 to 5. When spaces were removed, the cursor is not moved back.
                if (spaceSize > spaceCount) {
                    selection += (spaceSize - spaceCount);
                }

                chars = new char[buffer.length()];
                buffer.getChars(0, buffer.length(), chars, 0);
                String result = buffer.toString();
                if (selection > result.length()) {
                    selection = result.length();
                } else if (selection < 0) {
                    selection = 0;
                }

                // This setText runs the watcher again while formatting is true. The nested
                // onTextChanged resets the flag and returns, and the nested afterTextChanged does
                // nothing.
                MobileEditText.this.setText(result);
                Editable etext = MobileEditText.this.getText();
                // The cursor is clamped again against the text actually set, which can be shorter
                // when a length filter cuts result.
                Selection.setSelection(etext, clampSelection(MobileEditText.this, etext, selection));
                formatting = false;
            }
        }
    }

    public static int clampSelection(MobileEditText editText, Editable etext, int selection) {
        return editText.clampLength(etext, selection);
    }

    public static TextInputListener getListener(MobileEditText editText) {
        return editText.listener;
    }

    /**
     * Returns 0 for null, otherwise selection capped at the text length. A negative selection is
     * passed through unchanged.
     */
    public final int clampLength(Editable f, int selection) {
        if (f == null) {
            return 0;
        }
        if (f.length() < selection) {
            return f.length();
        } else {
            return selection;
        }
    }

    public void setMaxLength(int length) {
        // setFilters replaces every existing input filter with this single length filter.
        this.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

}
