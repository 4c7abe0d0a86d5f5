/*
 * Draws a fixed-width window over a strip and lets the user drag it sideways. Dragging clamps the
 * window so it stays inside the view. Each move reports the window's left offset in pixels. Down
 * and up or cancel bracket a drag with states 0 and 1. onDraw shades the area outside the window
 * and outlines the window.
 */
package com.velvatra.android.luxalbum.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A window of fixed width that is dragged along the thumbnail strip. The progress reported is
 * the window's left offset in pixels.
 */
public class FixedRangeSeekBarView extends View {
    public interface OnScrollBorderListener {
        void onProgressChanged(float progress);

        /** 0 when a drag starts, 1 when it ends. */
        void onScrollStateChanged(int state);
    }

    /**
     * Translucent black for the parts outside the window; the border paint outlines the window
     * itself.
     */
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint();
    /**
     * Left edge of the window, in pixels from the view's left edge.
     */
    private float startOffset;
    private float selectedWidth;
    /**
     * Touch x of the previous event. Each move applies only the distance since then.
     */
    private float lastX;
    private OnScrollBorderListener listener;

    public FixedRangeSeekBarView(Context context) {
        this(context, null);
    }

    public FixedRangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4);
    }

    /**
     * No clamping here: the value is drawn as given until the next drag clamps it.
     */
    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
        invalidate();
    }

    public void setSelectedWidth(float selectedWidth) {
        this.selectedWidth = selectedWidth;
        invalidate();
    }

    public void setOnScrollBorderListener(OnScrollBorderListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            // Returning true on down is what makes the view receive the move and up events of the
            // gesture.
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                if (listener != null) {
                    listener.onScrollStateChanged(0);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Keeps the window's right edge inside the view. With width 1000 and window 300,
                // the max is 700, so a drag from 650 by +100 stops at 700. A window wider than the
                // view gives 0, which pins it at the left.
                float maxOffset = Math.max(0, getWidth() - selectedWidth);
                startOffset = Math.max(0, Math.min(startOffset + x - lastX, maxOffset));
                lastX = x;
                invalidate();
                if (listener != null) {
                    // The reported progress is the pixel offset, not a fraction of the width.
                    listener.onProgressChanged(startOffset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            // Cancel is reported like up, so every 0 state from a down is followed by a 1.
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onScrollStateChanged(1);
                }
                return true;
            // Other actions are consumed too, so the gesture stays with this view.
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Shade left of the window, shade right of it, then a stroked rectangle around it.
        float right = startOffset + selectedWidth;
        int height = getHeight();
        canvas.drawRect(0, 0, startOffset, height, shadePaint);
        canvas.drawRect(right, 0, getWidth(), height, shadePaint);
        canvas.drawRect(startOffset, 0, right, height, borderPaint);
    }
}
