package image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bx.calmelor.trace.core.AppMethodBeat;

import java.io.InputStream;
import java.nio.ByteBuffer;

import app.anim.decode.AnimationDecoder;

@GlideModule
public class ImageGlideModule extends t4.d_2 {

    @Override
    public void b(@NonNull Context context, @NonNull z3.c glide, @NonNull Registry registry) {
        AppMethodBeat.i(330);
        super.b(context, glide, registry);

        // One decoder instance backs both registrations. Stream input and buffer input therefore
        // pass through the same probes and the same decoding.
        ByteBufferDecoder byteBufferDecoder = new ByteBufferDecoder();
        registry.o(InputStream.class, AnimationDecoder.class, new StreamDecoder(byteBufferDecoder));
        registry.o(ByteBuffer.class, AnimationDecoder.class, byteBufferDecoder);
        // Drawable output keeps the animation, while Bitmap output holds only the first frame.
        registry.s(AnimationDecoder.class, Drawable.class, new DrawableTranscoder());
        registry.s(AnimationDecoder.class, Bitmap.class, new FrameBitmapTranscoder(glide.f()));

        AppMethodBeat.o(330);
    }

}
