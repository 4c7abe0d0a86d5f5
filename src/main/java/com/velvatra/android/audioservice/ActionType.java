package com.velvatra.android.audioservice;

/** What the audio focus manager asks the running audio services to do. */
public enum ActionType {
    PAUSE_ALL,
    RESUME_ALL
}
