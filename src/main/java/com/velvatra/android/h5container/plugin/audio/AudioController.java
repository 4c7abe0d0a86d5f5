package com.velvatra.android.h5container.plugin.audio;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

/**
 * Records one voice clip to a file in the cache dir and plays it back. Starting a new recording
 * replaces the previous clip.
 */
public class AudioController {

    private final Activity activity;
    private MediaRecorder recorder;
    private MediaPlayer player;
    private String filePath;

    public AudioController(Activity activity) {
        this.activity = activity;
    }

    public String getFilePath() {
        stopRecord();
        return filePath;
    }

    public void startRecord() {
        stopPlay();
        stopRecord();
        File file = new File(activity.getCacheDir(), "h5_record_" + System.currentTimeMillis() + ".m4a");
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            r.setOutputFile(file.getAbsolutePath());
            r.prepare();
            r.start();
            recorder = r;
            filePath = file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            r.release();
            filePath = null;
        }
    }

    public void stopRecord() {
        if (recorder == null) return;
        try {
            recorder.stop();
        } catch (RuntimeException ignored) {
            // stopped before any audio arrived: the clip is empty
        }
        recorder.release();
        recorder = null;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /** Plays the recorded clip, or resumes it when paused. */
    public void play() {
        stopRecord();
        if (player != null) {
            player.start();
            return;
        }
        if (filePath == null) return;
        MediaPlayer p = new MediaPlayer();
        try {
            p.setDataSource(filePath);
            p.setOnCompletionListener(mp -> stopPlay());
            p.prepare();
            p.start();
            player = p;
        } catch (IOException | RuntimeException e) {
            p.release();
        }
    }

    public void pause() {
        if (isPlaying()) player.pause();
        stopRecord();
    }

    public void stopPlay() {
        if (player == null) return;
        player.release();
        player = null;
    }
}
