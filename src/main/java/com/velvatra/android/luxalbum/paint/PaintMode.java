package com.velvatra.android.luxalbum.paint;

/**
 * What a touch on the paint view draws: nothing, a coloured doodle line, or mosaic.
 */
public enum PaintMode {
    NONE,
    DOODLE,
    MOSAIC
}
