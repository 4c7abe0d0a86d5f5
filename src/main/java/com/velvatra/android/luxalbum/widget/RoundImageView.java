/*
 * Clips an image view's drawing to a rounded rectangle. The corner radius comes from a layout
 * attribute and is passed through ScreenUtils.dpToPx. onLayout stores the view size in viewWidth
 * and viewHeight, and onDraw builds the clip path from those values. Before the first layout both
 * are zero, so no clip is applied.
 */
package com.velvatra.android.luxalbum.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import ui.util.ScreenUtils;

import res.StyleableRes;

public class RoundImageView extends AppCompatImageView {

    /**
     * Corner radius in the units returned by ScreenUtils.dpToPx. It stays 0 when no attributes are
     * given, and the clip path is then a plain rectangle.
     */
    public int cornerRadius = 0;

    public float viewHeight;
    public float viewWidth;

    public RoundImageView(Context context) {
        this(context,null);
        initAttributes(context, null);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
        initAttributes(context, attrs);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context,attrs);
    }

    public final void initAttributes(Context context,AttributeSet attrs){
        if(attrs!=null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.ROUND_IMAGE_VIEW);
            // The attribute is read as an int, so a fractional value in the layout is not kept
            // before conversion.
            cornerRadius = ScreenUtils.dpToPx(a.getInt(StyleableRes.ROUND_IMAGE_VIEW_CORNER_RADIUS, 0));
            a.recycle();
        }
        // Below API 18, Canvas.clipPath is not supported on hardware-accelerated canvases, so the
        // view falls back to software drawing there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The image is clipped only when the view is at least as wide as the radius and strictly
        // taller than it. Smaller views draw without rounding.
        if (viewWidth >= cornerRadius && viewHeight > cornerRadius) {
            Path clipPath = new Path();
            clipPath.moveTo(cornerRadius, 0);
            clipPath.lineTo(viewWidth - cornerRadius, 0);
            // Each corner is a quadratic curve whose control point is the sharp corner. For
            // example, with width 100 and radius 10, the curve runs from (90,0) toward (100,0) and
            // ends at (100,10).
            clipPath.quadTo(viewWidth, 0, viewWidth, cornerRadius);
            clipPath.lineTo(viewWidth, viewHeight - cornerRadius);
            clipPath.quadTo(viewWidth, viewHeight, viewWidth - cornerRadius, viewHeight);
            clipPath.lineTo(cornerRadius, viewHeight);
            clipPath.quadTo(0, viewHeight, 0, viewHeight - cornerRadius);
            clipPath.lineTo(0, cornerRadius);
            clipPath.quadTo(0, 0, cornerRadius, 0);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // These are read by onDraw on later frames, so the clip follows size changes after each
        // layout pass.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

}
