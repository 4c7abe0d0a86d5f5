/*
 * Builds one vertical row of a JSON tree viewer: it inflates a layout holding a title, a value
 * text and an expand/collapse icon, then keeps references to all three. Each setter shows its part
 * as it sets it, so callers hide parts only through hideIcon and hideTitle. The text size is
 * clamped and kept in a static field shared by every instance, and the icon is resized to that
 * same number in dp so it grows with the text. Long-pressing the value pops a toast with its text.
 */
package com.velvatra.debug.jsonviewer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import app.layout.IconResources;
import app.layout.IdRes2;
import app.layout.LayoutRes2;
import app.layout.TextResources;

import theme.ThemeColors;

public class JsonItemView extends LinearLayout {
    public TextView titleView;
    public TextView rightView;
    public ImageView iconView;
    public Context context;
    /**
     * Shared by all instances: it holds the last size applied by any row, always within 12..30
     * once setTextSize has run, and starts at 12.
     */
    public static int fontSize = 12;

    public JsonItemView(Context context) {
        this(context, null);
    }

    public JsonItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JsonItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // initViews has to run here, before any setter, because each setter dereferences the child
        // views that it looks up.
        initViews();
    }

    /**
     * Falls back to this LinearLayout's default params when the view has none, then appends at
     * index -1 with addViewInLayout, which adds the child without requesting a new layout pass.
     */
    public void addChildView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = generateDefaultLayoutParams();
            if (params == null) {
                throw new IllegalArgumentException("generateDefaultLayoutParams() cannot return null");
            }
        }
        addViewInLayout(view, -1, params);
    }

    public void hideIcon() {
        iconView.setVisibility(View.GONE);
    }

    public void hideTitle() {
        titleView.setVisibility(View.GONE);
    }

    public final void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        // Passing attachToRoot true inflates the layout's children straight into this layout,
        // which is why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(LayoutRes2.view_json_item, this, true);
        titleView = findViewById(IdRes2.tvJsonItemTitle);
        rightView = findViewById(IdRes2.tvJsonItemValue);
        iconView = findViewById(IdRes2.ivJsonItemIcon);
        rightView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(context, rightView.getText(), Toast.LENGTH_SHORT).show();
                // Returning false leaves the long click unconsumed after the toast.
                return false;
            }
        });
    }

    public void setIconState(boolean isOpen) {
        // Always makes the icon visible again, even after hideIcon; isOpen true picks the open
        // image and false the close image.
        iconView.setVisibility(View.VISIBLE);
        iconView.setImageResource(isOpen ? IconResources.jvi_string_open_icon : IconResources.jvi_string_close_icon);
        iconView.setContentDescription(getResources().getString(isOpen ? TextResources.jvi_iv_close_icon_desc : TextResources.jvi_iv_open_icon_desc));
    }

    public CharSequence getRightText() {
        return rightView.getText();
    }

    public void setTitle(CharSequence title) {
        titleView.setVisibility(View.VISIBLE);
        // A null title still makes the view visible but keeps whatever text it had.
        if (title != null) {
            titleView.setText(title);
        }
    }

    public void setRightText(CharSequence rightText) {
        rightView.setVisibility(View.VISIBLE);
        // Like setTitle, null keeps the old value text while still showing the view.
        if (rightText != null) {
            rightView.setText(rightText);
        }
    }

    public void setIconClickListener(View.OnClickListener listener) {
        iconView.setOnClickListener(listener);
    }

    public void setRightColor(int rightColor) {
        rightView.setTextColor(rightColor);
    }

    /**
     * 12sp ~ 30sp
     *
     * @param fontSize size
     */
    public void setTextSize(float fontSize) {
        // Clamping example: 8 becomes 12, 40 becomes 30, and 14.7 is kept and then cut to 14 by
        // the int cast below.
        if (fontSize < 12) {
            fontSize = 12;
        } else if (fontSize > 30) {
            fontSize = 30;
        }
        JsonItemView.fontSize = (int) fontSize;
        titleView.setTextSize(JsonItemView.fontSize);
        rightView.setTextSize(JsonItemView.fontSize);
        // Also resets the value colour to the theme colour, which replaces any colour set earlier
        // through setRightColor.
        rightView.setTextColor(ThemeColors.valueTextColor);

        // The icon side is the font size taken as dp: at a density of 2.0 and size 15 it is 30 px
        // wide and high, with a top margin of 30 / 5 = 6 px.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, JsonItemView.fontSize, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        layoutParams.height = px;
        layoutParams.width = px;
        layoutParams.topMargin = px / 5;
        iconView.setLayoutParams(layoutParams);
    }

}
