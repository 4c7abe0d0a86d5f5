/*
 * Holds the fields of a unified upload token, with EMPTY as one shared instance whose strings are
 * null and whose fileType is 0.
 */
package com.velvatra.logan.model;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.io.Serializable;

public class UnifyTokenMo implements Serializable {
    public static final UnifyTokenMo EMPTY;

    public String businessType;
    public String unifyToken;
    public String prefix;
    public String host;
    public int fileType;

    static {
        AppMethodBeat.i(20350);
        EMPTY = new UnifyTokenMo();
        AppMethodBeat.o(20350);
    }
}
