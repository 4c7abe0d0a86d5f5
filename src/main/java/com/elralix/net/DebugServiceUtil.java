package com.elralix.net;

import com.bx.calmelor.trace.core.AppMethodBeat;

import java.util.HashMap;
import java.util.Map;

/**
 * This is a host remap table for debugging. Hosts without a mapping pass through unchanged.
 */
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
    public String interceptorHost(String str) {
        AppMethodBeat.i(770);
        // containsKey is checked before get, so a host mapped to null returns null rather than the
        // original host.
        if (this.hosts.containsKey(str)) {
            String str2 = this.hosts.get(str);
            AppMethodBeat.o(770);
            return str2;
        }
        AppMethodBeat.o(770);
        return str;
    }

    @Override // com.elralix.net.ApiDebugService
    public void putHost(String str, String str2) {
        AppMethodBeat.i(771);
        // A later put for the same host replaces the earlier mapping.
        this.hosts.put(str, str2);
        AppMethodBeat.o(771);
    }
}
