/*
 * Returns a fixed view when one was given; otherwise returns the captured fragment's current root
 * view.
 */
package com.velvatra.util.base.properties.binding

import android.view.View

import androidx.fragment.app.Fragment

import com.bx.calmelor.trace.core.AppMethodBeat

private class FragmentViewBinderBind2(private val thisBind: Fragment, private val view: View?) :
    Function1<Fragment?, View?> {
    override fun invoke(fragment: Fragment?): View? {
        AppMethodBeat.i(5025);
        // A non-null captured view wins; otherwise falls back to thisBind.view, which may itself
        // be null.
        val invoke: View? = view ?: thisBind.view
        AppMethodBeat.o(5025);
        return invoke
    }
}
