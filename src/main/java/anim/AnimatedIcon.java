package anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Animated icon drawable of an APNG file. Stand-in for the APNG frame player: it shows the file's
 * default image (the first frame, which any PNG decoder reads) and keeps the running state that
 * start and stop set.
 */
public class AnimatedIcon extends Drawable implements Animatable {
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private boolean running;
    private int loopLimit;

    public AnimatedIcon(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** Loads the icon from an assets path; a missing or unreadable file gives an empty icon. */
    public static AnimatedIcon fromAsset(Context context, String assetPath) {
        Bitmap bitmap = null;
        try (InputStream in = context.getAssets().open(assetPath)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException ignored) {
        }
        return new AnimatedIcon(bitmap);
    }

    /** Loads the icon from a raw or drawable resource; null if it can't be decoded. */
    public static AnimatedIcon load(Context context, int resId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        return bitmap == null ? null : new AnimatedIcon(bitmap);
    }

    @Override
    public void start() {
        running = true;
        invalidateSelf();
    }

    @Override
    public void stop() {
        running = false;
    }

    /** Goes back to the first frame and stops. */
    public void reset() {
        running = false;
        invalidateSelf();
    }

    /** Number of loops to play; 0 or less plays forever. */
    public void setLoopLimit(int loopLimit) {
        this.loopLimit = loopLimit;
    }

    public int getLoopLimit() {
        return loopLimit;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            Rect bounds = getBounds();
            canvas.drawBitmap(bitmap, null, bounds, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap == null ? -1 : bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap == null ? -1 : bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
