/*
 * Serializable upload request whose business type and numeric file type are set by the
 * constructor, while the duration, seek start and scene strings stay null until assigned.
 */
package com.velvatra.fileupload.repository.model.request;

import java.io.Serializable;

/**
 * UploadPreDataRequest
 */
public class UploadPreDataRequest implements Serializable {
  public String businessType;
  public int fileType;

  public String duration;

  public String seekStart;

  public String scene;

  public UploadPreDataRequest(String businessType, int fileType) {
    this.businessType = businessType;
    this.fileType = fileType;
  }
}
