package recorder;

import android.util.Size;

/**
 * Where and how a recording is written: the output file (.mp4 for video, .m4a for audio only) and
 * the encoder settings, 720p H.264 with stereo AAC.
 */
public class MediaOutput {
    public String outputFile;

    public MediaOutput(String outputFile) {
        this.outputFile = outputFile;
    }

    public static MediaOutput fromPath(String path) {
        return new MediaOutput(path);
    }

    public static MediaOutput create(String path) {
        return new MediaOutput(path);
    }

    public String getOutputFile() {
        return outputFile;
    }

    public int getAudioBitRate() {
        return 128000;
    }

    public int getAudioChannels() {
        return 2;
    }

    public int getAudioSampleRate() {
        return 44100;
    }

    /**
     * 0: no limit; the screens stop the recording themselves.
     */
    public int getMaxDuration() {
        return 0;
    }

    public int getVideoBitRate() {
        return 3000000;
    }

    public Size getVideoSize() {
        return new Size(1280, 720);
    }
}
