/*
 * Holds a packet's body, command number and extension headers in final fields. The array and list
 * are stored as passed, without copying. getData and getExtendHeaders return the very same objects
 * as getBody and getHeaders.
 */
package message;

import java.util.List;

import protocol.ExtendHeader;

/**
 * A received Mercury packet as handed to the listeners: its body, command and headers.
 */
public class MercuryMessage {
    private final byte[] body;
    private final int command;
    private final List<ExtendHeader> headers;

    public MercuryMessage(byte[] body, int command, List<ExtendHeader> headers) {
        this.body = body;
        this.command = command;
        this.headers = headers;
    }

    public byte[] getBody() {
        return body;
    }

    public int getCommand() {
        return command;
    }

    public List<ExtendHeader> getHeaders() {
        return headers;
    }

    public byte[] getData() {
        return body;
    }

    public List<ExtendHeader> getExtendHeaders() {
        return headers;
    }
}
