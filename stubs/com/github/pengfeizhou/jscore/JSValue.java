/*
 * Stand-in for the JS engine binding's script value (com.github.pengfeizhou.jscore, not served by
 * any registry; the engine itself is not rebuilt here). a() is the shrunk name of the value's
 * accessor, which each kind of value overrides with its own type.
 */
package com.github.pengfeizhou.jscore;

public abstract class JSValue {
    /** The kinds of script value. */
    public enum JSType {
        Null,
        Number,
        Boolean,
        String,
        Object,
        Array
    }

    public abstract Object a();
}
