/*
 * Returns a fixed view when one was given, otherwise the captured holder's item view.
 */
package com.velvatra.util.base.properties.binding

import android.view.View

import androidx.recyclerview.widget.RecyclerView

private class ViewHolderViewBinderBind2(
    private val thisBind: RecyclerView.ViewHolder, private val view: View?
) : Function1<RecyclerView.ViewHolder?, View?> {
    override fun invoke(holder: RecyclerView.ViewHolder?): View {
        // itemView is non-null, so this result is never null.
        return view ?: thisBind.itemView
    }

}
