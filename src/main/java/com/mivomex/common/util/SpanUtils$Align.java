/*
 * Marker annotation with no members, kept only in source and absent from class files.
 */
package com.mivomex.common.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SpanUtils$Align {
}
