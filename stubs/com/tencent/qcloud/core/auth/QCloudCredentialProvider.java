/*
 * Stand-in for the Tencent Cloud SDK's source of access credentials (not served by any registry).
 */
package com.tencent.qcloud.core.auth;

public interface QCloudCredentialProvider {
}
