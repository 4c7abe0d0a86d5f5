package app.anim.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.io.IOException;

import app.anim.source.DataSource2;
import io.binary.BinaryDataReader;

/**
 * The frame decoder of an animated image (APNG, GIF, animated WebP): what the app's Glide module
 * decodes such images to and its drawables show. Plain working form of a frame-animation framework
 * that no file declares: only the first frame is decoded, on a bitmap of the image's size.
 */
public abstract class AnimationDecoder {

    /** Who shows the decoder's frames: the drawable that made it. */
    public interface Target {
    }

    public final DataSource2 source;
    public final Target target;
    public final RenderOptions options;

    public AnimationDecoder(DataSource2 source, Target target, RenderOptions options) {
        this.source = source;
        this.target = target;
        this.options = options;
    }

    /** The frame at index as a new bitmap; only the first frame (0) is decoded. */
    public Bitmap getFrameBitmap(int index) throws IOException {
        if (index != 0) {
            throw new IOException("Only the first frame is decoded, not " + index);
        }
        BinaryDataReader reader = new BinaryDataReader(source.open());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(reader.toInputStream(), null, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Unreadable image");
        }
        Bitmap frame = Bitmap.createBitmap(bounds.outWidth, bounds.outHeight, Bitmap.Config.ARGB_8888);
        drawFirstFrame(reader, new Canvas(frame));
        return frame;
    }

    /** Draws the first frame: the platform's decoder reads an image's first frame. */
    protected void drawFirstFrame(BinaryDataReader reader, Canvas canvas) throws IOException {
        canvas.drawBitmap(BitmapFactory.decodeStream(reader.toInputStream()), 0f, 0f, null);
    }

    /** Ends the decoder's use; it keeps no frames between calls. */
    public void release() {
    }
}
