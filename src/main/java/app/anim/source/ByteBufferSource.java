package app.anim.source;

import com.velvatra.animation.io.Reader;

import java.nio.ByteBuffer;

import app.io.stream.ByteBufferReader;

/**
 * An animated image's data in a ByteBuffer, which openBuffer gives.
 */
public abstract class ByteBufferSource implements DataSource2 {

    public abstract ByteBuffer openBuffer();

    @Override
    public Reader open() {
        ByteBuffer buffer = openBuffer();
        // The readers' streams read the backing array; a memory-mapped file (Glide's disk cache
        // hands cached data on so) has none and is copied.
        if (!buffer.hasArray()) {
            ByteBuffer copy = ByteBuffer.allocate(buffer.remaining());
            copy.put(buffer);
            buffer = copy;
        }
        return new ByteBufferReader(buffer);
    }
}
