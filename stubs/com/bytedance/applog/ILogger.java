package com.bytedance.applog;

/**
 * Stand-in for the not-served VolcEngine AppLog SDK: receives the SDK's log lines.
 */
public interface ILogger {
    void log(String message, Throwable throwable);
}
