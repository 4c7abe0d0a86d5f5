/*
 * Lists debug menu entries in a RecyclerView and routes a tapped row through ARouter from the
 * given activity. The same items list is read by the holders and passed to
 * DebugMenuBuilder.refreshImageMonitorStatus, and each replacement or status change redraws the
 * whole list with notifyDataSetChanged.
 */
package adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvatra.debug.bean.DebugItem;

import java.util.ArrayList;
import java.util.List;

import app.debug.menu.DebugMenuBuilder;
import app.debugenv.ApiEnvConfig;
import app.layout.IdRes2;
import app.layout.LayoutRes2;

/**
 * Rows of the debug menu: title and status. A tap opens the item's route for a result under the
 * item's request code; the image-monitor item (request code 4) first flips its stored switch and
 * hands the new state to its route as isRegister.
 */
public class DebugMenuAdapter extends RecyclerView.Adapter<DebugMenuAdapter.ItemHolder> {

    public final Activity activity;
    public List<DebugItem> items;

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;
        public final TextView statusView;

        public ItemHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(IdRes2.debug_menu_title);
            statusView = itemView.findViewById(IdRes2.debug_menu_status);
        }
    }

    public DebugMenuAdapter(Activity activity, List<DebugItem> items) {
        this.activity = activity;
        // A null list becomes an empty one so getItemCount works.
        this.items = items != null ? items : new ArrayList<>();
    }

    public void setItems(List<DebugItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.item_debug_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        DebugItem item = items.get(position);
        holder.titleView.setText(item.title);
        holder.statusView.setText(item.status);
        // Set on every bind because holders are reused for other positions; the lambda captures
        // this position's item.
        holder.itemView.setOnClickListener(v -> open(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final void open(DebugItem item) {
        // An item without a route does nothing, so the image-monitor switch is not flipped either.
        if (TextUtils.isEmpty(item.route)) {
            return;
        }
        if (item.requestCode == 4) {
            // The new switch value is the negation of what refreshImageMonitorStatus returns for
            // the current items.
            boolean register = !DebugMenuBuilder.refreshImageMonitorStatus(items);
            ApiEnvConfig.set("key_image_monitor", register);
            // Called again after the value is stored so the rows' status text follows the new
            // value before the redraw.
            DebugMenuBuilder.refreshImageMonitorStatus(items);
            notifyDataSetChanged();
            // navigation with a request code starts the route for a result, so the activity's
            // onActivityResult sees item.requestCode.
            ARouter.getInstance().build(item.route).withBoolean("isRegister", register).navigation(activity, item.requestCode);
            return;
        }
        ARouter.getInstance().build(item.route).navigation(activity, item.requestCode);
    }
}
