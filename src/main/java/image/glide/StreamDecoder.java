/*
 * Glide decoder for InputStream sources that reuses a ByteBuffer decoder. handles probes the
 * stream for an animated image, an APNG or a supported emoji, honoring the same DISABLE flags as
 * the buffer path. decode reads the whole stream into memory, wraps the bytes in a ByteBuffer and
 * passes them to the wrapped decoder, which chooses the format again and may return null.
 */
package image.glide;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bx.calmelor.trace.core.AppMethodBeat;

import com.bumptech.glide.load.engine.Resource;

import emoji.EmojiAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import animated.AnimatedImageParser;

import app.anim.decode.AnimationDecoder;
import app.io.stream.PositionTrackingInputStream;
import apng.ApngParser;

/**
 * 以 stream 的方式将图片数据解析出来
 *
 */

public class StreamDecoder implements ResourceDecoder<InputStream, AnimationDecoder> {

    public final ResourceDecoder<ByteBuffer, AnimationDecoder> byteBufferDecoder;

    public StreamDecoder(ResourceDecoder<ByteBuffer, AnimationDecoder> streamDecoder) {
        byteBufferDecoder = streamDecoder;
    }

    /**
     * Reads until end of stream in 16 KB chunks and returns every byte read, or null if any read
     * throws, discarding bytes already copied; the stream is not closed here. Example: a
     * 40,000-byte stream read in full chunks gives 16384 + 16384 + 7232 bytes.
     */
    public static byte[] readAllBytes(InputStream inputStream) {
        AppMethodBeat.i(345);
        ByteArrayOutputStream bos = new ByteArrayOutputStream(16384);
        try {
            byte[] buffer = new byte[16384];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            bos.flush();
        } catch (IOException e) {
            AppMethodBeat.o(345);
            return null;
        }
        byte[] array = bos.toByteArray();
        AppMethodBeat.o(345);
        return array;
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options) throws IOException {
        AppMethodBeat.i(347);
        boolean isDecodable = isDecodableStream(source, options);
        AppMethodBeat.o(347);
        return isDecodable;
    }

    @Override
    @Nullable
    public Resource<AnimationDecoder> decode(@NonNull InputStream source, int width, int height, @NonNull Options options) throws IOException {
        AppMethodBeat.i(346);
        Resource<AnimationDecoder> resource = decodeStream(source, width, height, options);
        AppMethodBeat.o(346);
        return resource;
    }

    @Nullable
    public Resource<AnimationDecoder> decodeStream(@NonNull InputStream source, int width, int height, @NonNull Options options) throws IOException {
        AppMethodBeat.i(344);
        byte[] data = readAllBytes(source);
        if (data == null) {
            AppMethodBeat.o(344);
            return null;
        }
        // wrap keeps the array as backing storage with limit equal to its length, so the resulting
        // resource size is the number of bytes read.
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        Resource<AnimationDecoder> frame = byteBufferDecoder.decode(byteBuffer, width, height, options);
        AppMethodBeat.o(344);
        return frame;
    }

    /**
     * Each check wraps the source in a new PositionTrackingInputStream; a check is skipped
     * entirely when its flag is set, and the first one to pass ends the evaluation.
     */
    public boolean isDecodableStream(@NonNull InputStream source, @NonNull Options options) {
        AppMethodBeat.i(343);
        boolean isDecodable = (!options.get(DecoderOptions.DISABLE_ANIMATED_IMAGE) && AnimatedImageParser.isAnimatedImage(new PositionTrackingInputStream(source)))
                || (!options.get(DecoderOptions.DISABLE_APNG) && ApngParser.isApng(new PositionTrackingInputStream(source)))
                || (!options.get(DecoderOptions.DISABLE_EMOJI) && EmojiAdapter.isSupported(new PositionTrackingInputStream(source)));
        AppMethodBeat.o(343);
        return isDecodable;
    }
}
