/*
 * Serializable holder of public token fields with no behaviour of its own; EMPTY is a shared
 * instance whose strings are null and whose fileType is 0.
 */
package com.velvatra.android.h5container.util;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.io.Serializable;

public class UnifyTokenMo implements Serializable {
    public static final UnifyTokenMo EMPTY;
    public int fileType;
    public String host;
    public String businessType;
    public String unifyToken;
    public String prefix;

    public UnifyTokenMo() {
    }

    static {
        AppMethodBeat.i(6906);
        EMPTY = new UnifyTokenMo();
        AppMethodBeat.o(6906);
    }
}
