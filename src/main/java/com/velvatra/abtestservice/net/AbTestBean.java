/*
 * Serializable bean carrying a test id, key and group.
 */
package com.velvatra.abtestservice.net;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.io.Serializable;

public class AbTestBean implements Serializable {
    public Long testId;
    public String testKey;
    public String testGroup;

    public AbTestBean() {
        AppMethodBeat.i(7521);
        // A new bean has testId 0 rather than null, while testKey and testGroup stay null.
        testId = 0L;
        AppMethodBeat.o(7521);
    }
}
