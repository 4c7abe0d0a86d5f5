package com.velvatra.lux.widget.button;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Rounded button: its background is a pill in the normal colours (one colour, or a left-to-right
 * gradient of several).
 */
public class LuxButton extends AppCompatTextView {
    private final GradientDrawable background = new GradientDrawable();

    public LuxButton(Context context) {
        this(context, null);
    }

    public LuxButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuxButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setClickable(true);
        background.setCornerRadius(999f);
        if (getBackground() == null) {
            setNormalColors(new int[]{0xFF3F51B5});
            setTextColor(0xFFFFFFFF);
        }
    }

    private int buttonType;

    /** The button's style type; 0 is the filled pill drawn here. */
    public void setButtonType(int type) {
        buttonType = type;
    }

    public void setNormalColors(int[] colors) {
        if (colors == null || colors.length == 0) {
            return;
        }
        if (colors.length == 1) {
            background.setColor(colors[0]);
        } else {
            background.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            background.setColors(colors);
        }
        setBackground(background);
    }
}
