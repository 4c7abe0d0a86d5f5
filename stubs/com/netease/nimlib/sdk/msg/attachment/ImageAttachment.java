/*
 * Stand-in for the NetEase NIM SDK's image attachment (not served by any registry).
 */
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageAttachment extends FileAttachment {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** No thumbnail service here: the thumbnail is the image itself. */
    public String getThumbUrl() {
        return getUrl();
    }

    /** Images are kept as they are, never re-encoded to a smaller size. */
    public boolean isHdImage() {
        return true;
    }

    @Override
    protected void save(JSONObject json) throws JSONException {
        json.put("w", width);
        json.put("h", height);
    }
}
