/*
 * Stand-in for the JS engine binding's failure to read a value handed over from script (not
 * served by any registry).
 */
package com.github.pengfeizhou.jscore;

public class ArchiveException extends Exception {
    public ArchiveException(String message) {
        super(message);
    }
}
