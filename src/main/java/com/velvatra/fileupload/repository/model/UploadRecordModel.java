package com.velvatra.fileupload.repository.model;

import java.io.Serializable;

/**
 * What an upload attempt left behind for the monitor report: the failure text or the raw answer.
 */
public class UploadRecordModel implements Serializable {
    public String uploadResultInfo;
}
