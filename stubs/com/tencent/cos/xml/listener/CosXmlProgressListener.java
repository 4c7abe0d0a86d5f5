/*
 * Stand-in for the Tencent COS SDK's transfer progress listener (not served by any registry).
 */
package com.tencent.cos.xml.listener;

public interface CosXmlProgressListener {
    void onProgress(long complete, long target);
}
