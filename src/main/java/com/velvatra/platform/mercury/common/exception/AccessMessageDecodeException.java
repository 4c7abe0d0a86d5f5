package com.velvatra.platform.mercury.common.exception;

/** A frame that is not a well-formed AccessMessage. */
public class AccessMessageDecodeException extends Exception {
    private final String dump;

    public AccessMessageDecodeException(String message) {
        this(message, (String) null);
    }

    public AccessMessageDecodeException(String message, String dump) {
        super(dump == null ? message : message + ", dump=" + dump);
        this.dump = dump;
    }

    public AccessMessageDecodeException(String message, Throwable cause) {
        super(message, cause);
        this.dump = null;
    }

    public String getDump() {
        return dump;
    }
}
