package com.velvatra.android.luxalbum.helper;

/**
 * How picked items are marked: a plain check or the pick order number.
 */
public enum SelectStyle {
    NORMAL, COUNTABLE
}
