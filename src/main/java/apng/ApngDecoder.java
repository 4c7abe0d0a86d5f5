package apng;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.anim.decode.AnimationDecoder;
import app.anim.decode.RenderOptions;
import app.anim.source.DataSource2;
import io.binary.BinaryDataReader;
import io.binary.BinaryDataWriter;

/**
 * Frame decoder of an APNG: its first frame is the file's default image, which ApngFrameDecoder
 * draws (see AnimationDecoder).
 */
public class ApngDecoder extends AnimationDecoder {

    public ApngDecoder(DataSource2 source, Target target, RenderOptions options) {
        super(source, target, options);
    }

    @Override
    protected void drawFirstFrame(BinaryDataReader reader, Canvas canvas) {
        new ApngFrameDecoder(reader).render(canvas, new Paint(Paint.FILTER_BITMAP_FLAG), 1, null, new BinaryDataWriter(), options);
    }
}
