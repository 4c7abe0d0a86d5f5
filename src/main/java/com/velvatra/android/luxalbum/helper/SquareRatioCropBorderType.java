package com.velvatra.android.luxalbum.helper;

/**
 * The frame drawn over a square crop: a square or a circle (for avatars).
 */
public enum SquareRatioCropBorderType {
    SQUARE, CIRCLE
}
