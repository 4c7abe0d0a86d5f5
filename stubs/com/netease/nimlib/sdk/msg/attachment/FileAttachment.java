/* Stand-in for the NetEase NIM SDK (not served by any registry): only the members this app calls. */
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

    public FileAttachment() {
    }

    /** Takes path, name and size from a local file. */
    public FileAttachment(File file) {
        if (file != null) {
            path = file.getPath();
            displayName = file.getName();
            size = file.length();
            int dot = displayName.lastIndexOf('.');
            extension = dot >= 0 ? displayName.substring(dot + 1) : "";
        }
    }

    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public long getSize() { return size; }
    public void setSize(long size) { this.size = size; }
    public String getExtension() { return extension; }
    public void setExtension(String extension) { this.extension = extension; }

    protected void save(JSONObject json) throws JSONException {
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
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
