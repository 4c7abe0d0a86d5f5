/*
 * Renders an official message's Pattern as a list item and sends taps on its link row to an
 * optional OnLinkClickListener. bindPattern hides the whole item when there is no pattern.
 * Otherwise it shows each section (business header, head image, title, rich-text content, link
 * row) only when its field is non-empty, and the business, title and link sections swap in
 * placeholder views when empty. The link row carries the message, URL and title as view tags, so
 * onClick reads them back without keeping per-row state. Each method is bracketed by matching
 * AppMethodBeat.i and .o calls.
 */
package app.notification.official;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.delegate.ItemDelegate;
import app.adapter.QuickViewHolder;
import app.notifycenter.DrawableResIds;
import app.notifycenter.IdRes2;
import app.notifycenter.LayoutRes2;
import app.notifycenter.LayoutResIds;
import app.tracker.AutoTrackerHelper;
import app.tree.TypedItem;

import com.bx.jrich.JRichTextView;
import com.bx.calmelor.trace.core.AppMethodBeat;
import com.pt.notification.message.model.OfficialMessageModel;
import com.pt.notification.message.model.Pattern;
import com.elralix.ui.widget.yppmageview.YppImageView;
import com.velvatra.tracker.annotation.TrackerDataInstrumented;

import ui.util.ResourcesKt;
import ui.util.ScreenUtils;

import util.TextViewUtils;

public class PatternCardDelegate implements ItemDelegate<OfficialMessageModel>, View.OnClickListener {
    /**
     * Pixel size applied to the head image on every bind; it is fixed for the delegate's lifetime,
     * so it follows the screen width at construction.
     */
    public final int itemHeight;
    public final int itemWidth;
    public final OnLinkClickListener listener;

    public PatternCardDelegate(@NonNull Context context, @Nullable OnLinkClickListener onLinkClickListener) {
        AppMethodBeat.i(505);
        this.listener = onLinkClickListener;
        this.itemWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px((float) 50);
        // Head image keeps a 325:164 aspect ratio
        this.itemHeight = (this.itemWidth * 164) / 325;
        AppMethodBeat.o(505);
    }

    @Override
    public void bind(QuickViewHolder quickViewHolder, OfficialMessageModel typedItem, int position) {
        AppMethodBeat.i(508);
        bindPattern(quickViewHolder, typedItem, position);
        AppMethodBeat.o(508);
    }

    @Override
    public int getLayoutResId() {
        return LayoutRes2.itemOfficialPattern;
    }

    @Override
    @TrackerDataInstrumented
    public void onClick(View view) {
        AppMethodBeat.i(507);
        // Without a listener, the tap is still reported to AutoTrackerHelper.
        if (this.listener != null) {
            // The URL tag holds pattern.linkUrl as is, which may be empty or null, because the
            // link row is wired whenever linkTitle is present; the title tag is the card title,
            // not the link title.
            this.listener.onLinkClick((OfficialMessageModel) view.getTag(IdRes2.tagMessage), (String) view.getTag(IdRes2.tagLinkUrl), (String) view.getTag(IdRes2.tagTitle));
        }
        AutoTrackerHelper.onViewClick(view);
        AppMethodBeat.o(507);
    }

    public void bindPattern(QuickViewHolder quickViewHolder, OfficialMessageModel officialMessageModel, int position) {
        AppMethodBeat.i(506);
        Pattern pattern = officialMessageModel == null ? null : officialMessageModel.getPattern();
        if (pattern == null) {
            quickViewHolder.itemView.setVisibility(View.GONE);
            // Closes the AppMethodBeat pair before the early return, matching the call at the end.
            AppMethodBeat.o(506);
            return;
        }
        // Visibility is set again because a holder hidden by an earlier bind with no pattern would
        // otherwise stay GONE.
        quickViewHolder.itemView.setVisibility(View.VISIBLE);
        quickViewHolder.setText3(IdRes2.messageTime, officialMessageModel.getCreateTime());
        // With neither an icon nor a name, the business header is swapped for its placeholder
        // view.
        if (TextUtils.isEmpty(pattern.businessIcon) && TextUtils.isEmpty(pattern.businessName)) {
            quickViewHolder.setVisible(IdRes2.businessLayout, false);
            quickViewHolder.setVisible(IdRes2.businessPlaceholder, true);
        } else {
            quickViewHolder.setVisible(IdRes2.businessLayout, true);
            quickViewHolder.setVisible(IdRes2.businessPlaceholder, false);
            if (TextUtils.isEmpty(pattern.businessIcon)) {
                quickViewHolder.setVisible(IdRes2.businessIcon, false);
            } else {
                quickViewHolder.setVisible(IdRes2.businessIcon, true);
                YppImageView businessIconView = (YppImageView) quickViewHolder.getView(IdRes2.businessIcon);
                // The icon shows a solid ColorDrawable placeholder while loadUrl fetches the
                // image.
                businessIconView.setPlaceholder(new ColorDrawable(ResourcesKt.getColorCompat(LayoutResIds.layoutResId)));
                businessIconView.loadUrl(pattern.businessIcon);
            }
            if (!TextUtils.isEmpty(pattern.businessName)) {
                quickViewHolder.setText3(IdRes2.businessName, pattern.businessName);
                quickViewHolder.setVisible(IdRes2.businessName, true);
            } else {
                quickViewHolder.setVisible(IdRes2.businessName, false);
            }
        }
        int resId;
        if (TextUtils.isEmpty(pattern.headImage)) {
            quickViewHolder.setVisible(IdRes2.headImage, false);
        } else {
            quickViewHolder.setVisible(IdRes2.headImage, true);
            YppImageView headImageView = (YppImageView) quickViewHolder.getView(IdRes2.headImage);
            // Width and height are written into the existing LayoutParams on each bind, so the
            // image keeps the size computed in the constructor.
            headImageView.getLayoutParams().width = this.itemWidth;
            headImageView.getLayoutParams().height = this.itemHeight;
            // One drawable serves as both loading placeholder and error image; resId holds a
            // drawable here and is reused below for a view id.
            headImageView.setPlaceholderResource(DrawableResIds.firstDrawableResId);
            resId = DrawableResIds.firstDrawableResId;
            headImageView.setErrorResource(resId);
            headImageView.setRadius(ScreenUtils.dp2px((float) 8));
            headImageView.loadUrl(pattern.headImage);
        }
        if (TextUtils.isEmpty(pattern.title)) {
            quickViewHolder.setVisible(IdRes2.messageTitle, false);
            quickViewHolder.setVisible(IdRes2.titlePlaceholder, true);
        } else {
            resId = IdRes2.messageTitle;
            // The title style is applied on every bind that has a title, before the text is set.
            TextViewUtils.applyTitleStyle((TextView) quickViewHolder.getView(resId));
            quickViewHolder.setVisible(resId, true);
            quickViewHolder.setVisible(IdRes2.titlePlaceholder, false);
            quickViewHolder.setText3(resId, pattern.title);
        }
        if (TextUtils.isEmpty(pattern.content)) {
            quickViewHolder.setVisible(IdRes2.messageContent, false);
        } else {
            // Content goes through JRichTextView.setRichText rather than plain text, so it is
            // rendered as rich text.
            quickViewHolder.setVisible(IdRes2.messageContent, true);
            ((JRichTextView) quickViewHolder.getView(IdRes2.messageContent)).setRichText(pattern.content);
        }
        if (TextUtils.isEmpty(pattern.linkTitle)) {
            quickViewHolder.setVisible(IdRes2.linkLayout, false);
            quickViewHolder.setVisible(IdRes2.linkPlaceholder, true);
        } else {
            quickViewHolder.setVisible(IdRes2.linkLayout, true);
            quickViewHolder.setVisible(IdRes2.linkPlaceholder, false);
            // The indicator shows only when a link URL exists, though the row stays clickable
            // either way.
            quickViewHolder.setVisible(IdRes2.linkIndicator, !TextUtils.isEmpty(pattern.linkUrl));
            quickViewHolder.setText3(IdRes2.linkTitle, pattern.linkTitle);
            View view = quickViewHolder.getView(IdRes2.linkLayout);
            view.setTag(IdRes2.tagMessage, officialMessageModel);
            view.setTag(IdRes2.tagLinkUrl, pattern.linkUrl);
            view.setTag(IdRes2.tagTitle, pattern.title);
            // The tags above must be set before a tap, and onClick reads exactly these three keys.
            view.setOnClickListener(this);
        }
        AppMethodBeat.o(506);
    }
}
