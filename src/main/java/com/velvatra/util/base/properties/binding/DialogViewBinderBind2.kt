/*
 * Always returns the view captured at construction, ignoring the dialog argument, which may be
 * null.
 */
package com.velvatra.util.base.properties.binding

import android.app.Dialog
import android.view.View

private class DialogViewBinderBind2(private val view: View?) : Function1<Dialog?, View?> {
    override fun invoke(dialog: Dialog?): View? {
        return view
    }

}
