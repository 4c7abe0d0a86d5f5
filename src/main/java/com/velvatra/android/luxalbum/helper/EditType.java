package com.velvatra.android.luxalbum.helper;

/**
 * How a picked image may be edited: the full editor (crop, doodle) or cropping only.
 */
public enum EditType {
    FULL_EDIT, ONLY_CROP
}
