package com.velvatra.mercury.library.tunnel.model;

/** States of the Mercury tunnel, in the order a connection goes through them. */
public enum TunnelStatus {
    IDLE,
    CONNECTED,
    HANDSHAKE_SUCCESS,
    DISCONNECT
}
