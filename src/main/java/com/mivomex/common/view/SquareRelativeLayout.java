/*
 * RelativeLayout that lays itself out as a square. It replaces the height spec with an exact spec
 * equal to the width size. It reports no overlapping rendering, which lets alpha be applied to it
 * without an offscreen layer.
 */
package com.mivomex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 正方形RelativeLayout
 */

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        //重新计算控件的宽、高
        int widthMeasure = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        // The passed-in height spec is ignored, so the height always equals the width size.
        super.onMeasure(widthMeasureSpec, widthMeasure);
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }
}
