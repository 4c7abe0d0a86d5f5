/*
 * Shows a small badge with a gender label. The constructor inflates view_gender_age into this
 * horizontal, centred row and keeps its text view, onMeasure forces the size held in viewWidth and
 * viewHeight, and updateGenderAge decides visibility and style. Only the strings "1" and "0" show
 * the badge, each with its own background colour, label and text colour. Any other value hides the
 * badge with GONE, which also takes it out of layout.
 */
package com.velvatra.android.pt.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.lux.utils.LuxShapeBuilder;

import app.dialog.ViewIds;
import app.dialog.ColorRes2;
import app.dialog.LayoutRes2;
import app.dialog.StringRes2;

import ui.util.ResourcesKt;
import ui.util.ScreenUtils;

public class GenderAgeView extends LinearLayout {
    public TextView genderText;
    public int viewWidth;
    public int viewHeight;

    /**
     * This method is private and reached only through updateGenderAge after that method has
     * checked the value, so the else branch here handles exactly "0". Each call builds a fresh
     * rounded background with a 6.5dp corner radius.
     */
    private void setGender(String gender) {
        AppMethodBeat.i(3116);
        genderText.setVisibility(View.VISIBLE);
        if ("1".equals(gender)) {
            LuxShapeBuilder lsb = new LuxShapeBuilder();
            lsb.setSolidColor(ResourcesKt.getColorCompat(ColorRes2.gender_bg_1));
            lsb.setCornerRadius(ScreenUtils.dp2px(6.5f));
            setBackground(lsb.build());
            genderText.setText(StringRes2.gender_label_1);
            genderText.setTextColor(ResourcesKt.getColorCompat(ColorRes2.gender_text_1));
        } else {
            LuxShapeBuilder lsb = new LuxShapeBuilder();
            lsb.setSolidColor(ResourcesKt.getColorCompat(ColorRes2.gender_bg_0));
            lsb.setCornerRadius(ScreenUtils.dp2px(6.5f));
            setBackground(lsb.build());
            genderText.setText(StringRes2.gender_label_0);
            genderText.setTextColor(ResourcesKt.getColorCompat(ColorRes2.gender_text_0));
        }
        AppMethodBeat.o(3116);
    }

    public GenderAgeView(Context context) {
        this(context, null);
    }

    public GenderAgeView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public GenderAgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(3105);
        init(context, attrs);
        if (isInEditMode()) {
            AppMethodBeat.o(3105);
            return;
        }
        AppMethodBeat.o(3105);
    }

    public void init(Context context, AttributeSet attrs) {
        AppMethodBeat.i(3107);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(LayoutRes2.view_gender_age, this, true);
        genderText = findViewById(ViewIds.tv_gender_age);
        // Both sides start at 13dp, so the badge is square until setViewWidth changes the width.
        viewWidth = ScreenUtils.dp2px(13);
        viewHeight = ScreenUtils.dp2px(13);
        AppMethodBeat.o(3107);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AppMethodBeat.i(3109);
        // The parent's specs are discarded: the view always measures exactly viewWidth by
        // viewHeight, whatever its layout_width or layout_height say. A change to those fields
        // takes effect only after requestLayout, which setViewWidth calls.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        AppMethodBeat.o(3109);
    }

    public void setGenderAndAge(int date) {
        AppMethodBeat.i(3111);
        // An int is turned into its decimal string, so 1 and 0 behave like "1" and "0". For
        // example, setGenderAndAge(1) ends in updateGenderAge("1", -1) and shows the "1" style.
        setGenderAndAge(String.valueOf(date));
        AppMethodBeat.o(3111);
    }

    public void setGenderAndAge(String gender) {
        AppMethodBeat.i(3112);
        updateGenderAge(gender, -1);
        AppMethodBeat.o(3112);
    }

    public void updateGenderAge(String gender, int age) {
        AppMethodBeat.i(3114);
        if ("1".equals(gender) || "0".equals(gender)) {
            setVisibility(VISIBLE);
            setGender(gender);
            // Resets the width to 13dp on each visible update. Because setViewWidth skips equal
            // values, this asks for a new layout only when the width had been changed.
            setViewWidth(ScreenUtils.dp2px(13));
        } else {
            setVisibility(GONE);
        }
        AppMethodBeat.o(3114);
    }

    public final void setViewWidth(int width) {
        AppMethodBeat.i(3115);
        if (viewWidth != width) {
            viewWidth = width;
            requestLayout();
        }
        AppMethodBeat.o(3115);
    }

    @Override
    public void onFinishInflate() {
        AppMethodBeat.i(3117);
        super.onFinishInflate();
        if (isInEditMode()) {
            AppMethodBeat.o(3117);
            return;
        }
        AppMethodBeat.o(3117);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        AppMethodBeat.i(3118);
        super.onLayout(changed, l, t, r, b);
        if (isInEditMode()) {
            AppMethodBeat.o(3118);
            return;
        }
        AppMethodBeat.o(3118);
    }
}
