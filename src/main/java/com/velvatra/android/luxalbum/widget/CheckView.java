/*
 * Draws a selection marker as two equal-size children stacked in a FrameLayout: an ImageView for a
 * checked or unchecked icon and a TextView for a selection number. The countable flag, set through
 * setCountable, decides which setter takes effect. setChecked swaps the icon drawable, while
 * setCheckedNum shows the number on a filled round background, or an empty-style background for
 * Integer.MIN_VALUE. Size, number text size and color, and both icons come from styled attributes
 * with defaults, and the number's background color comes from checkIconColor.
 */
package com.velvatra.android.luxalbum.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.lux.utils.LuxShapeBuilder;

import app.image.LayoutUtils;

import log.Logger;

import res.ColorRes;
import res.DrawableRes;
import res.StyleableRes;

import ui.util.ResourcesKt;
import ui.util.ScreenUtils;

public class CheckView extends FrameLayout {

    public ImageView iconView;
    public TextView numView;
    public boolean countable;
    /**
     * Applied in dp units in init.
     */
    public int numTextSize;
    public int numTextColor;
    public int checkedIconRes;
    public int uncheckedIconRes;
    public Drawable checkedDrawable;
    public Drawable uncheckedDrawable;
    /**
     * Stored by the setEnabled override, which does not call super, so View's own enabled state is
     * left as it was; getEnabled reads this field.
     */
    public boolean enabled = true;
    /**
     * Fill color of the number background; the default comes from a color resource, and
     * setCheckIconColor replaces it.
     */
    public int checkIconColor;

    public CheckView(Context context) {
        this(context, null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(15415);
        checkIconColor = ResourcesKt.getColorCompat(ColorRes.check_icon);
        init(context, attrs);
        AppMethodBeat.o(15415);
    }

    public final void init(Context context, AttributeSet attrs) {
        AppMethodBeat.i(15416);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableRes.CheckView);
        // Read with getInt, default 40, and used as both width and height for each child.
        int sizePixels = ta.getInt(StyleableRes.CheckView_size, 40);
        numTextSize = ta.getInt(StyleableRes.CheckView_numTextSize, 12);
        numTextColor = ta.getColor(StyleableRes.CheckView_numTextColor, ResourcesKt.getColorCompat(ColorRes.check_num_text));
        checkedIconRes = ta.getResourceId(StyleableRes.CheckView_checkedIcon, DrawableRes.ic_checked);
        uncheckedIconRes = ta.getResourceId(StyleableRes.CheckView_uncheckedIcon, DrawableRes.ic_unchecked);
        // Recycled right after the last read, since the values are already copied into fields.
        ta.recycle();

        checkedDrawable = ResourcesCompat.getDrawable(context.getResources(), checkedIconRes, context.getTheme());
        uncheckedDrawable = ResourcesCompat.getDrawable(context.getResources(), uncheckedIconRes, context.getTheme());
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams iconParam = LayoutUtils.createLayoutParams(sizePixels, sizePixels, Gravity.CENTER);
        addView(iconView, iconParam);

        numView = new TextView(context);
        numView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, numTextSize);
        numView.setTextColor(numTextColor);
        numView.setIncludeFontPadding(false);
        numView.setGravity(Gravity.CENTER);
        LayoutParams numParam = LayoutUtils.createLayoutParams(sizePixels, sizePixels, Gravity.CENTER);
        // Added after iconView, so it is drawn above it; setChecked and setCheckedNum keep only
        // one of the two visible.
        addView(numView, numParam);
        AppMethodBeat.o(15416);
    }

    public boolean getEnabled() {
        return enabled;
    }

    /**
     * Only stored here; the next setCheckedNum with a positive number uses it.
     */
    public void setCheckIconColor(int color) {
        this.checkIconColor = color;
    }


    public void setCheckNumColor(int color) {
        AppMethodBeat.i(15419);
        this.numTextColor = color;
        if (null != numView) {
            numView.setTextColor(color);
            // Also switches the number to bold.
            numView.setTypeface(Typeface.DEFAULT_BOLD);
        }
        AppMethodBeat.o(15419);
    }

    public void setChecked(boolean checked) {
        AppMethodBeat.i(15417);
        // Visibility switches before the countable check, so a call in the wrong mode still shows
        // the icon and hides the number, but leaves the drawable unchanged.
        iconView.setVisibility(VISIBLE);
        numView.setVisibility(GONE);
        if (countable) {
            Logger.i("CheckView is  countable, call setCheckedNum() instead.");
            AppMethodBeat.o(15417);
            return;
        }
        if (checked) {
            iconView.setImageDrawable(checkedDrawable);
        } else {
            iconView.setImageDrawable(uncheckedDrawable);
        }
        AppMethodBeat.o(15417);
    }

    public void setCheckedNum(int checkedNum) {
        AppMethodBeat.i(15418);
        iconView.setVisibility(GONE);
        numView.setVisibility(VISIBLE);
        if (!countable) {
            Logger.i("CheckView is not countable, call setChecked() instead.");
            AppMethodBeat.o(15418);
            return;
        }
        // Accepted values are Integer.MIN_VALUE and positive numbers: 3 shows "3" on the filled
        // background and MIN_VALUE shows the empty style, while 0 or a negative only logs and
        // leaves the previous text and background.
        if (checkedNum == Integer.MIN_VALUE || checkedNum > 0) {
            if (checkedNum != Integer.MIN_VALUE) {
                // A new background drawable is built on every call, using the current
                // checkIconColor.
                LuxShapeBuilder builder = new LuxShapeBuilder();
                builder.setSolidColor(checkIconColor);
                builder.setCornerRadius(ScreenUtils.dp2px(20f));
                builder.setShape(0x1);
                numView.setBackground(builder.build());
                numView.setText(String.valueOf(checkedNum));
            } else {
                //未选中时的样式
                numView.setBackground(ResourcesKt.getDrawableCompat(DrawableRes.bg_check_num_empty));
                numView.setText("");
            }


        } else {
            Logger.i("checked num can't be negative.");
        }
        AppMethodBeat.o(15418);
    }

    public void setCountable(boolean countable) {
        this.countable = countable;
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
        }
    }
}
