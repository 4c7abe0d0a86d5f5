/*
 * Measures itself to half its width. The width spec is used for both dimensions, then the measured
 * size is set to the spec's width and that width divided by two. So 1080 gives 540, and 1081 also
 * gives 540 by integer division; the height spec passed in is ignored.
 */
package com.velvatra.android.luxalbum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.bx.calmelor.trace.core.AppMethodBeat;

public class HalfHeightView extends View {
    public HalfHeightView(Context context) {
        super(context);
    }

    public HalfHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HalfHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        AppMethodBeat.i(15441);
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(widthMeasureSpec) / 2);
        AppMethodBeat.o(15441);
    }
}
