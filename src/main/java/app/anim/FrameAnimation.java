package app.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.io.IOException;

import app.anim.decode.AnimationDecoder;
import app.anim.decode.RenderOptions;
import app.anim.source.DataSource2;

/**
 * Drawable of an animated image over its frame decoder. Plain working form of a frame-animation
 * drawable that no file declares: it shows the image's first frame, decoded when the drawable is
 * made, and keeps the running state, loop limit and auto-play switch; frames are not stepped.
 */
public abstract class FrameAnimation extends Drawable implements Animatable, AnimationDecoder.Target {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Bitmap frame;
    private boolean running;
    private boolean autoPlay = true;
    private int loopLimit;

    public FrameAnimation(Bitmap frame) {
        this.frame = frame;
    }

    public FrameAnimation(AnimationDecoder decoder) {
        this(firstFrame(decoder));
    }

    public FrameAnimation(DataSource2 dataSource, RenderOptions options) {
        frame = firstFrame(createTask(dataSource, this, options));
    }

    /** The decoder of the drawable's kind of image. */
    public abstract AnimationDecoder createTask(DataSource2 dataSource, AnimationDecoder.Target target, RenderOptions options);

    private static Bitmap firstFrame(AnimationDecoder decoder) {
        try {
            return decoder.getFrameBitmap(0);
        } catch (IOException e) {
            return null;
        }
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

    @Override
    public boolean isRunning() {
        return running;
    }

    /** Number of loops to play; 0 or less plays forever. */
    public void setLoopLimit(int loopLimit) {
        this.loopLimit = loopLimit;
    }

    public int getLoopLimit() {
        return loopLimit;
    }

    /** Whether the drawable starts by itself when it becomes visible. */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        if (visible && autoPlay) {
            start();
        } else if (!visible) {
            stop();
        }
        return super.setVisible(visible, restart);
    }

    /** Bytes that the decoded frame takes. */
    public int getMemorySize() {
        return frame == null ? 0 : frame.getAllocationByteCount();
    }

    @Override
    public void draw(Canvas canvas) {
        if (frame != null) {
            canvas.drawBitmap(frame, null, getBounds(), paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return frame == null ? -1 : frame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frame == null ? -1 : frame.getHeight();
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
