/*
 * Holds one RecyclerView row, caches its child views by id, and wires child clicks and long clicks
 * to the item-child listeners of the BaseQuickAdapter given through setAdapter. Each setter
 * fetches a view through the cache, sets one property and returns this, so calls chain. setAdapter
 * must be called before a wired view is clicked, because the listeners read the adapter field
 * directly. Every method body is wrapped in AppMethodBeat.i and AppMethodBeat.o calls that carry
 * the same number, and the exit call runs on every return path.
 */
package app.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import app.tracker.AutoTrackerHelper;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.adapter.BaseQuickAdapter;
import com.velvatra.tracker.annotation.TrackerDataInstrumented;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 快捷ViewHolder
 */
public class QuickViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set by setAdapter, and read only when a wired view is clicked or long-pressed.
     */
    public BaseQuickAdapter adapter;

    /**
     * Maps a view id to the view found in itemView; getView fills it on first use.
     */
    public final SparseArray<View> views;

    /**
     * View 点击事件集合
     */
    public final LinkedHashSet<Integer> clickIds;

    /**
     * 长按 View 点击事件集合
     */
    public final LinkedHashSet<Integer> longClickIds;

    @Deprecated
    public View rootView;

    public QuickViewHolder(View itemView) {
        super(itemView);
        AppMethodBeat.i(10869);
        views = new SparseArray<View>();
        clickIds = new LinkedHashSet<Integer>();
        longClickIds = new LinkedHashSet<>();
        Set<Integer> itemChildLongClickId = new HashSet<>();
        this.rootView = itemView;
        AppMethodBeat.o(10869);
    }

    /**
     * 设置点击事件监听
     *
     * @param viewIds 需要设置的view id数组
     */
    public QuickViewHolder setOnClickListeners(@IdRes int... viewIds) {
        AppMethodBeat.i(10901);
        // Each id is recorded even when its view is missing, but a listener is attached only if
        // getView finds the view.
        for (int viewId : viewIds) {
            clickIds.add(viewId);
            final View view = getView(viewId);
            if (view != null) {
                if (!view.isClickable()) {
                    view.setClickable(true);
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @TrackerDataInstrumented
                    public void onClick(View v) {
                        AppMethodBeat.i(10859);
                        int position;
                        // With no item-child listener the click is only reported to the tracker;
                        // the tracker call runs on every return path.
                        if (adapter.getOnItemChildClickListener() == null) {
                            AutoTrackerHelper.onViewClick(v);
                            AppMethodBeat.o(10859);
                            return;
                        }
                        position = getAdapterPosition();
                        // NO_POSITION occurs while the row is being removed or is not yet laid
                        // out, so the click is dropped.
                        if (position == RecyclerView.NO_POSITION) {
                            AutoTrackerHelper.onViewClick(v);
                            AppMethodBeat.o(10859);
                            return;
                        }
                        // Header rows come before data rows, so the adapter position is turned
                        // into a data index; for example, position 3 with one header gives 2.
                        position -= adapter.getHeaderLayoutCount();
                        // Passes the view captured from the loop, not the click argument v; here
                        // they are the same object.
                        adapter.getOnItemChildClickListener().onItemChildClick(adapter, view, position);
                        AutoTrackerHelper.onViewClick(v);
                        AppMethodBeat.o(10859);
                    }
                });
            }
        }

        AppMethodBeat.o(10901);
        return this;
    }

    /**
     * 设置长按点击事件监听
     *
     * @param viewIds 需要设置的view id数组
     */
    public QuickViewHolder setOnLongClickListeners(@IdRes int... viewIds) {
        AppMethodBeat.i(10903);
        for (int viewId : viewIds) {
            longClickIds.add(viewId);
            final View view = getView(viewId);
            if (view != null) {
                if (!view.isLongClickable()) {
                    view.setLongClickable(true);
                }
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        AppMethodBeat.i(10863);
                        if (adapter.getOnItemChildLongClickListener() == null) {
                            AppMethodBeat.o(10863);
                            // Returning false leaves the long press unconsumed, so the view's
                            // default handling goes on.
                            return false;
                        }
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            AppMethodBeat.o(10863);
                            return false;
                        }
                        position -= adapter.getHeaderLayoutCount();
                        boolean result = adapter.getOnItemChildLongClickListener()
                                .onItemChildLongClick(adapter, view, position);
                        AppMethodBeat.o(10863);
                        return result;
                    }
                });
            }
        }
        AppMethodBeat.o(10903);
        return this;
    }

    /**
     * 根据viewId获取一个view
     *
     * @param viewId 需要获取的viewid
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        AppMethodBeat.i(10915);
        View view = views.get(viewId);
        // On a miss it calls findViewById and stores the result; a stored null reads back as a
        // miss, so an absent id is looked up again on every call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        AppMethodBeat.o(10915);
        return (T) view;
    }

    public QuickViewHolder setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public QuickViewHolder setVisible(@IdRes int id, boolean visible) {
        AppMethodBeat.i(10885);
        // Hidden views are set to GONE, so they take up no space in the layout.
        getView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        AppMethodBeat.o(10885);
        return this;
    }

    /**
     * 设置图片字段
     */
    public QuickViewHolder setImageResource2(@IdRes int id, @DrawableRes int drawableResId) {
        AppMethodBeat.i(10873);
        ((ImageView) getView(id)).setImageResource(drawableResId);
        AppMethodBeat.o(10873);
        return this;
    }

    /**
     * 设置文字字段
     */
    public QuickViewHolder setText3(@IdRes int id, CharSequence charSequence) {
        AppMethodBeat.i(10871);
        ((TextView) getView(id)).setText(charSequence);
        AppMethodBeat.o(10871);
        return this;
    }

    public QuickViewHolder setTextColor3(@IdRes int id, @ColorInt int color) {
        AppMethodBeat.i(10877);
        ((TextView) getView(id)).setTextColor(color);
        AppMethodBeat.o(10877);
        return this;
    }
}
