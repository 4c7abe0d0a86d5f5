/*
 * Stand-in for the Qiniu storage SDK's upload options (not served by any registry).
 */
package com.qiniu.android.storage;

import java.util.Map;

/**
 * This stub's uploader ignores params, mimeType and checkCrc, which the SDK applies.
 */
public final class UploadOptions {
    public final Map<String, String> params;
    public final String mimeType;
    public final boolean checkCrc;
    public final UpProgressHandler progressHandler;
    public final UpCancellationSignal cancellationSignal;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        this.params = params;
        this.mimeType = mimeType;
        this.checkCrc = checkCrc;
        this.progressHandler = progressHandler;
        this.cancellationSignal = cancellationSignal;
    }
}
