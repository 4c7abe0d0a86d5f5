/*
 * Subclasses supply the URL and directory; run() streams the response into a file named after the
 * target plus .part and renames it onto the target only after the whole body is read, so the
 * target never holds a partial download. It calls onError or onComplete, never both.
 */
package yp;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A download of one URL into a file: {@link #run()} fetches {@link #getUrl()} into
 * {@link #getDirPath()}/{@link #getFileName()}, then calls {@link #onComplete(String)} with the
 * file's path, or {@link #onError(Exception)}.
 */
public abstract class BaseDownloadTask implements Runnable {

    public abstract String getUrl();

    public abstract String getDirPath();

    /** The URL's last path segment, e.g. "a.zip" for "https://h/x/a.zip?v=1". */
    public String getFileName() {
        String segment = Uri.parse(getUrl()).getLastPathSegment();
        if (segment == null || segment.isEmpty()) {
            return Integer.toHexString(getUrl().hashCode());
        }
        return segment;
    }

    @Override
    public void run() {
        File dir = new File(getDirPath());
        File target = new File(dir, getFileName());
        // getFileName is called for both names, so an override must return the same value each
        // time.
        File part = new File(dir, getFileName() + ".part");
        HttpURLConnection connection = null;
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            connection = (HttpURLConnection) new URL(getUrl()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            // Only 2xx passes: 204 / 100 gives 2, 304 / 100 gives 3.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " for " + getUrl());
            }
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            // An existing target is deleted first; a failed delete or a failed rename both end up
            // in the catch below.
            if (target.exists() && !target.delete() || !part.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
        } catch (Exception e) {
            // Drops the partial file so a later run starts clean.
            part.delete();
            onError(e);
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Called after the finally block and outside the try, so an exception from onComplete is
        // not routed to onError.
        onComplete(target.getPath());
    }

    protected void onError(Exception e) {
    }

    protected void onComplete(String path) {
    }
}
