/*
 * Stand-in for the media SDK's video thumbnail task (android.slkmedia, not served by any
 * registry). It takes evenly spaced frames with Android's MediaMetadataRetriever, scales them to
 * the size asked, writes each as a JPEG into the directory given and reports its path. A frame the
 * retriever can't give is skipped.
 */
package android.slkmedia.mediaeditengine;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class VideoThumbnailTaskGL {
    public interface VideoThumbnailTaskListener {
        void onVideoThumbnail(int index, int total, String path);
    }

    private final String videoPath;
    private final int count;
    private final String outputDir;
    private final int width;
    private final int height;
    private volatile boolean released;
    private VideoThumbnailTaskListener listener;

    public VideoThumbnailTaskGL(String videoPath, int count, String outputDir, int width, int height) {
        this.videoPath = videoPath;
        this.count = count;
        this.outputDir = outputDir;
        this.width = width;
        this.height = height;
    }

    public void setVideoThumbnailTaskListenr(VideoThumbnailTaskListener listener) {
        this.listener = listener;
    }

    /** Works on its own thread; the listener is called from there. */
    public void startWork() {
        new Thread(this::work, "VideoThumbnailTask").start();
    }

    public void release() {
        released = true;
    }

    private void work() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long durationUs = duration == null ? 0 : Long.parseLong(duration) * 1000;
            for (int i = 0; i < count && !released; i++) {
                Bitmap frame = retriever.getFrameAtTime(durationUs * i / Math.max(count, 1));
                if (frame == null) {
                    continue;
                }
                File file = new File(outputDir, "thumbnail_" + i + ".jpg");
                Bitmap scaled = Bitmap.createScaledBitmap(frame, Math.max(width, 1), Math.max(height, 1), true);
                try (OutputStream out = new FileOutputStream(file)) {
                    scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
                }
                VideoThumbnailTaskListener l = listener;
                if (l != null && !released) {
                    l.onVideoThumbnail(i, count, file.getPath());
                }
            }
        } catch (IOException | RuntimeException e) {
            // The video can't be read: no thumbnails.
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // nothing left to free
            }
        }
    }
}
