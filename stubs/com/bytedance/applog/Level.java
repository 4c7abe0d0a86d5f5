/*
 * Stand-in for the VolcEngine AppLog SDK's request level (not served by any registry).
 */
package com.bytedance.applog;

public enum Level {
    L0,
    L1
}
