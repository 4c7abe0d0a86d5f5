/*
 * Reads a file through a counting stream and rewinds by closing that stream and opening the file
 * again, which yields a fresh stream whose count is 0.
 */
package app.io.stream;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ReopenableFileReader extends DelegatingReader {
    public final File file;

    public ReopenableFileReader(File file) throws IOException {
        super(new PositionTrackingInputStream(new FileInputStream(file)));
        AppMethodBeat.i(7734);
        this.file = file;
        AppMethodBeat.o(7734);
    }

    @Override
    public void reset() throws IOException {
        AppMethodBeat.i(7735);
        // If reopening the file throws, delegate still refers to the closed stream.
        delegate.close();
        delegate = new PositionTrackingInputStream(new FileInputStream(file));
        AppMethodBeat.o(7735);
    }
}
