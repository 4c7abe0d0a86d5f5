/*
 * Looks up a view by id in the activity captured at construction, ignoring the activity passed to
 * invoke, between AppMethodBeat.i and AppMethodBeat.o calls.
 */
package com.velvatra.util.base.properties.binding

import android.app.Activity
import android.view.View

import com.bx.calmelor.trace.core.AppMethodBeat

private class ActivityViewBinderBind1(private val thisBind: Activity, private val id: Int) :
    Function1<Activity?, View?> {
    override fun invoke(activity: Activity?): View? {
        AppMethodBeat.i(4946);
        val view = thisBind.findViewById<View?>(id)
        AppMethodBeat.o(4946);
        return view

    }
}
