package com.velvatra.lux.widget.button;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Rounded button: its background is a pill in the normal colours (one colour, or a left-to-right
 * gradient of several).
 */
public class LuxButton extends AppCompatButton {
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
        applyBackgrounds();
    }

    private GradientDrawable selectedBackground;

    /** The orientation at index i of GradientDrawable.Orientation (0 TOP_BOTTOM to 7 TL_BR). */
    public static GradientDrawable.Orientation toOrientation(int i) {
        return GradientDrawable.Orientation.values()[i];
    }

    /** Normal colours drawn in the given orientation (left to right when null). */
    public void setGradientColors(int[] colors, GradientDrawable.Orientation orientation) {
        if (fill(background, colors, orientation)) {
            applyBackgrounds();
        }
    }

    /** Colours shown while the button is selected. */
    public void setSelectedColors(int[] colors, GradientDrawable.Orientation orientation) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(999f);
        if (fill(drawable, colors, orientation)) {
            selectedBackground = drawable;
            applyBackgrounds();
        }
    }

    private static boolean fill(GradientDrawable drawable, int[] colors, GradientDrawable.Orientation orientation) {
        if (colors == null || colors.length == 0) {
            return false;
        }
        if (colors.length == 1) {
            drawable.setColor(colors[0]);
        } else {
            drawable.setOrientation(orientation == null ? GradientDrawable.Orientation.LEFT_RIGHT : orientation);
            drawable.setColors(colors);
        }
        return true;
    }

    private void applyBackgrounds() {
        if (selectedBackground == null) {
            setBackground(background);
            return;
        }
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_selected}, selectedBackground);
        states.addState(new int[0], background);
        setBackground(states);
    }
}
