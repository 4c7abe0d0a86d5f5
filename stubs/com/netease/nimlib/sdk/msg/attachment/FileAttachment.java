/*
 * Stand-in for the NetEase NIM SDK's file attachment (not served by any registry): holds the
 * file's fields and writes them as JSON. Nothing is uploaded and no thumbnail is made here.
 */
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class FileAttachment implements MsgAttachment {
    private String path;
    private String md5;
    private String url;
    private String displayName;
    private long size;
    private String extension;
    private boolean forceUpload;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public boolean isForceUpload() {
        return forceUpload;
    }

    public void setForceUpload(boolean forceUpload) {
        this.forceUpload = forceUpload;
    }

    /** The name of the local file, or the display name when there is none. */
    public String getFileName() {
        return path == null ? displayName : new File(path).getName();
    }

    /** No thumbnails are made here. */
    public String getThumbPath() {
        return null;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject json = new JSONObject();
        try {
            if (!send) {
                json.put("path", path);
            }
            json.put("md5", md5);
            json.put("url", url);
            json.put("name", displayName);
            json.put("size", size);
            json.put("ext", extension);
            save(json);
        } catch (JSONException e) {
            return null;
        }
        return json.toString();
    }

    /** Subclasses add their own fields. */
    protected void save(JSONObject json) throws JSONException {
    }
}
