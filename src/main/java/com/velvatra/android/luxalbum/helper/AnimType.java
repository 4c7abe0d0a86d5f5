package com.velvatra.android.luxalbum.helper;

/**
 * How the picker screen enters: the default transition or sliding up from the bottom.
 */
public enum AnimType {
    DEFAULT, BOTTOM_IN
}
