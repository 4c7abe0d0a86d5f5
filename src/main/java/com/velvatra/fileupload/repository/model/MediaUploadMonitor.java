/*
 * Outcome of one media upload, kept as plain public fields so a MediaMonitorRequest can carry a
 * list of them.
 */
package com.velvatra.fileupload.repository.model;

import java.io.Serializable;

/**
 * One upload in a media-upload monitor report.
 */
public class MediaUploadMonitor implements Serializable {
    public String supplier;
    public boolean uploadResult;
    public long uploadDate;
    public int fileType;
    public long period;
    public String businessType;
    public String uploadResultInfo;
}
