package com.velvatra.android.luxalbum.helper.dispatcher;

/**
 * The album's pages, as the source and target of a page dispatch.
 */
public enum PageEnum {
    ALBUM_IMAGE, PREVIEW_IMAGE, CROP_IMAGE
}
