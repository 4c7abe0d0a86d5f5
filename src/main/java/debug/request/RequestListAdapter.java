/*
 * Shows recorded network requests in a RecyclerView, one row per request with its URL path, status
 * code and delay, and opens a viewer route for a tapped row. Building the adapter makes it the
 * single listener of the RequestRecorder singleton, replacing any earlier one, so each record or
 * clear there hands over the recorder's list, which the adapter copies and swaps in through
 * setRequests.
 */
package debug.request;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.velvatra.debug.menu.request.RequestItem;
import com.velvatra.tracker.annotation.TrackerDataInstrumented;

import app.layout.DialogResources;
import app.layout.IdRes2;
import app.layout.LayoutRes2;
import app.tracker.AutoTrackerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户端请求列表适配器
 */
public class RequestListAdapter extends RecyclerView.Adapter<RequestListAdapter.RequestViewHolder> {

    /**
     * Replaced wholesale by setRequests. It may be null, which getItemCount() reports as zero items.
     */
    public List<RequestItem> requests;
    public Activity activity;

    public static class RequestViewHolder extends RecyclerView.ViewHolder {
        public final TextView urlText;
        public final TextView codeText;
        public final TextView delayText;

        public RequestViewHolder(final View itemView) {
            super(itemView);
            urlText = itemView.findViewById(IdRes2.requestUrl);
            codeText = itemView.findViewById(IdRes2.requestCode);
            delayText = itemView.findViewById(IdRes2.requestDelay);
        }
    }

    public RequestListAdapter(final Activity activity, final List<RequestItem> requests) {
        this.activity = activity;
        // Copies the given list so the adapter does not hold the caller's list itself.
        this.requests = new ArrayList<>(requests);

        // The recorder keeps one listener, so an adapter built later takes over these updates from
        // this one.
        RequestRecorder.getInstance().setListener(new RequestListener() {

            @Override
            public void onRequestsChanged(List<RequestItem> current) {
                onRecordsChanged(requests, current);
            }
        });
    }

    /**
     * 记录列表改变之后刷新列表
     */
    private void onRecordsChanged(final List<RequestItem> last, final List<RequestItem> current) {
        // The recorder passes its own list, which it keeps changing; copying it keeps the
        // adapter's rows stable until the next notification.
        setRequests(new ArrayList<>(current));
    }

    /**
     * 获取网络请求的路径
     */
    public final String extractPath(final String in) {
        // Null or empty input is returned as is; otherwise only the URI path is kept, dropping
        // scheme, host and query, and a URL whose path is empty falls back to the full string.
        if (!TextUtils.isEmpty(in)) {
            Uri uri = Uri.parse(in);
            String path = uri.getPath();
            if (!TextUtils.isEmpty(path)) {
                return path;
            }
        }
        return in;
    }

    public void setRequests(final List<RequestItem> requests) {
        this.requests = requests;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final RequestViewHolder holder, final int position) {
        holder.urlText.setText(extractPath(requests.get(position).url));
        final int code = requests.get(position).code;
        holder.codeText.setText(code + "");
        applyCodeColor(code, holder.codeText);
        holder.delayText.setText(requests.get(position).delay + "");
        // A new listener is made on each bind, holding the item at this position at bind time.
        holder.itemView.setOnClickListener(new ItemClickListener(position));
    }

    @NonNull
    @Override
    public RequestViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes2.requestItem, parent, false);
        return new RequestViewHolder(view);
    }

    /**
     * 状态变色
     */
    public final void applyCodeColor(int code, TextView textView) {
        // Code 8000 gets the dialogMessageResId colour; any other value, zero and negative codes
        // included, gets dialogTitleResId.
        if (code != 8000) {
            textView.setTextColor(activity.getResources().getColor(DialogResources.dialogTitleResId));
        } else {
            textView.setTextColor(activity.getResources().getColor(DialogResources.dialogMessageResId));
        }
    }

    @Override
    public int getItemCount() {
        if (requests == null) {
            return 0;
        }
        return requests.size();
    }

    /**
     * Opens the request viewer for the item fetched when the listener is made, passing it as a
     * Serializable extra under requestData, then reports the click to the auto tracker.
     */
    public class ItemClickListener implements View.OnClickListener {

        public RequestItem request;

        public ItemClickListener(int index) {
            request = requests.get(index);
        }

        @Override
        @TrackerDataInstrumented
        public void onClick(View v) {
            ARouter.getInstance()
                    .build("/debug/request/viewer")
                    .withSerializable("requestData", request)
                    .navigation();
            AutoTrackerHelper.onViewClick(v);
        }
    }
}
