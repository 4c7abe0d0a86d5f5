package render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.anim.decode.RenderOptions;
import app.io.stream.ClosableSink;
import io.binary.BinaryDataReader;

/**
 * One frame of an animated image, drawn from the image's data.
 */
public abstract class FrameRenderer {
    public final BinaryDataReader reader;
    /** The decoded frame that a renderer keeps between draws when the options ask for it. */
    public Bitmap cachedBitmap;

    public FrameRenderer(BinaryDataReader reader) {
        this.reader = reader;
    }

    /** Draws the frame on canvas and returns the bitmap drawn. */
    public abstract Bitmap render(Canvas canvas, Paint paint, int sampleSize, Bitmap bitmap, ClosableSink reuseSink, RenderOptions options);
}
