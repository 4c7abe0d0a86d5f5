/*
 * Finds a view by id inside the item view of the view holder captured at construction, ignoring
 * the holder argument.
 */
package com.velvatra.util.base.properties.binding

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bx.calmelor.trace.core.AppMethodBeat

private class ViewHolderViewBinderBind1(
    private val thisBind: RecyclerView.ViewHolder, private val id: Int
) : Function1<RecyclerView.ViewHolder?, View?> {
    override fun invoke(viewHolder: RecyclerView.ViewHolder?): View? {
        AppMethodBeat.i(5135);
        // itemView is never null for a ViewHolder, so a null result here means only that no view
        // with this id exists.
        val view = thisBind.itemView.findViewById<View?>(id)
        AppMethodBeat.o(5135);
        return view
    }
}
