/*
 * Stand-in for the JS engine binding's reader of values handed over from script (not served by
 * any registry). No script engine runs here, so nothing is ever handed over.
 */
package com.github.pengfeizhou.jscore;

public class JSDecoder {
}
