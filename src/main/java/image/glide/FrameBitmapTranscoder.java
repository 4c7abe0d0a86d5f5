package image.glide;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bx.calmelor.trace.core.AppMethodBeat;

import f4.u_2;

import java.io.IOException;

import app.anim.decode.AnimationDecoder;

/**
 * Turns an animated resource into a still Bitmap built from frame 0 only.
 */
public class FrameBitmapTranscoder implements r4.e_2<AnimationDecoder, Bitmap> {

    public final g4.e_2 pool;

    public FrameBitmapTranscoder(g4.e_2 frames) {
        this.pool = frames;
    }

    @Nullable
    @Override
    public u_2<Bitmap> a(@NonNull u_2<AnimationDecoder> toTranscode, @NonNull c4.e_2 options) {
        AppMethodBeat.i(146);
        AnimationDecoder frame = toTranscode.get();
        m4.e_2 bitmapResource;
        try {
            // If the first frame cannot be read, this returns null instead of throwing, and the
            // stack trace is printed.
            bitmapResource = m4.e_2.d(frame.getFrameBitmap(0), pool);
        } catch (IOException e) {
            e.printStackTrace();
            AppMethodBeat.o(146);
            return null;
        }
        AppMethodBeat.o(146);
        return bitmapResource;
    }
}
