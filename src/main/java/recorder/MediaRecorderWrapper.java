/*
 * Wraps an Android MediaRecorder to record either audio alone or camera video with audio into the
 * file named by a MediaOutput. The mode depends only on whether a camera was supplied; the
 * one-argument constructor leaves it null, which means audio only. startRecording checks the file
 * extension, then prepareAndStart creates the recorder if needed, resets it, applies the audio or
 * video settings and starts it. stopRecording and release stop it again. The volatile recording
 * flag is shared by these calls and makes a second start return without touching a recorder that
 * is already running.
 */
package recorder;

import android.media.CamcorderProfile;
import android.media.MediaCodecInfo;
import android.media.MediaRecorder;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.io.File;

/**
 * 录音机包装类
 *
 */
public class MediaRecorderWrapper {
    /**
     * Null selects audio-only mode through isAudioOnly.
     */
    public CameraImpl camera;
    public MediaOutput config;
    /**
     * Created on the first prepareAndStart and set back to null by release, so a start after
     * release builds a fresh recorder.
     */
    public MediaRecorder recorder;
    /**
     * Set true before configuring so that overlapping starts return early. It is cleared when
     * configuration or start throws, and on stop and release; volatile makes a write on one thread
     * visible to the others.
     */
    public volatile boolean recording = false;

    public MediaRecorderWrapper(MediaOutput config) {
        this.config = config;
    }

    public MediaRecorderWrapper(CameraImpl camera, MediaOutput config) {
        this.camera = camera;
        this.config = config;
    }

    /**
     * 检查输出文件路径是否合法
     *
     * @return true if config.outputFile is legal
     */
    public final boolean isValidOutputFile() {
        // Example: in audio-only mode "a/b.m4a" gives true and "a/b.mp4" gives false, while in
        // video mode only a ".mp4" ending passes. The check is case-sensitive, so ".MP4" fails,
        // and a null or empty path fails before the mode is looked at.
        AppMethodBeat.i(16170);
        String outputFile = config.getOutputFile();
        if (TextUtils.isEmpty(outputFile)) {
            AppMethodBeat.o(16170);
            return false;
        }
        if (isAudioOnly()) {
            boolean endsWith = outputFile.endsWith(".m4a");
            AppMethodBeat.o(16170);
            return endsWith;
        }
        boolean endsWith2 = outputFile.endsWith(".mp4");
        AppMethodBeat.o(16170);
        return endsWith2;
    }

    /**
     * 配置音频录音
     */
    public final void configureAudio() {
        AppMethodBeat.i(16172);
        // Uses the microphone, an MPEG-4 container and HE-AAC audio, which matches the .m4a
        // extension that isValidOutputFile requires in this mode; channels, rate and bit rate come
        // straight from config.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setAudioChannels(config.getAudioChannels());
        recorder.setAudioSamplingRate(config.getAudioSampleRate());
        recorder.setAudioEncodingBitRate(config.getAudioBitRate());
        recorder.setOutputFile(config.getOutputFile());
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);
        AppMethodBeat.o(16172);
    }

    /**
     * 配置视频
     */
    public final void configureVideo() {
        AppMethodBeat.i(16173);
        // MediaRecorder can only use the camera after it has been unlocked; on failure this
        // returns before any recorder setting is made.
        if (!camera.unlock()) {
            Log.e("YppMediaRecorder", "unlock camera failed");
            AppMethodBeat.o(16173);
            return;
        }

        recorder.setCamera(camera.getCamera());
        // 1. 配置video输入源
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);

        // 2. 配置编码
        CamcorderProfile mProfile;
        // Prefers the 720p profile and falls back to the device's highest-quality profile. The
        // profile supplies the container and frame rate, and its audio and video fields are
        // overwritten below with config values.
        if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_720P)) {
            mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_720P);
        } else {
            mProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        }

        // Without a profile the method returns with only the camera and the two sources set.
        if (mProfile == null) {
            AppMethodBeat.o(16173);
            return;
        }

        // 都配置为HE-AAC格式录音
        mProfile.audioCodec = MediaRecorder.AudioEncoder.HE_AAC;
        mProfile.audioBitRate = config.getAudioBitRate();
        mProfile.audioSampleRate = config.getAudioSampleRate();
        mProfile.audioChannels = config.getAudioChannels();

        mProfile.videoCodec = MediaRecorder.VideoEncoder.H264;
        mProfile.videoFrameWidth = config.getVideoSize().getWidth();
        mProfile.videoFrameHeight = config.getVideoSize().getHeight();
        mProfile.videoBitRate = config.getVideoBitRate();
        // setProfile applies the output format, frame rate, codecs, frame size and bit rates
        // assigned above in a single call, so it must come after both sources are set.
        recorder.setProfile(mProfile);

        // The encoding profile-level call exists only from Android O (API 26); on those versions
        // it asks for H.264 High profile at level 3.1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            recorder.setVideoEncodingProfileLevel(MediaCodecInfo.CodecProfileLevel.AVCProfileHigh,
                    MediaCodecInfo.CodecProfileLevel.AVCLevel31);
        }
        // 保存文件
        recorder.setOutputFile(config.getOutputFile());
        // Writes rotation metadata taken from the camera into the file so players can show the
        // video upright.
        recorder.setOrientationHint(camera.getOrientation());

        recorder.setPreviewDisplay(camera.getPreviewDisplay());
        AppMethodBeat.o(16173);
    }

    /**
     * Returns true only when the file existed and was deleted; a missing file gives false without
     * any attempt.
     */
    public final boolean deleteOutputFile() {
        AppMethodBeat.i(16174);
        File outputFile = new File(config.getOutputFile());
        if (outputFile.exists()) {
            boolean delete = outputFile.delete();
            AppMethodBeat.o(16174);
            return delete;
        }
        AppMethodBeat.o(16174);
        return false;
    }

    public final boolean isAudioOnly() {
        return camera == null;
    }

    public void release() {
        AppMethodBeat.i(16169);
        try {
            if (recorder != null) {
                try {
                    // IllegalStateException is a RuntimeException too, but it is caught first, so
                    // in that case the file is kept and only other runtime failures delete it.
                    recorder.stop();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    // stop 抛出 RuntimeException 时删除输出文件
                    deleteOutputFile();
                }
                // Release and clearing happen even after a failed stop; the finally block clears
                // the flag whatever was thrown.
                recorder.release();
                recorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            recording = false;
            AppMethodBeat.o(16169);
        }
    }

    public void reset() {
        AppMethodBeat.i(16168);
        if (recorder != null) {
            // Returns an existing recorder to its idle state so it can be configured again; does
            // nothing before the first start.
            recorder.reset();
        }
        AppMethodBeat.o(16168);
    }

    public void startRecording() {
        AppMethodBeat.i(16163);
        // A bad path stops here, before any recorder is created, so recording stays false.
        if (!isValidOutputFile()) {
            Log.e("YppMediaRecorder", "record file should endsWith .m4a for audio or mp4 for video");
            AppMethodBeat.o(16163);
            return;
        }
        this.prepareAndStart();
        AppMethodBeat.o(16163);
    }

    /**
     * 配置预录音
     */
    public final void prepareAndStart() {
        AppMethodBeat.i(16171);
        try {
            if (recorder == null) {
                recorder = new MediaRecorder();
            }
            // The recorder is created before this check, so even a rejected second start leaves
            // one allocated.
            if (recording) {
                AppMethodBeat.o(16171);
                return;
            }
            recording = true;
            // Resetting first clears any settings left from a previous session before the
            // mode-specific setup runs.
            this.reset();

            if (this.isAudioOnly()) {
                this.configureAudio();
            } else {
                this.configureVideo();
            }

            // A zero or negative maximum leaves the recorder without a time limit.
            if (config.getMaxDuration() > 0) {
                recorder.setMaxDuration(config.getMaxDuration());
            }
            // Errors are only logged; the recording flag stays true until stopRecording or
            // release.
            recorder.setOnErrorListener((mr, what, extra) -> {
                AppMethodBeat.i(16175);
                Log.e("YppMediaRecorder", "MediaRecorder onError, what: " + what);
                AppMethodBeat.o(16175);
            });
            // prepare must follow every setter and precede start. Any Throwable here or during
            // setup is logged and clears the flag, but the recorder object is kept for the next
            // attempt.
            recorder.prepare();
            recorder.start();
        } catch (Throwable e) {
            Log.e("YppMediaRecorder", "MediaRecorder config failed, reason: " + e.getMessage());
            recording = false;
        }
        AppMethodBeat.o(16171);
    }

    public void stopRecording() {
        AppMethodBeat.i(16166);
        // Does nothing unless a start has set the flag and no failure has cleared it.
        if (!recording) {
            AppMethodBeat.o(16166);
            return;
        }
        recording = false;
        if (recorder != null) {
            try {
                recorder.stop();
                // Reset after a successful stop so the same recorder can be reused; if stop
                // throws, reset is skipped.
                recorder.reset();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
                // stop 抛出 RuntimeException 时删除输出文件
                deleteOutputFile();
            }
        }
        AppMethodBeat.o(16166);
    }
}
