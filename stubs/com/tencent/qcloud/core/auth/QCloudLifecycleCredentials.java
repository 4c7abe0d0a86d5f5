/*
 * Stand-in for the Tencent Cloud SDK's time-limited credentials (not served by any registry).
 */
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {
    /** Whether now lies in the credentials' validity window. */
    boolean isValid();
}
