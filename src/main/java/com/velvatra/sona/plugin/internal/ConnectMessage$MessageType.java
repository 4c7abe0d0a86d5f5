/*
 * Memberless marker annotation that is kept only in source and dropped at compile time.
 */
package com.velvatra.sona.plugin.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ConnectMessage$MessageType {
}
