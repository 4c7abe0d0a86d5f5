package com.velvatra.android.luxalbum.video.capture;

/**
 * A recorded video as the recording screens pass it on: its file, its duration in milliseconds
 * and, when known, its frame size as a JSON Camera.Size.
 */
public class CropParam extends BaseModel {
    public String videoPath;
    public long duration;
    public String size;
}
