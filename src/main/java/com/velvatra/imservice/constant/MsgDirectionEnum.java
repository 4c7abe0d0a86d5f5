/*
 * Message direction, Out or In; with no codes, ordinal() gives 0 and 1.
 */
package com.velvatra.imservice.constant;

public enum MsgDirectionEnum {
    Out,
    In
}
