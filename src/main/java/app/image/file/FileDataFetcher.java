/*
 * Wraps a File as a Glide SimpleResource so a decoder can return it.
 */
package app.image.file;

import java.io.File;

import com.bumptech.glide.load.resource.SimpleResource;

public class FileDataFetcher extends SimpleResource<File> {
    public FileDataFetcher(File file) {
        super(file);
    }
}
