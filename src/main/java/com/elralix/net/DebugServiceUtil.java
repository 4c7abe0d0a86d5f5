/*
 * Holds a table of host overrides: putHost maps a host to a replacement (overwriting any earlier
 * one), interceptorHost returns the mapped value or the input unchanged, and clear drops them all.
 * It uses a plain HashMap with no locking.
 */
package com.elralix.net;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.util.HashMap;
import java.util.Map;

public class DebugServiceUtil implements ApiDebugService {
    private final Map<String, String> hosts;

    public DebugServiceUtil() {
        AppMethodBeat.i(769);
        hosts = new HashMap<>();
        AppMethodBeat.o(769);
    }

    @Override // com.elralix.net.ApiDebugService
    public void clear() {
        AppMethodBeat.i(772);
        this.hosts.clear();
        AppMethodBeat.o(772);
    }

    @Override // com.elralix.net.ApiDebugService
    public String interceptorHost(String host) {
        AppMethodBeat.i(770);
        // containsKey rather than a null check from get, so a host mapped to null really returns
        // null.
        if (this.hosts.containsKey(host)) {
            String newHost = this.hosts.get(host);
            AppMethodBeat.o(770);
            return newHost;
        }
        AppMethodBeat.o(770);
        return host;
    }

    @Override // com.elralix.net.ApiDebugService
    public void putHost(String host, String newHost) {
        AppMethodBeat.i(771);
        this.hosts.put(host, newHost);
        AppMethodBeat.o(771);
    }
}
