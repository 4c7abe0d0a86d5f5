/*
 * Answers two album questions: whether a picked uri still exists, handed to common FileUtils, and
 * a video's width, height and rotation. Both video readers open their own MediaMetadataRetriever,
 * share read and parse to fill a VideoInfo, and release the retriever in finally whether reading
 * worked or not.
 */
package app.image;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.velvatra.android.luxalbum.video.VideoInfo;
import com.velvatra.environment.EnvironmentService;

import common.FileUtils;

/**
 * File helpers of the album: whether a picked file is still there, and a video's size and
 * rotation read from its metadata.
 */
public class FileUtils2 {

    public static boolean exists(Uri uri) {
        return FileUtils.exists(uri);
    }

    /**
     * Null when the video can't be read.
     */
    public static VideoInfo getVideoInfoFromUri(Uri uri) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // The uri form needs the environment's context to resolve the uri; a missing or
            // unreadable source throws, and the catch turns that into null.
            retriever.setDataSource(EnvironmentService.getInstance().getContext(), uri);
            return read(retriever);
        } catch (Exception e) {
            return null;
        } finally {
            release(retriever);
        }
    }

    public static VideoInfo getVideoInfoFromPath(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return read(retriever);
        } catch (Exception e) {
            return null;
        } finally {
            release(retriever);
        }
    }

    private static VideoInfo read(MediaMetadataRetriever retriever) {
        VideoInfo info = new VideoInfo();
        // A missing key gives 0, so a width or height of 0 means the metadata lacked it, not that
        // the read failed.
        info.videoWidth = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        info.videoHeight = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        info.videoRotation = parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        return info;
    }

    private static int parse(String value) {
        try {
            // Null or non-numeric text becomes 0: "90" gives 90, "abc" gives 0.
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ignored) {
            // already released
        }
    }
}
