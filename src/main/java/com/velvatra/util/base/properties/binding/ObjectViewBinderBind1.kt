/*
 * Wraps a fixed view as a function of any holder: lookup ignores the holder, so invoke returns the
 * constructor's view, possibly null.
 */
package com.velvatra.util.base.properties.binding

import android.view.View

import com.bx.calmelor.trace.core.AppMethodBeat

private class ObjectViewBinderBind1(private val view: View?) : Function1<Any?, View?> {
    private fun lookup(holder: Any?): View? = view
    override fun invoke(holder: Any?) : View? {
        AppMethodBeat.i(5066);
        val lookup = lookup(holder)
        AppMethodBeat.o(5066);
        return lookup
    }
}
