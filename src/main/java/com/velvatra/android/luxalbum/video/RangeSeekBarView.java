/*
 * Lets the user drag two handles on a strip to choose a range. Each handle is kept as an offset
 * from its own edge of the view. A drag starts only near a handle, and the handle is clamped so it
 * stays inside the view. The gap between the handles never shrinks below minInterval pixels. Each
 * move reports both offsets, and the drag is bracketed by states 0 and 1. onDraw shades outside
 * the range and draws the handles and a frame.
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
 * Crop range over the thumbnail strip: a left and a right handle, each kept as its offset from
 * its own edge of the bar. Dragging a handle reports the new offsets; the range never gets
 * narrower than the minimum interval.
 */
public class RangeSeekBarView extends View {
    public interface OnScrollBorderListener {
        /** 0 when a drag starts, 1 when it ends. */
        void onScrollState(int state);

        void onRangeChanged(float startOffsetPx, float endOffsetPx);
    }

    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint();
    /**
     * The handle width is copied from VideoCropActivity once, when the view is built.
     */
    private final float handleWidth = VideoCropActivity.handlePaddingPx;
    private float startOffset;
    /**
     * Distance of the right handle from the view's right edge, measured inward; 0 means the handle
     * is flush with the edge.
     */
    private float endOffset;
    /**
     * Smallest range width in pixels; it is 0 until set.
     */
    private int minInterval;
    private int dragging; // 0 none, 1 left handle, 2 right handle
    private float lastX;
    private OnScrollBorderListener listener;

    public RangeSeekBarView(Context context) {
        this(context, null);
    }

    public RangeSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
    }

    public void setMinInterval(int minInterval) {
        this.minInterval = minInterval;
    }

    /**
     * Offsets are stored as given without clamping; the next drag clamps them.
     */
    public void setBorderOffsets(float startOffset, float endOffset) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        invalidate();
    }

    public void setOnScrollBorderListener(OnScrollBorderListener listener) {
        this.listener = listener;
    }

    /**
     * Both offsets at 0 put the range across the full width.
     */
    public void resetBorders() {
        setBorderOffsets(0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch within two handle widths of a handle grabs it. With a handle width of
                // 20, that reach is 40 px. The left handle is tested first, so when both handles
                // are in reach, the left one wins.
                float left = startOffset;
                float right = getWidth() - endOffset;
                if (Math.abs(x - left) <= handleWidth * 2) {
                    dragging = 1;
                } else if (Math.abs(x - right) <= handleWidth * 2) {
                    dragging = 2;
                } else {
                    // A touch away from both handles is not consumed. The parent can take it, and
                    // the rest of the gesture does not come here.
                    return false;
                }
                lastX = x;
                if (listener != null) {
                    listener.onScrollState(0);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // The two offsets together may not exceed width minus minInterval. With width
                // 1000, minInterval 200 and endOffset 100, startOffset stops at 700, which leaves
                // the range 200 px wide.
                float maxOffset = getWidth() - minInterval;
                float dx = x - lastX;
                lastX = x;
                if (dragging == 1) {
                    startOffset = Math.max(0, Math.min(startOffset + dx, maxOffset - endOffset));
                } else if (dragging == 2) {
                    // Dragging right (positive dx) moves the right handle toward the edge, so the
                    // offset shrinks; hence the subtraction.
                    endOffset = Math.max(0, Math.min(endOffset - dx, maxOffset - startOffset));
                }
                invalidate();
                if (listener != null) {
                    // Sent on every move, even when clamping left both offsets unchanged.
                    listener.onRangeChanged(startOffset, endOffset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The end state is sent only if a drag actually began on down.
                if (dragging != 0 && listener != null) {
                    listener.onScrollState(1);
                }
                dragging = 0;
                return true;
            default:
                // Other actions are consumed only while a handle is being dragged.
                return dragging != 0;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = startOffset;
        float right = getWidth() - endOffset;
        int height = getHeight();
        // Shades both outer areas, fills a handle inside each edge, then joins them with top and
        // bottom bars a quarter of a handle width thick.
        canvas.drawRect(0, 0, left, height, shadePaint);
        canvas.drawRect(right, 0, getWidth(), height, shadePaint);
        canvas.drawRect(left, 0, left + handleWidth, height, borderPaint);
        canvas.drawRect(right - handleWidth, 0, right, height, borderPaint);
        canvas.drawRect(left, 0, right, handleWidth / 4, borderPaint);
        canvas.drawRect(left, height - handleWidth / 4, right, height, borderPaint);
    }
}
