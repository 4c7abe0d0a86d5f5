/*
 * Stand-in for the JS engine binding's native function exposed to script (not served by any
 * registry). No script engine runs here to call one.
 */
package com.github.pengfeizhou.jscore;

public interface JavaFunction {
}
