/*
 * Holds its own copy of the room list, replaced by setData, which triggers a full rebind. Each
 * bind fills a row from one JoinedChatroomModel and turns null counts into 0. It also sets a click
 * listener that navigates through ARouter only when the room has a community id.
 */
package community.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elralix.ui.widget.yppmageview.YppImageView;
import com.velbevio.penta.R;
import com.velvatra.android.pt.basecontainer.model.JoinedChatroomModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's joined chat rooms: icon, name, last message, unread count and who is online.
 * A tap opens the community with the room as its "data".
 */
public class JoinedChatroomAdapter extends RecyclerView.Adapter<JoinedChatroomAdapter.Holder> {

    private List<JoinedChatroomModel> data = new ArrayList<>();

    /**
     * Returns the live list, so changes made through it show only after a notify call.
     */
    public List<JoinedChatroomModel> getData() {
        return data;
    }

    /**
     * A null list empties the adapter.
     */
    public void setData(List<JoinedChatroomModel> list) {
        // Copies the list, so later edits to the caller's list don't reach the adapter unseen.
        data = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_joined_chatroom, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        JoinedChatroomModel model = data.get(position);
        holder.icon.loadUrl(model.getIcon());
        holder.name.setText(model.getName());
        holder.lastMessage.setText(model.getLastMessage());
        int unread = model.getNoReadCount() == null ? 0 : model.getNoReadCount();
        // A zero count hides the badge; its text is still set.
        holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        // Caps the badge text: 5 shows 5, and 150 shows 99+.
        holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        int online = model.getOnlineCount() == null ? 0 : model.getOnlineCount();
        // The online count, 0 when null, fills the chatroom_online string.
        holder.online.setText(holder.online.getContext().getString(R.string.chatroom_online, online));
        // Set anew on every bind, so a recycled row opens the room it now shows.
        holder.itemView.setOnClickListener(v -> {
            // A null or empty community id makes the tap do nothing.
            if (!TextUtils.isEmpty(model.getCommunityId())) {
                ARouter.getInstance().build("/home/communitydetail")
                        .withSerializable("data", model)
                        .navigation(v.getContext());
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final YppImageView icon;
        final TextView name;
        final TextView lastMessage;
        final TextView unread;
        final TextView online;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivChatroomIcon);
            name = itemView.findViewById(R.id.tvChatroomName);
            lastMessage = itemView.findViewById(R.id.tvChatroomMessage);
            unread = itemView.findViewById(R.id.tvChatroomUnread);
            online = itemView.findViewById(R.id.tvChatroomOnline);
        }
    }
}
