package com.velvatra.android.luxalbum.helper.dispatcher;

/**
 * Where a tap leads: from one album page to another.
 */
public class PageWrapper {
    public PageEnum from;
    public PageEnum to;

    public PageWrapper(PageEnum from, PageEnum to) {
        this.from = from;
        this.to = to;
    }
}
