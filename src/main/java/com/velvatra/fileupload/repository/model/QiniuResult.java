package com.velvatra.fileupload.repository.model;

import java.io.Serializable;

/**
 * Answer of a Qiniu upload: the stored key and the media facts it reports.
 */
public class QiniuResult implements Serializable {
    public String key;
    public String rotate;
    public String size;
    public String length;
    public String w;
    public String h;
    public String persistentId;
}
