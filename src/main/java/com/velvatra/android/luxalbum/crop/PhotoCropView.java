package com.velvatra.android.luxalbum.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.album2.SelectConfig;
import app.callback.ResultCallback;

/**
 * Shows a bitmap with a crop frame whose corners can be dragged, turns the image by 90 degrees,
 * and gives the bitmap inside the frame.
 */
public class PhotoCropView extends View {

    /** Told whether the crop is back to its initial state (no rotation, the initial frame). */
    public interface CropDelegate {
        void onCropStateChanged(boolean isDefault);
    }

    private static final float TOUCH_SLOP = 48f;
    private static final float MIN_SIZE = 64f;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    private final Matrix matrix = new Matrix();
    private final RectF imageRect = new RectF();
    private final RectF cropRect = new RectF();
    private final RectF initialRect = new RectF();
    private Bitmap source;
    private int rotation;
    private CropDelegate delegate;
    private int dragCorner = -1;

    public PhotoCropView(Context context) {
        this(context, null);
    }

    public PhotoCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4f);
        framePaint.setColor(Color.WHITE);
        maskPaint.setColor(0x99000000);
    }

    public void setDelegate(CropDelegate delegate) {
        this.delegate = delegate;
    }

    /** Shows bitmap turned by rotation degrees (a multiple of 90). */
    public void setBitmap(Bitmap bitmap, int rotation, boolean freeform, boolean animated) {
        this.source = bitmap;
        this.rotation = ((rotation % 360) + 360) % 360;
        centerCrop();
    }

    /**
     * Fits the image in the view and puts the frame around the whole image, or around its largest
     * centred part of the picker's crop ratio (width / height) when one is asked for.
     */
    public void centerCrop() {
        layoutImage();
        cropRect.set(imageRect);
        float ratio = SelectConfig.getInstance().cropScale;
        if (ratio > 0 && !imageRect.isEmpty()) {
            if (imageRect.width() > imageRect.height() * ratio) {
                cropRect.inset((imageRect.width() - imageRect.height() * ratio) / 2f, 0);
            } else {
                cropRect.inset(0, (imageRect.height() - imageRect.width() / ratio) / 2f);
            }
        }
        initialRect.set(cropRect);
        notifyState();
        invalidate();
    }

    /** Puts the frame back to its initial place. */
    public void initCropArea() {
        centerCrop();
    }

    public void showCropArea() {
        invalidate();
    }

    /** Writes the part inside the frame as JPEG to outputPath and reports that file's uri. */
    public void crop(String outputPath, ResultCallback callback) {
        Bitmap cropped = getBitmap();
        if (cropped == null || outputPath == null) {
            callback.onFailure(new IllegalStateException("no image to crop"));
            return;
        }
        try (FileOutputStream out = new FileOutputStream(outputPath)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            callback.onFailure(e);
            return;
        }
        callback.onSuccess(Uri.fromFile(new File(outputPath)));
    }

    public void refreshCrop() {
        invalidate();
    }

    public void rotate() {
        rotation = (rotation + 90) % 360;
        centerCrop();
    }

    public void reset() {
        rotation = 0;
        centerCrop();
    }

    /** The part of the turned image inside the frame, or null without an image. */
    public Bitmap getBitmap() {
        Bitmap turned = turnedSource();
        if (turned == null || imageRect.isEmpty()) {
            return null;
        }
        float scale = turned.getWidth() / imageRect.width();
        int left = clamp((cropRect.left - imageRect.left) * scale, turned.getWidth() - 1);
        int top = clamp((cropRect.top - imageRect.top) * scale, turned.getHeight() - 1);
        int width = Math.max(1, Math.min(turned.getWidth() - left, Math.round(cropRect.width() * scale)));
        int height = Math.max(1, Math.min(turned.getHeight() - top, Math.round(cropRect.height() * scale)));
        return Bitmap.createBitmap(turned, left, top, width, height);
    }

    private static int clamp(float value, int max) {
        return Math.max(0, Math.min(max, Math.round(value)));
    }

    private Bitmap turnedSource() {
        if (source == null || rotation == 0) {
            return source;
        }
        Matrix turn = new Matrix();
        turn.postRotate(rotation);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), turn, true);
    }

    private void layoutImage() {
        imageRect.setEmpty();
        if (source == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        boolean sideways = rotation % 180 != 0;
        float w = sideways ? source.getHeight() : source.getWidth();
        float h = sideways ? source.getWidth() : source.getHeight();
        float scale = Math.min(getWidth() / w, getHeight() / h);
        float left = (getWidth() - w * scale) / 2f;
        float top = (getHeight() - h * scale) / 2f;
        imageRect.set(left, top, left + w * scale, top + h * scale);
        matrix.reset();
        matrix.postTranslate(-source.getWidth() / 2f, -source.getHeight() / 2f);
        matrix.postRotate(rotation);
        matrix.postScale(scale, scale);
        matrix.postTranslate(imageRect.centerX(), imageRect.centerY());
    }

    private void notifyState() {
        if (delegate != null) {
            delegate.onCropStateChanged(rotation == 0 && cropRect.equals(initialRect));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerCrop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (source == null) {
            return;
        }
        canvas.drawBitmap(source, matrix, null);
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, maskPaint);
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, maskPaint);
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, maskPaint);
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, maskPaint);
        canvas.drawRect(cropRect, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragCorner = cornerAt(x, y);
                return dragCorner >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragCorner < 0) {
                    return false;
                }
                boolean left = dragCorner == 0 || dragCorner == 2;
                boolean top = dragCorner == 0 || dragCorner == 1;
                float ratio = SelectConfig.getInstance().cropScale;
                if (ratio > 0) {
                    // The opposite corner stays; the frame takes the finger's place along its
                    // diagonal, at the asked ratio, inside the image and not below the minimum size.
                    float anchorX = left ? cropRect.right : cropRect.left;
                    float anchorY = top ? cropRect.bottom : cropRect.top;
                    float dx = left ? anchorX - x : x - anchorX;
                    float dy = top ? anchorY - y : y - anchorY;
                    float width = Math.max(ratio * (dx * ratio + dy) / (ratio * ratio + 1), Math.max(MIN_SIZE, MIN_SIZE * ratio));
                    width = Math.min(width, Math.min(left ? anchorX - imageRect.left : imageRect.right - anchorX,
                            (top ? anchorY - imageRect.top : imageRect.bottom - anchorY) * ratio));
                    float height = width / ratio;
                    cropRect.set(left ? anchorX - width : anchorX, top ? anchorY - height : anchorY,
                            left ? anchorX : anchorX + width, top ? anchorY : anchorY + height);
                    invalidate();
                    return true;
                }
                if (left) {
                    cropRect.left = Math.max(imageRect.left, Math.min(x, cropRect.right - MIN_SIZE));
                } else {
                    cropRect.right = Math.min(imageRect.right, Math.max(x, cropRect.left + MIN_SIZE));
                }
                if (top) {
                    cropRect.top = Math.max(imageRect.top, Math.min(y, cropRect.bottom - MIN_SIZE));
                } else {
                    cropRect.bottom = Math.min(imageRect.bottom, Math.max(y, cropRect.top + MIN_SIZE));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragCorner >= 0) {
                    dragCorner = -1;
                    notifyState();
                }
                return true;
            default:
                return false;
        }
    }

    /** 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right, -1 none. */
    private int cornerAt(float x, float y) {
        float[][] corners = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                {cropRect.left, cropRect.bottom}, {cropRect.right, cropRect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.abs(corners[i][0] - x) < TOUCH_SLOP && Math.abs(corners[i][1] - y) < TOUCH_SLOP) {
                return i;
            }
        }
        return -1;
    }
}
