/*
 * Decodes the complete image held by the inherited reader into a bitmap and draws it at the canvas
 * origin. Both entry points lead to decodeFrame. When the options ask for caching, the first
 * decode is kept in cachedBitmap, and later calls redraw it without reading the stream again.
 */
package apng;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bx.calmelor.trace.core.AppMethodBeat;

import io.binary.BinaryDataReader;
import io.binary.BinaryDataWriter;
import render.FrameRenderer;
import app.anim.decode.RenderOptions;
import app.io.stream.ClosableSink;

import java.io.IOException;

public class ApngFrameDecoder extends FrameRenderer {
    static {
        AppMethodBeat.i(5273);
        AppMethodBeat.o(5273);
    }

    public ApngFrameDecoder(BinaryDataReader reader) {
        super(reader);
    }

    @Override
    public Bitmap render(Canvas canvas, Paint paint, int sampleSize, Bitmap bitmap, ClosableSink reuseSink, RenderOptions options) {
        AppMethodBeat.i(5272);
        // reuseSink must be a BinaryDataWriter, or this cast throws ClassCastException.
        Bitmap decodeFrame = decodeFrame(canvas, paint, sampleSize, bitmap, (BinaryDataWriter) reuseSink, options);
        AppMethodBeat.o(5272);
        return decodeFrame;
    }

    public Bitmap decodeFrame(Canvas canvas, Paint paint, int sampleSize, Bitmap bitmap, BinaryDataWriter reuseSink, RenderOptions options) {
        AppMethodBeat.i(5271);
        Bitmap decoded = null;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = false;
        opt.inSampleSize = sampleSize;
        // BitmapFactory can only decode into the supplied inBitmap when the result is mutable, so
        // reuse depends on both settings.
        opt.inMutable = true;
        opt.inBitmap = bitmap;
        try {
            // Rewinds the reader so that every call decodes from the start of the stream.
            reader.reset();
            if (!options.useCache) {
                decoded = BitmapFactory.decodeStream(reader.toInputStream(), null, opt);
                bitmap = decoded;
            } else if (this.cachedBitmap == null) {
                decoded = BitmapFactory.decodeStream(reader.toInputStream(), null, opt);
                this.cachedBitmap = Bitmap.createBitmap(decoded);
                bitmap = decoded;
            } else {
                bitmap = this.cachedBitmap;
            }
            // Clearing the transfer mode means the draw uses the default compositing, not a mode
            // left on the shared paint.
            paint.setXfermode(null);
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        } catch (IOException e) {
            // On a read failure this returns whatever was decoded before the error, which may be
            // null.
            bitmap = decoded;
            e.printStackTrace();
        }
        AppMethodBeat.o(5271);
        return bitmap;
    }
}
