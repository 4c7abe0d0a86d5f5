/*
 * Returns the view captured at construction on every call, whatever activity is passed, including
 * null.
 */
package com.velvatra.util.base.properties.binding

import android.app.Activity
import android.view.View

private class ActivityViewBinderBind2(private val view: View?) : Function1<Activity?, View?> {
    override fun invoke(activity: Activity?): View? {
        return view
    }
}
