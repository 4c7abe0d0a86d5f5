/*
 * Glide transcoder that turns an AnimationDecoder into a still Bitmap by rendering frame 0 and
 * wrapping it in a BitmapResource tied to the given BitmapPool.
 */
package image.glide;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bx.calmelor.trace.core.AppMethodBeat;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

import app.anim.decode.AnimationDecoder;

public class FrameBitmapTranscoder implements ResourceTranscoder<AnimationDecoder, Bitmap> {

    public final BitmapPool pool;

    /**
     * The pool is passed to each BitmapResource, so recycling the resource hands its bitmap back
     * to this pool.
     */
    public FrameBitmapTranscoder(BitmapPool frames) {
        this.pool = frames;
    }

    @Nullable
    @Override
    public Resource<Bitmap> transcode(@NonNull Resource<AnimationDecoder> toTranscode, @NonNull Options options) {
        AppMethodBeat.i(146);
        AnimationDecoder frame = toTranscode.get();
        BitmapResource bitmapResource;
        try {
            // Only frame 0 is used, so an animation of any length yields just its first frame; an
            // IOException from the decoder is printed and null returned.
            bitmapResource = BitmapResource.obtain(frame.getFrameBitmap(0), pool);
        } catch (IOException e) {
            e.printStackTrace();
            AppMethodBeat.o(146);
            return null;
        }
        AppMethodBeat.o(146);
        return bitmapResource;
    }
}
