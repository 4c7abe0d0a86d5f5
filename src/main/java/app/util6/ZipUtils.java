/*
 * Extracts a zip archive into a directory. unzipStream walks the entries in order, creating
 * directories and copying file bytes. resolveEntry rejects an entry whose canonical path falls
 * outside the target directory, and unzipFile opens the file and delegates.
 */
package app.util6;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipUtils {

    /**
     * Closes the zip stream once all entries are read or an entry fails.
     */
    public static void unzipStream(InputStream inputStream, String decompressPath) throws Exception {
        AppMethodBeat.i(6930);
        ZipInputStream zis = new ZipInputStream(inputStream);
        try {
        while (true) {
            ZipEntry entry = zis.getNextEntry();
            if (entry == null) {
                break;
            }
            String entryName = entry.getName();
            if (entry.isDirectory()) {
                // Directory names end with a separator, so the last char is dropped before the
                // directory and its parents are created.
                resolveEntry(decompressPath, entryName.substring(0, entryName.length() - 1)).mkdirs();
            } else {
                File decompressPathFile = resolveEntry(decompressPath, entryName);
                // Only directory entries create folders, so a file whose parent folder does not
                // exist yet makes createNewFile throw IOException.
                decompressPathFile.createNewFile();
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(decompressPathFile);
                    byte[] buffer = new byte[1024];
                    while (true) {
                        // Reads the current entry until -1 marks its end, copying through a 1 KB
                        // buffer.
                        int length = zis.read(buffer);
                        if (length == -1) {
                            break;
                        }
                        fos.write(buffer, 0, length);
                        fos.flush();
                    }
                } catch (IOException e) {
                    AppMethodBeat.o(6930);
                    throw e;
                } finally {
                    if (fos != null) {
                        fos.close();
                    }
                }
            }
        }
        } finally {
            // Closing the zip stream also closes the caller's input stream, on success and on
            // failure.
            zis.close();
        }
        AppMethodBeat.o(6930);
    }

    private static File resolveEntry(String decompressPath, String entryPath) throws IOException {
        File target = new File(decompressPath + File.separator + entryPath);
        // Compares canonical paths, so ".." segments are resolved first: with target /data/out,
        // "../x" resolves to /data/x and is rejected.
        String basePath = new File(decompressPath + File.separator).getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // The trailing separator stops a sibling such as /data/outside from passing the prefix
        // check.
        String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(basePrefix)) {
            throw new IOException("Entry is outside of the target dir: " + entryPath);
        }
        return target;
    }

    public static void unzipFile(String filePath, String decompressPath) throws Exception {
        AppMethodBeat.i(6931);
        unzipStream(new FileInputStream(filePath), decompressPath);
        AppMethodBeat.o(6931);
    }
}
