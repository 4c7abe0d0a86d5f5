package com.velvatra.fileupload.repository.model;

/**
 * Size and rotation of a local image or video.
 */
public class MediaInfo {
    public int width;
    public int height;
    public int rotation;
}
