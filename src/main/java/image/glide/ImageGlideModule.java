/*
 * Glide module that registers the animated-image pipeline: InputStream and ByteBuffer sources
 * decode to AnimationDecoder, which then transcodes to Drawable or Bitmap.
 */
package image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.LibraryGlideModule;
import com.bx.calmelor.trace.core.AppMethodBeat;

import java.io.InputStream;
import java.nio.ByteBuffer;

import app.anim.decode.AnimationDecoder;

@GlideModule
public class ImageGlideModule extends LibraryGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        AppMethodBeat.i(330);
        super.registerComponents(context, glide, registry);

        // One ByteBufferDecoder serves both paths; StreamDecoder reads the stream into a buffer
        // and hands it to this instance.
        ByteBufferDecoder byteBufferDecoder = new ByteBufferDecoder();
        // prepend puts these decoders ahead of Glide's built-in ones for the same source types, so
        // they are asked first and the defaults apply when their handles check fails.
        registry.prepend(InputStream.class, AnimationDecoder.class, new StreamDecoder(byteBufferDecoder));
        registry.prepend(ByteBuffer.class, AnimationDecoder.class, byteBufferDecoder);
        registry.register(AnimationDecoder.class, Drawable.class, new DrawableTranscoder());
        registry.register(AnimationDecoder.class, Bitmap.class, new FrameBitmapTranscoder(glide.getBitmapPool()));

        AppMethodBeat.o(330);
    }

}
