package com.velvatra.fileupload.constant;

/**
 * Which storage service an upload goes to: the one the token names (DEFAULT), Qiniu or Tencent COS.
 */
public enum UploadChannel {
    DEFAULT, QINIU, TENCENT
}
