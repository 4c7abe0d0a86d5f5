package com.velvatra.mercury.library.socket.model;

/** Whether the socket channel is up. */
public enum SocketStatus {
    ACTIVE,
    INACTIVE
}
