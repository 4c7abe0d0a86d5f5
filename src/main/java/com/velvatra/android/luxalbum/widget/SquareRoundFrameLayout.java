/*
 * Square frame layout that rounds its children by erasing their corners. Its height is measured
 * from the width spec. dispatchDraw draws the children into an offscreen layer. It then fills a
 * corner-shaped region at each corner with a DST_OUT paint, which removes the pixels already drawn
 * under it. Restoring the layer composites the result onto the canvas. All four radii start at
 * ScreenUtils.dpToPx(2.0F). A radius of 0 or less skips that corner in its draw method.
 */
package com.velvatra.android.luxalbum.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ui.util.ScreenUtils;

public class SquareRoundFrameLayout extends FrameLayout {

    /**
     * Public radii, read on every dispatchDraw. Assigning them does not request a redraw.
     */
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;

    public Paint cornerPaint;
    public Paint layerPaint;

    public SquareRoundFrameLayout(Context context) {
        this(context, null);
    }

    public SquareRoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        topLeftRadius = ScreenUtils.dpToPx(2.0F);
        topRightRadius = ScreenUtils.dpToPx(2.0F);
        bottomLeftRadius = ScreenUtils.dpToPx(2.0F);
        bottomRightRadius = ScreenUtils.dpToPx(2.0F);

        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL);
        // With DST_OUT, the layer keeps its pixels only where this paint is transparent. Only the
        // fill's alpha matters, not the white colour, and each filled corner region is erased.
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        layerPaint = new Paint();
        // No transfer mode here, so the layer is composited with normal source-over blending when
        // it is restored.
        layerPaint.setXfermode(null);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {

        // The layer confines the erasing to the children's pixels. Without it, DST_OUT would also
        // clear whatever was drawn behind this view on the same canvas.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);


        drawTopLeftCorner(canvas);
        drawTopRightCorner(canvas);
        drawBottomLeftCorner(canvas);
        drawBottomRightCorner(canvas);

        Path topLeftPath = new Path();
        topLeftPath.moveTo(0, topLeftRadius);
        topLeftPath.lineTo(0, 0);
        topLeftPath.lineTo(topLeftRadius, 0);
        topLeftPath.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);
        topLeftPath.close();
        canvas.drawPath(topLeftPath, cornerPaint);

        // Pops the layer saved above and composites the rounded children onto the underlying
        // canvas.
        canvas.restore();
    }

    /**
     * Each corner method builds the same kind of shape. It starts at the point one radius along
     * the first edge, runs along both edges through the sharp corner, then follows the inner
     * quarter-circle back, and closing it leaves only the area outside the curve. For example,
     * with radius 6: move to (0,6), line to (0,0) and then to (6,0), then arc in rect (0,0,12,12)
     * from -90° sweeping -90° to 180°, which ends at (0,6).
     */
    public final void drawTopLeftCorner(Canvas canvas) {
        if (topLeftRadius > 0) {
            Path topLeftPath = new Path();
            topLeftPath.moveTo(0, topLeftRadius);
            topLeftPath.lineTo(0, 0);
            topLeftPath.lineTo(topLeftRadius, 0);
            topLeftPath.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);
            topLeftPath.close();
            canvas.drawPath(topLeftPath, cornerPaint);
        }
    }

    public final void drawTopRightCorner(Canvas canvas) {
        if (topRightRadius > 0) {
            final int width = getWidth();
            Path rightOutter = new Path();
            rightOutter.moveTo(width - topRightRadius, 0);
            rightOutter.lineTo(width, 0);
            rightOutter.lineTo(width, topRightRadius);
            // The arc starts at 0°, which is (width, radius), the current point. It sweeps back to
            // -90°, at (width - radius, 0).
            rightOutter.arcTo(new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2), 0, -90);
            rightOutter.close();
            canvas.drawPath(rightOutter, cornerPaint);
        }
    }

    public final void drawBottomLeftCorner(Canvas canvas) {
        if (bottomLeftRadius > 0) {
            final int height = getHeight();
            Path path = new Path();
            path.moveTo(0, height - bottomLeftRadius);
            path.lineTo(0, height);
            path.lineTo(bottomLeftRadius, height);
            // The arc starts at 90°, the bottom point (radius, height), and sweeps to 180°, at (0,
            // height - radius).
            path.arcTo(new RectF(0, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height), 90, 90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }

    public final void drawBottomRightCorner(Canvas canvas) {
        if (bottomRightRadius > 0) {
            final int height = getHeight();
            final int width = getWidth();
            Path path = new Path();
            path.moveTo(width - bottomRightRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - bottomRightRadius);
            // The arc starts at 0°, at (width, height - radius), and sweeps to 90°, at (width -
            // radius, height).
            path.arcTo(new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2, width, height), 0, 90);
            path.close();
            canvas.drawPath(path, cornerPaint);
        }
    }
}
