/*
 * Edit text that regroups typed digits with spaces into blocks of three, four and four. Each
 * constructor attaches one PhoneNumberWatcher. For a single edit, its three callbacks share field
 * state in a fixed order: beforeTextChanged records the old length and space count, onTextChanged
 * copies the new text and decides whether to reformat, and afterTextChanged rebuilds the spaced
 * string, writes it back and restores the cursor.
 */
package com.velvatra.android.pt.login.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class MoblieEditText extends AppCompatEditText {

    public MoblieEditText(Context context) {
        super(context);
        AppMethodBeat.i(17551);
        addTextChangedListener(new PhoneNumberWatcher());
        AppMethodBeat.o(17551);
    }

    public MoblieEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(17552);
        addTextChangedListener(new PhoneNumberWatcher());
        AppMethodBeat.o(17552);
    }

    public MoblieEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(17553);
        addTextChangedListener(new PhoneNumberWatcher());
        AppMethodBeat.o(17553);
    }

    /**
     * Caps a cursor position at the text's size so it can never point past the end, and gives 0
     * for null text; for 13 characters and 15 it returns 13.
     */
    public int getClampedLength(Editable s, int length) {
        AppMethodBeat.i(17554);
        if (s == null) {
            AppMethodBeat.o(17554);
            return 0;
        }

        int result = Math.min(s.length(), length);
        AppMethodBeat.o(17554);
        return result;
    }

    /**
     * Replaces every existing input filter with this single length limit, so any filter set
     * earlier is dropped.
     */
    public void setMaxLength(int length) {
        AppMethodBeat.i(17555);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        AppMethodBeat.o(17555);
    }

    public class PhoneNumberWatcher implements TextWatcher {

        public int beforeLen = 0;
        public int afterLen = 0;
        /**
         * Re-entry guard: setText inside afterTextChanged fires all three callbacks again, and
         * this flag keeps that nested round from reformatting a second time.
         */
        public boolean isModify = false;
        public int selectedPos = 0;
        public final StringBuffer afterBuf = new StringBuffer();
        public int spaceCount = 0;

        public PhoneNumberWatcher() {
            super();
            AppMethodBeat.i(17547);
            AppMethodBeat.o(17547);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            AppMethodBeat.i(17548);
            beforeLen = s.length();
            if (afterBuf.length() > 0) {
                afterBuf.delete(0, afterBuf.length());
            }

            spaceCount = 0;
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) == ' ') {
                    spaceCount++;
                }
            }
            AppMethodBeat.o(17548);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            AppMethodBeat.i(17549);
            afterLen = s.length();
            afterBuf.append(s.toString());

            // Reformats only when the length changed and exceeds three, so a same-length
            // replacement or a short entry stays as typed. In the nested round caused by setText
            // the flag is already true, so this test fails and the flag is reset. The nested
            // afterTextChanged then does nothing, which stops the recursion.
            if (afterLen != beforeLen && afterLen > 3 && !isModify) {
                isModify = true;
                AppMethodBeat.o(17549);
                return;
            }
            isModify = false;
            AppMethodBeat.o(17549);
        }

        @Override
        public void afterTextChanged(Editable s) {
            AppMethodBeat.i(17550);
            if (isModify) {

                selectedPos = getSelectionEnd();
                // The index advances only when nothing was deleted, because a deletion shifts the
                // next character into the current slot.
                for (int i = 0; i < afterBuf.length();) {
                    if (afterBuf.charAt(i) == ' ') {
                        afterBuf.deleteCharAt(i);
                    } else {
                        i = i + 1;
                    }
                }
                int newSpaceCount = 0;
                // The length grows with each insert, so the indices are checked against the spaced
                // text. For 13812345678, spaces go in at 3 and then 8, giving 138 1234 5678; the
                // loop ends before 13, so no trailing space is added.
                for (int i = 0; i < afterBuf.length(); i++) {
                    if (i == 3 || i == 8 || i == 13) {
                        newSpaceCount ++;
                        afterBuf.insert(i, ' ');
                    }
                }

                // 空格增多时光标随之后移
                if (newSpaceCount > spaceCount) {
                    selectedPos += (newSpaceCount - spaceCount);
                }

                char[] tempChar = new char[afterBuf.length()];
                afterBuf.getChars(0, afterBuf.length(), tempChar, 0);

                String str = afterBuf.toString();
                // Clamping keeps the cursor within the rebuilt text when spaces were removed or
                // the text shrank.
                if (selectedPos > str.length()) {
                    selectedPos = str.length();
                } else if (selectedPos < 0) {
                    selectedPos = 0;
                }
                // setText re-enters the watcher, and its beforeTextChanged clears afterBuf, which
                // is why str is captured first.
                MoblieEditText.this.setText(str);
                Editable etable = MoblieEditText.this.getText();
                Selection.setSelection(etable, getClampedLength(etable, selectedPos));
                isModify = false;
            }
            AppMethodBeat.o(17550);
        }
    }
}
