package com.velvatra.android.pt.basecontainer.pop;

/**
 * How the app came to show the scene: a cold start or a return from the background.
 */
public enum PopState {
    COLD_START,
    HOT_START
}
