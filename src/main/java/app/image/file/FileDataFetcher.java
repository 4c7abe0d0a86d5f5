package app.image.file;

import java.io.File;

import l4.b;

public class FileDataFetcher extends b<File> {
    /**
     * Hands the File to the base class unchanged.
     */
    public FileDataFetcher(File obj) {
        super(obj);
    }
}
