/*
 * Returns the captured view, or the owning view when none was given.
 */
package com.velvatra.util.base.properties.binding

import android.view.View

private class ViewViewBinderBind2(private val thisBind: View, private val view: View?) :
    Function1<View?, View?> {
    override fun invoke(view: View?): View {
        // this.view means the field, because the parameter view shadows it.
        return this.view ?: thisBind
    }
}
