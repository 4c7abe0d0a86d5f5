/*
 * Glide decoder that turns image bytes in a ByteBuffer into an AnimationDecoder when the bytes are
 * an animated image, an APNG or a supported emoji, probed in that order. handles runs the same
 * three format checks, each skipped when its DecoderOptions flag disables it, and decodeByteBuffer
 * picks the decoder for the first format that matches, feeding it a source that rewinds the shared
 * buffer on each open. The result is wrapped in DecodedResource, whose size is the buffer's limit
 * and whose recycle releases the decoder.
 */
package image.glide;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bx.calmelor.trace.core.AppMethodBeat;

import com.bumptech.glide.load.engine.Resource;

import emoji.EmojiAdapter;
import emoji.EmojiDecoder;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import animated.AnimatedImageDecoder;
import animated.AnimatedImageParser;

import app.anim.decode.AnimationDecoder;
import app.anim.decode.RenderOptions;
import app.anim.source.ByteBufferSource;
import app.io.stream.ByteBufferReader;
import apng.ApngDecoder;
import apng.ApngParser;

/**
 * 以 buffer 的方式将图片数据解析出来
 *
 */
public class ByteBufferDecoder implements ResourceDecoder<ByteBuffer, AnimationDecoder> {

    @Override
    public boolean handles(@NonNull ByteBuffer source, @NonNull Options options) throws IOException {
        AppMethodBeat.i(132);
        boolean isDecodable = isDecodable(source, options);
        AppMethodBeat.o(132);
        return isDecodable;
    }

    @Override
    @Nullable
    public Resource<AnimationDecoder> decode(@NonNull ByteBuffer source, int width, int height, @NonNull Options options) throws IOException {
        AppMethodBeat.i(131);
        Resource<AnimationDecoder> resource = decodeByteBuffer(source, width, height, options);
        AppMethodBeat.o(131);
        return resource;
    }

    @Nullable
    public Resource<AnimationDecoder> decodeByteBuffer(@NonNull final ByteBuffer buffer, int width, int height, @NonNull Options options) throws IOException {
        AppMethodBeat.i(130);
        // openBuffer resets position to 0 before handing back the same buffer, so every consumer
        // that opens the source reads from the start.
        ByteBufferSource source = new ByteBufferSource() {
            @Override
            public ByteBuffer openBuffer() {
                AppMethodBeat.i(120);
                ((Buffer) buffer).position(0);
                AppMethodBeat.o(120);
                return buffer;
            }
        };

        RenderOptions renderOptions = new RenderOptions();
        // Copies the caller's PREFER_BITMAP option into the render options passed to whichever
        // decoder is chosen.
        renderOptions.preferBitmap = options.get(DecoderOptions.PREFER_BITMAP);

        AnimationDecoder animation;
        // Each probe gets its own ByteBufferReader over the buffer; the first match wins, so a
        // buffer accepted by more than one check goes to the earlier decoder.
        if (AnimatedImageParser.isAnimatedImage(new ByteBufferReader(buffer))) {
            animation = new AnimatedImageDecoder(source, null, renderOptions);
        } else if (ApngParser.isApng(new ByteBufferReader(buffer))) {
            animation = new ApngDecoder(source, null, renderOptions);
        } else if (EmojiAdapter.isSupported(new ByteBufferReader(buffer))) {
            animation = new EmojiDecoder(source, null, renderOptions);
        } else {
            AppMethodBeat.o(130);
            return null;
        }

        // Size is buffer.limit(), the byte count of the encoded data, not the size of decoded
        // frames.
        Resource<AnimationDecoder> eTwoEntity = new DecodedResource(animation, buffer.limit());
        AppMethodBeat.o(130);
        return eTwoEntity;
    }

    /**
     * True when at least one enabled format check accepts the buffer; with all three DISABLE flags
     * set it returns false without probing.
     */
    public boolean isDecodable(@NonNull ByteBuffer buffer, @NonNull Options options) {
        AppMethodBeat.i(129);
        boolean isDecodable = (!options.get(DecoderOptions.DISABLE_ANIMATED_IMAGE) && AnimatedImageParser.isAnimatedImage(new ByteBufferReader(buffer)))
                || (!options.get(DecoderOptions.DISABLE_APNG) && ApngParser.isApng(new ByteBufferReader(buffer)))
                || (!options.get(DecoderOptions.DISABLE_EMOJI) && EmojiAdapter.isSupported(new ByteBufferReader(buffer)));
        AppMethodBeat.o(129);
        return isDecodable;
    }

    /**
     * The resource class for animated Animations.
     */
    public static class DecodedResource implements Resource<AnimationDecoder> {
        /**
         * Returned by both get and getFrame, the same instance each time.
         */
        public final AnimationDecoder frame;
        /**
         * Reported to Glide through getSize.
         */
        public final int size;

        public DecodedResource(AnimationDecoder frame, int sizeBytes) {
            this.frame = frame;
            this.size = sizeBytes;
        }

        @Override
        @NonNull
        public AnimationDecoder get() {
            AppMethodBeat.i(126);
            AnimationDecoder frame = getFrame();
            AppMethodBeat.o(126);
            return frame;
        }

        @NonNull
        public AnimationDecoder getFrame() {
            return frame;
        }

        @Override
        public int getSize() {
            return size;
        }

        @Override
        public void recycle() {
            AppMethodBeat.i(124);
            // Releases the wrapped decoder, so it must not be used after Glide recycles this
            // resource.
            frame.release();
            AppMethodBeat.o(124);
        }

        @NonNull
        @Override
        public Class<AnimationDecoder> getResourceClass() {
            return AnimationDecoder.class;
        }
    }
}
