/*
 * Serializable holder of four nullable public strings (business type, duration, seek start and
 * scene), with no constructor logic or checks.
 */
package com.velvatra.fileupload.repository.model.request;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * UploadRequestBean
 */
public class UploadRequestBean implements Serializable {

  @Nullable
  public String businessType;

  @Nullable
  public String duration;

  @Nullable
  public String seekStart;

  @Nullable
  public String scene;

}
