package app.anim.source;

import com.velvatra.animation.io.Reader;

import java.io.IOException;

/**
 * Where an animated image's data comes from: each open gives a reader from its first byte.
 */
public interface DataSource2 {
    Reader open() throws IOException;
}
