/*
 * Stand-in for the Qiniu storage SDK's upload cancellation check (not served by any registry).
 */
package com.qiniu.android.storage;

public interface UpCancellationSignal {
    boolean isCancelled();
}
