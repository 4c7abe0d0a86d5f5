package media;

import com.velvatra.android.luxalbum.video.capture.CropParam;

/**
 * What the recording screens hand back to their host activity: the recorder submits a take, the
 * preview uses it or goes back to retake, and either screen may cancel.
 */
public interface VideoSelectListener {

    void onCropResult(CropParam cropParam, boolean fromClip);

    void onRetake(String videoPath);

    void finishWithResult(String path, int duration);

    void onCancel();

    /**
     * The recorder's take, handed on as the crop result.
     */
    default void onVideoSelected(CropParam cropParam, boolean fromClip) {
        onCropResult(cropParam, fromClip);
    }

    /**
     * The previewed video is used: its path and duration in milliseconds become the result.
     */
    default void onVideoSelected(String path, int duration) {
        finishWithResult(path, duration);
    }

    /**
     * Back from the preview records the video again.
     */
    default void onBack(String videoPath) {
        onRetake(videoPath);
    }
}
