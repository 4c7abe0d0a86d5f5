package com.velvatra.android.pt.basecontainer.pop;

/**
 * How a scene's screen came up: first time since the app started, or again.
 */
public enum PopState {
    COLD_START,
    HOT_START
}
