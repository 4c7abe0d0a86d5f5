/*
 * Stand-in for the Qiniu storage SDK's upload progress handler (not served by any registry).
 */
package com.qiniu.android.storage;

public interface UpProgressHandler {
    void progress(String key, double percent);
}
