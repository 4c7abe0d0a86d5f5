/*
 * Draws the overlay above the camera preview using the framing rectangle from CameraController: a
 * mask outside the rectangle and, while no result bitmap is set, a border with corner marks, a
 * moving scan line, a hint text and dots for candidate points. Points collected through
 * addPossibleResultPoint are drawn with radius 6 on the next draw and radius 3 on the one after,
 * by swapping two collections each time. While scanning, each draw schedules another redraw of the
 * frame area after 10 ms, which keeps the line moving.
 */
package com.velvatra.qrcode.decode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import app.camera.CameraController;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.StringIds;
import app.result.DetectedPoint;

import java.util.Collection;
import java.util.HashSet;

/**
 *
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside it, as well as the laser scanner
 * animation and result points.
 */
public final class ScanView extends View {

    /**
     * Static, so every instance shares it and each constructor overwrites it with its own display
     * density.
     */
    public static float density;

    /**
     * Top of the scan line in view pixels; set to frame.top on the first draw that has a frame and
     * advanced by 5 on each draw.
     */
    public int scanLineY = 0;
    public int cornerLength;
    public int cornerThickness;
    public int frameStroke;
    public Paint paint;
    public Bitmap resultBitmap;
    public final int maskColor;
    public final int resultColor;
    public final int pointColor;
    /**
     * Set once the scan line has been placed at the frame top, so that placement happens a single
     * time.
     */
    public boolean initialized;

    /**
     * Points gathered since the last draw; onDraw swaps this set out.
     */
    public Collection<DetectedPoint> possibleResultPoints;
    /**
     * Points drawn on the previous draw, or null when none were.
     */
    public Collection<DetectedPoint> lastPossibleResultPoints;

    // This constructor is used when the class is built from an XML resource.
    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize these once for performance rather than calling them every
        // time in onDraw().
        density = context.getResources().getDisplayMetrics().density;
        // Sizes are dp values scaled to pixels and truncated: at density 2.0 the corners are 94 by
        // 16 and the border 4 pixels; at 1.5 they are 70, 12 and 3.
        cornerLength = (int) (47 * density);
        cornerThickness = (int) (8 * density);
        frameStroke = (int) (2 * density);
        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(ColorIds.maskColor);
        resultColor = resources.getColor(ColorIds.resultColor);
        pointColor = resources.getColor(ColorIds.resultPointColor);
        possibleResultPoints = new HashSet<>(5);
    }

    public void addPossibleResultPoint(DetectedPoint point) {
        possibleResultPoints.add(point);
    }

    public void clearResultBitmap() {
        resultBitmap = null;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = CameraController.getInstance().getFramingRect();
        // Nothing is drawn, and no redraw is scheduled, until the camera reports a framing
        // rectangle.
        if (frame == null) {
            return;
        }
        if (!initialized) {
            initialized = true;
            scanLineY = frame.top;
            int height = frame.bottom;
        }

        int width = getWidth();
        int height = getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // Four bands cover the areas above, left of, right of and below the frame; the right and
        // bottom bands start one pixel past frame.right and frame.bottom, so the frame's own
        // pixels stay unmasked.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        // With a result bitmap the mask uses resultColor, the bitmap is drawn at the frame's
        // top-left, and no further redraw is scheduled.
        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(255);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            // Draw the frame border and its corners
            paint.setColor(getResources().getColor(ColorIds.frameColor));

            canvas.drawRect(frame.left, frame.top, frame.right, frame.top + frameStroke, paint);
            canvas.drawRect(frame.left, frame.top, frame.left + frameStroke, frame.bottom, paint);
            canvas.drawRect(frame.left, frame.bottom - frameStroke, frame.right, frame.bottom, paint);
            canvas.drawRect(frame.right - frameStroke, frame.top, frame.right, frame.bottom, paint);

            // angle
            canvas.drawRect(frame.left, frame.top, frame.left + cornerLength, frame.top + cornerThickness, paint);
            canvas.drawRect(frame.left, frame.top, frame.left + cornerThickness, frame.top + cornerLength, paint);
            canvas.drawRect(frame.right - cornerLength, frame.top, frame.right, frame.top + cornerThickness, paint);
            canvas.drawRect(frame.right - cornerThickness, frame.top, frame.right, frame.top + cornerLength, paint);
            canvas.drawRect(frame.left, frame.bottom - cornerThickness, frame.left + cornerLength, frame.bottom, paint);
            canvas.drawRect(frame.left, frame.bottom - cornerLength, frame.left + cornerThickness, frame.bottom, paint);
            canvas.drawRect(frame.right - cornerLength, frame.bottom - cornerThickness, frame.right, frame.bottom, paint);
            canvas.drawRect(frame.right - cornerThickness, frame.bottom - cornerLength, frame.right, frame.bottom, paint);

            // 移动扫描线的位置
            scanLineY += 5;
            // The line is 18 pixels tall and wraps once it would reach the bottom: with top 100
            // and bottom 400 it steps 105, 110, up to 380, then at 385 (not below 382) returns to
            // 100, so its lowest band ends at 398.
            if (scanLineY >= frame.bottom - 18) {
                scanLineY = frame.top;
            }
            Rect scanRect = new Rect();
            scanRect.left = frame.left;
            scanRect.right = frame.right;
            scanRect.top = scanLineY;
            scanRect.bottom = scanLineY + 18;
            // The scan line image is stretched to the full frame width and 18 pixels of height.
            canvas.drawBitmap(((BitmapDrawable) (getResources().getDrawable(DrawableIds.scanLine))).getBitmap(), null, scanRect, paint);

            // Hint text below the frame
            String str = getResources().getString(StringIds.scanHint);
            TextPaint tp = new TextPaint();
            tp.setColor(getResources().getColor(ColorIds.hintTextColor));
            tp.setStyle(Paint.Style.FILL);
            tp.setTextSize(14 * density);
            // The hint is laid out across the whole canvas width, centred, and drawn 25 dp below
            // the frame's bottom edge.
            StaticLayout layout = new StaticLayout(str, tp, canvas.getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
            canvas.save();
            canvas.translate(0, frame.bottom + 25 * density);
            layout.draw(canvas);
            canvas.restore();

            Collection<DetectedPoint> currentPossible = possibleResultPoints;
            Collection<DetectedPoint> currentLast = lastPossibleResultPoints;
            // An empty current set clears the previous one, so points disappear one draw after no
            // new ones arrive.
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                // A fresh set collects new points while the set just drawn becomes the previous
                // set; each point is placed relative to the frame's top-left corner.
                possibleResultPoints = new HashSet<>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(0xFF);
                paint.setColor(pointColor);
                for (DetectedPoint point : currentPossible) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, paint);
                }
            }
            // Points from the previous draw are drawn again with radius 3.
            if (currentLast != null) {
                paint.setAlpha(0x7F);
                paint.setColor(pointColor);
                float radius = 3.0f;
                for (DetectedPoint point : currentLast) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), radius, paint);
                }
            }

            // Request another update at the animation interval, but only
            // repaint the laser line,
            // not the entire viewfinder mask.
            postInvalidateDelayed(10L, frame.left, frame.top, frame.right, frame.bottom);
        }
    }
}
