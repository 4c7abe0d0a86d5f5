/*
 * Caches the child views of one RecyclerView row by id and offers setters that chain by returning
 * this. Each setter goes through findView. findView checks the SparseArray first and calls
 * findViewById only on a miss, storing what it found, so later binds of the same holder skip the
 * view-tree search.
 */
package app.ui.recycler;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.adapter.BaseQuickAdapter;

import java.util.HashSet;
import java.util.LinkedHashSet;

@Deprecated
public class BaseViewHolder extends RecyclerView.ViewHolder {


    /**
     * The cache is keyed by view id, filled lazily by findView and never cleared, so it lives as
     * long as this holder.
     */
    public final SparseArray<View> views;

    public BaseViewHolder(View view) {
        super(view);
        AppMethodBeat.i(20409);
        views = new SparseArray<>();
        new LinkedHashSet<>();
        new LinkedHashSet<>();
        new HashSet<>();
        AppMethodBeat.o(20409);
    }

    public Context getContext(){
        AppMethodBeat.i(20413);
        Context context = itemView.getContext();
        AppMethodBeat.o(20413);
        return context;
    }

    public <T extends View> T findView(@IdRes int viewId) {
        AppMethodBeat.i(20446);
        // A stored null reads as a miss, so an id absent from the row is searched again on every
        // call.
        T view = (T) views.get(viewId);
        if (view == null) {
            view = (T) itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        AppMethodBeat.o(20446);
        return view;
    }

    /**
     * Ignores the adapter and returns this unchanged.
     */
    public BaseViewHolder bindAdapter(BaseQuickAdapter quickAdapter) {
        return this;
    }

    public BaseViewHolder setBackgroundColor2(@IdRes int viewId,@ColorInt int color){
        AppMethodBeat.i(20417);
        View view = findView(viewId);
        view.setBackgroundColor(color);
        AppMethodBeat.o(20417);
        return this;
    }

    public BaseViewHolder setText2(@IdRes int viewId, CharSequence value){
        AppMethodBeat.i(20414);
        // The generic result is cast to TextView at this assignment. An id that names any other
        // view type throws ClassCastException here.
        TextView view = findView(viewId);
        view.setText(value);
        AppMethodBeat.o(20414);
        return this;
    }

    public BaseViewHolder setTextColor2(@IdRes int viewId,@ColorInt int color){
        AppMethodBeat.i(20419);
        TextView view = findView(viewId);
        view.setTextColor(color);
        AppMethodBeat.o(20419);
        return this;
    }
    public BaseViewHolder setVisible(@IdRes int viewId, boolean show){
        AppMethodBeat.i(20423);
        View view = findView(viewId);
        // false maps to GONE rather than INVISIBLE, so the hidden view also gives up its layout
        // space.
        view.setVisibility(show ? View.VISIBLE:View.GONE);
        AppMethodBeat.o(20423);
        return this;
    }

}
