package com.velvatra.lux.widget.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * On/off switch of the ui kit.
 */
public class LuxSwitch extends SwitchCompat {
    public LuxSwitch(Context context) {
        super(context);
    }

    public LuxSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LuxSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
