package com.velvatra.fileupload.constant;

/**
 * What an upload carries: files by path, bytes in memory, or content URIs.
 */
public enum UploadType {
    TYPE_FILEPATH, TYPE_BYTEDATA, TYPE_URIS
}
