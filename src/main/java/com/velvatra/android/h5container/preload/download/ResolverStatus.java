package com.velvatra.android.h5container.preload.download;

public enum ResolverStatus {
    INIT, RUNNING, SUCCESS, FAIL
}
