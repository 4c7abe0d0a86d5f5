package com.velvatra.fileupload.repository.model;

import java.io.Serializable;

/**
 * Size and rotation of an uploaded image or video.
 */
public class MediaInfo implements Serializable {
    public int width;
    public int height;
    public int rotation;
}
