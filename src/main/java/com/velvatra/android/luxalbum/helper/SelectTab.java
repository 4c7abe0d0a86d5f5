package com.velvatra.android.luxalbum.helper;

/**
 * The album tab that opens first.
 */
public enum SelectTab {
    IMAGE, VIDEO
}
