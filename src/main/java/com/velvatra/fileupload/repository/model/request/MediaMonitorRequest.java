/*
 * Wraps a list of upload outcomes as the body of one monitor report.
 */
package com.velvatra.fileupload.repository.model.request;

import com.velvatra.fileupload.repository.model.MediaUploadMonitor;

import java.io.Serializable;
import java.util.List;

/**
 * Body of the media-upload monitor report.
 */
public class MediaMonitorRequest implements Serializable {
    public List<MediaUploadMonitor> monitors;

    /**
     * Stores the list as given, without copying it.
     */
    public MediaMonitorRequest(List<MediaUploadMonitor> monitors) {
        this.monitors = monitors;
    }
}
