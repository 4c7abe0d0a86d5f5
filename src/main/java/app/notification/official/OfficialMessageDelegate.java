/*
 * Binds one official-notice row from the model's Pattern: an optional banner image, then a
 * vertical list of message entries. bind calls bindOfficialMessage, which hides the row when there
 * is no pattern and passes the entries to bindMsgInfos. bindMsgInfos reuses the container's child
 * views across binds. Every clickable view carries the model, link URL and title as view tags. The
 * shared onClick reads those tags back for the listener, so tags and click listener are always set
 * together.
 */
package app.notification.official;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bx.jrich.JRichTextView;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.pt.notification.message.model.OfficialMessageModel;
import com.pt.notification.message.model.Pattern;
import com.elralix.ui.widget.yppmageview.YppImageView;
import com.velvatra.lux.widget.button.LuxButton;
import com.velvatra.tracker.annotation.TrackerDataInstrumented;

import app.delegate.ItemDelegate;
import app.adapter.QuickViewHolder;
import app.notifycenter.DrawableResIds;
import app.notifycenter.IdRes2;
import app.notifycenter.LayoutRes2;
import app.tree.TypedItem;
import app.tracker.AutoTrackerHelper;
import ui.util.ScreenUtils;
import util.TextViewUtils;

public class OfficialMessageDelegate implements ItemDelegate<OfficialMessageModel>, View.OnClickListener {
    public final OnLinkClickListener listener;
    public final Context context;
    /**
     * These are fixed at construction from the screen width and apply to every banner this
     * delegate binds.
     */
    public final int itemWidth, itemHeight;

    public OfficialMessageDelegate(@NonNull Context context, @Nullable OnLinkClickListener listener) {
        AppMethodBeat.i(535);
        this.context = context;
        this.listener = listener;
        // The banner is the screen width minus 50dp, with height in a 140:325 ratio. On a 1080px
        // screen where 50dp is 150px, width is 930 and height is 930*140/325 = 400 after integer
        // division.
        this.itemWidth = ScreenUtils.screenWidth() - ScreenUtils.dpToPx(50F);
        this.itemHeight = this.itemWidth * 140 / 325;
        AppMethodBeat.o(535);
    }

    @Override
    public int getLayoutResId() {
        return LayoutRes2.officialMessage;
    }

    @Override
    public void bind(QuickViewHolder helper, OfficialMessageModel item, int position) {
        AppMethodBeat.i(539);
        bindOfficialMessage(helper, item, position);
        AppMethodBeat.o(539);
    }

    public void bindOfficialMessage(QuickViewHolder helper, OfficialMessageModel m, int position) {
        AppMethodBeat.i(536);
        // A null model and a model without a pattern are handled alike: the whole row is hidden.
        Pattern p = m == null ? null : m.getPattern();
        if (p == null) {
            helper.itemView.setVisibility(View.GONE);
            AppMethodBeat.o(536);
            return;
        } else {
            // Visibility is set back to VISIBLE because a recycled holder may have been hidden by
            // an earlier bind.
            helper.itemView.setVisibility(View.VISIBLE);
        }
        helper.setText3(IdRes2.timeId, m.getCreateTime());

        // 图片容器
        if (!TextUtils.isEmpty(p.image)) {
            // The banner shows only when there is an image URL. Its size is forced to the
            // precomputed width and height on every bind, and its tags make onClick report the
            // pattern's own link and title.
            helper.setVisible(IdRes2.imageId, true);
            YppImageView imageView = helper.getView(IdRes2.imageViewId);
            imageView.getLayoutParams().width = itemWidth;
            imageView.getLayoutParams().height = itemHeight;
            imageView.setPlaceholderResource(DrawableResIds.firstDrawableResId);
            imageView.setErrorResource(DrawableResIds.firstDrawableResId);
            imageView.setRadius(ScreenUtils.dpToPx(8F));
            imageView.loadUrl(p.image);
            imageView.setTag(IdRes2.modelTagKey, m);
            imageView.setTag(IdRes2.linkUrlTagKey, p.linkUrl);
            imageView.setTag(IdRes2.titleTagKey, p.title);
            imageView.setOnClickListener(this);

            // The overlay icon is hidden explicitly when absent, so a reused row does not keep a
            // previous item's icon.
            if (!TextUtils.isEmpty(p.imageIcon)) {
                YppImageView yppImageView = helper.getView(IdRes2.imageIconId);
                yppImageView.setVisibility(View.VISIBLE);
                yppImageView.loadUrl(p.imageIcon);
            } else {
                helper.setVisible(IdRes2.imageIconId, false);
            }
        } else {
            helper.setVisible(IdRes2.imageId, false);
        }

        // 消息容器
        if (p.msgInfos == null || p.msgInfos.isEmpty()) {
            // With no entries, the container is hidden, the empty placeholder is shown, and
            // bindMsgInfos is not called.
            helper.setVisible(IdRes2.msgContainerId, false);
            helper.setVisible(IdRes2.emptyId, true);
        } else {
            helper.setVisible(IdRes2.msgContainerId, true);
            helper.setVisible(IdRes2.emptyId, false);
            bindMsgInfos(helper, m);
        }
        AppMethodBeat.o(536);
    }

    /**
     * Matches the container's children to the entries without ever removing views. Surplus
     * children are set GONE, missing ones are inflated and appended, then the first newSize
     * children are filled in order.
     */
    @SuppressLint("InflateParams")
    public final void bindMsgInfos(QuickViewHolder helper, OfficialMessageModel m) {
        AppMethodBeat.i(537);
        Pattern p = m == null ? null : m.getPattern();
        if (p == null) {
            AppMethodBeat.o(537);
            return;
        }
        LinearLayout layout = helper.getView(IdRes2.msgContainerId);

        final int newSize = p.getMsgInfoSize();
        final int oldSize = layout.getChildCount();

        // With 5 children and 3 entries, children 0-2 stay visible and 3-4 become GONE. With 2
        // children and 4 entries, both stay visible and 2 more are inflated below.
        for (int i = 0; i < oldSize; i++) {
            layout.getChildAt(i).setVisibility(i < newSize ? View.VISIBLE : View.GONE);
        }
        if (newSize > oldSize) {
            final int delta = newSize - oldSize;
            for (int i = 0; i < delta; i++) {
                // The view is inflated without a parent, so the params passed to addView give each
                // entry full width and wrapped height.
                View itemView = LayoutInflater.from(context).inflate(LayoutRes2.msgInfoItem, null);
                layout.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        for (int i = 0; i < newSize; i++) {
            View itemView = layout.getChildAt(i);
            Pattern.MsgInfo msgInfo = p.msgInfos.get(i);
            // A null entry is skipped, and its child keeps the visibility and content it had
            // before.
            if (itemView == null || msgInfo == null) {
                continue;
            }
            // These are the same three tags the banner uses, so onClick handles entries and the
            // banner identically.
            itemView.setTag(IdRes2.modelTagKey, m);
            itemView.setTag(IdRes2.linkUrlTagKey, msgInfo.linkUrl);
            itemView.setTag(IdRes2.titleTagKey, msgInfo.title);

            YppImageView iconView = itemView.findViewById(IdRes2.iconId);
            TextView titleView = itemView.findViewById(IdRes2.titleId);
            JRichTextView tagView = itemView.findViewById(IdRes2.tagId);
            TextView linkTitleView = itemView.findViewById(IdRes2.linkTitleId);
            View dividerView = itemView.findViewById(IdRes2.dividerId);
            LuxButton btn = itemView.findViewById(IdRes2.buttonId);
            View arrowView = itemView.findViewById(IdRes2.arrowId);

            if (!TextUtils.isEmpty(msgInfo.icon)) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setPlaceholderResource(DrawableResIds.secondDrawableResId);
                iconView.loadUrl(msgInfo.icon);
            } else {
                iconView.setVisibility(View.GONE);
            }

            TextViewUtils.applyStyle(titleView);
            titleView.setText(msgInfo.title);

            if (!TextUtils.isEmpty(msgInfo.tag)) {
                tagView.setVisibility(View.VISIBLE);
                tagView.setRichText(msgInfo.tag);
            } else {
                tagView.setVisibility(View.GONE);
            }

            // A button label takes priority and hides the link title and arrow. Without one, the
            // arrow always shows and the link title shows only when non-empty.
            if (!TextUtils.isEmpty(msgInfo.btnName)) {
                btn.setVisibility(View.VISIBLE);
                btn.setText(msgInfo.btnName);
                linkTitleView.setVisibility(View.GONE);
                arrowView.setVisibility(View.GONE);
            } else {
                btn.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(msgInfo.linkTitle)) {
                    linkTitleView.setVisibility(View.VISIBLE);
                    linkTitleView.setText(msgInfo.linkTitle);
                } else {
                    linkTitleView.setVisibility(View.GONE);
                }
                arrowView.setVisibility(View.VISIBLE);
            }

            // The divider is hidden only under the last entry. With 3 entries, indices 0 and 1
            // show it and index 2 does not.
            dividerView.setVisibility(i == newSize - 1 ? View.GONE : View.VISIBLE);
            itemView.setOnClickListener(this);
        }

        AppMethodBeat.o(537);
    }

    @Override
    @TrackerDataInstrumented
    public void onClick(View v) {
        AppMethodBeat.i(538);
        // Without a listener the tags are never read, but the tracker call below still runs.
        if (listener != null) {
            // These casts match what the bind methods store: the model object, then two strings
            // from the pattern or entry.
            OfficialMessageModel model = (OfficialMessageModel) v.getTag(IdRes2.modelTagKey);
            String url = (String) v.getTag(IdRes2.linkUrlTagKey);
            String title = (String) v.getTag(IdRes2.titleTagKey);
            listener.onLinkClick(model, url, title);
        }
        AutoTrackerHelper.onViewClick(v);
        AppMethodBeat.o(538);
    }

}
