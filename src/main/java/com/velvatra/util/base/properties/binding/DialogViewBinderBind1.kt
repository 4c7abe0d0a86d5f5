/*
 * Finds a view by id in the dialog captured at construction and ignores the dialog argument; the
 * result is null when no view matches.
 */
package com.velvatra.util.base.properties.binding

import android.app.Dialog
import android.view.View

import com.bx.calmelor.trace.core.AppMethodBeat

private class DialogViewBinderBind1(private val thisBind: Dialog, private val id: Int) :
    Function1<Dialog?, View?> {
    override fun invoke(dialog: Dialog?): View? {
        AppMethodBeat.i(4979);
        val view = thisBind.findViewById<View?>(id)
        AppMethodBeat.o(4979);
        return view

    }
}
