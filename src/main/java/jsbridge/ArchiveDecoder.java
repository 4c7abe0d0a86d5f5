/*
 * Callback type that reads a value from a JSDecoder and may fail with ArchiveException.
 */
package jsbridge;

import com.github.pengfeizhou.jscore.ArchiveException;
import com.github.pengfeizhou.jscore.JSDecoder;

public interface ArchiveDecoder {
    void decode(JSDecoder jsDecoder) throws ArchiveException;
}
