/*
 * Searches the captured view and its descendants for the given id, ignoring the view argument.
 */
package com.velvatra.util.base.properties.binding

import android.view.View

import com.bx.calmelor.trace.core.AppMethodBeat

private class ViewViewBinderBind1(private val thisBind: View, private val id: Int) :
    Function1<View?, View?> {
    override fun invoke(view: View?): View? {
        AppMethodBeat.i(5314);
        // The result is null when nothing matches, despite the non-null type argument.
        val findViewById = thisBind.findViewById<View>(id)
        AppMethodBeat.o(5314);
        return findViewById
    }
}
