package com.elralix.net;

/**
 * Remaps the @Host of a service before its client is built (test and UAT environments).
 */
public interface ApiDebugService {
    void clear();

    String interceptorHost(String host);

    void putHost(String host, String newHost);
}
