/*
 * AppCompatEditText with the three usual view constructors and no behaviour of its own; each
 * constructor passes its arguments straight to the superclass.
 */
package com.elralix.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit text that the chat input fields extend.
 */
public class SoftEditText extends AppCompatEditText {

    public SoftEditText(Context context) {
        super(context);
    }

    public SoftEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SoftEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
