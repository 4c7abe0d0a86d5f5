package com.velvatra.android.h5container.preload.download;

public enum DownloadErrorCode {
    ERROR_INVALID_CONFIG, ERROR_NETWORK, ERROR_FILE_EMPTY, ERROR_MD5, ERROR_EXCEPTION
}
