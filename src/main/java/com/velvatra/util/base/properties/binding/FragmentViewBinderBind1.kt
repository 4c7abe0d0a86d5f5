/*
 * Finds a view by id inside the captured fragment's root view, ignoring the fragment argument.
 */
package com.velvatra.util.base.properties.binding

import android.view.View

import androidx.fragment.app.Fragment

import com.bx.calmelor.trace.core.AppMethodBeat

private class FragmentViewBinderBind1(private val thisBind: Fragment, private val id: Int) :
    Function1<Fragment?, View?> {

    override fun invoke(fragment: Fragment?): View? {
        AppMethodBeat.i(5011);
        // The fragment's view is null before its view is created or after it is destroyed, so the
        // result is then null.
        val view = thisBind.view?.findViewById<View?>(id)
        AppMethodBeat.o(5011);
        return view
    }
}
