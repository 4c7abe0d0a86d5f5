package com.velvatra.android.pt.basecontainer.pop;

/**
 * The screen a pop dialog is shown on; its name is the pop index key sent to the server.
 */
public enum PopScene {
    HOME
}
