/*
 * Shows the network-error page with an icon, a title, a subtitle and a retry button. initViews
 * finds the views and routes retry clicks to onRetryClick, which passes them on to the inherited
 * click listener. bind casts the property to NetErrorStateModel, and bindData sets each view's
 * content and visibility from the model, using defaults for unset fields.
 */
package state;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.ui.widget.yppmageview.YppImageView;
import com.velvatra.lux.widget.button.LuxButton;

import app.ui.state.StateProperty;
import app.ui.state2.NetErrorStatePage;
import app.dialog.DrawableIds;
import app.dialog.LayoutRes2;
import app.dialog.StringRes2;
import app.dialog.ViewIds;
import ui.util.ScreenUtils;

/**
 * 网络错误状态展示
 */
public class NetErrorStateView extends NetErrorStatePage {

    @DrawableRes
    public static final int defaultIcon = DrawableIds.ic_empty_state_internet;

    public YppImageView icon;
    public TextView title;
    public TextView subtitle;
    public LuxButton retryButton;
    public LinearLayout container;

    @Override
    public void bind(StateProperty property) {
        AppMethodBeat.i(3037);
        bindData((NetErrorStateModel) property);
        AppMethodBeat.o(3037);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.blue_layout_network_error_state;
    }

    @Override
    public void initViews(View view) {
        AppMethodBeat.i(3033);
        icon = view.findViewById(ViewIds.network_error_state_icon);
        title = view.findViewById(ViewIds.network_error_state_title);
        subtitle = view.findViewById(ViewIds.network_error_state_subtitle);
        retryButton = view.findViewById(ViewIds.network_error_state_retry);
        container = view.findViewById(ViewIds.network_error_state_container);
        // Wired once, when the views are found; later binds change only the button's text and
        // visibility.
        retryButton.setOnClickListener(this::onRetryClick);
        AppMethodBeat.o(3033);
    }

    private void onRetryClick(View v) {
        AppMethodBeat.i(3057);
        // With no listener set the click is ignored; otherwise the listener gets a fixed event key
        // together with the clicked view.
        if (clickListener != null)
            clickListener.onClick("BxNetErrorState_CLICK", v);
        AppMethodBeat.o(3057);
    }


    public void bindData(NetErrorStateModel model) {
        AppMethodBeat.i(3035);
        // The parent's bind is called directly, since bind here would route back to this method.
        super.bind(model);
        // iconRes 0 picks defaultIcon, and a null or empty title, subtitle or button text picks
        // its default.
        icon.setImageResource(model.iconRes == 0 ? defaultIcon : model.iconRes);
        title.setText(TextUtils.isEmpty(model.title) ? getContext().getString(StringRes2.blue_default_network_error_state_title) : model.title);
        subtitle.setText(TextUtils.isEmpty(model.subtitle) ? getContext().getString(StringRes2.blue_default_network_error_state_subtitle) : model.subtitle);
        // Unlike the title and subtitle, the button's fallback label is a literal string, not a
        // resource.
        retryButton.setText(TextUtils.isEmpty(model.buttonText) ? "刷新" : model.buttonText);
        // The hide flags default to false, so a fresh model shows all three views. GONE also takes
        // the view out of layout, so hidden parts use no space.
        title.setVisibility(model.hideTitle ? View.GONE : View.VISIBLE);
        subtitle.setVisibility(model.hideSubtitle ? View.GONE : View.VISIBLE);
        retryButton.setVisibility(model.hideButton ? View.GONE : View.VISIBLE);
        // A bottomPadding of zero or less becomes 100dp converted to pixels.
        container.setPadding(0, 0, 0, model.bottomPadding <= 0 ? ScreenUtils.dp2px(100.0F) : model.bottomPadding);
        AppMethodBeat.o(3035);
    }

    @Override
    public String getState() {
        return "LuxNetErrorState";
    }

    /**
     * Every field is optional, and any unset value falls back to the defaults applied in bindData.
     */
    public static class NetErrorStateModel extends NetErrorStatePage.NetErrorState {
        public String title;
        public String subtitle;
        @DrawableRes
        public int iconRes;
        public String buttonText;
        public boolean hideTitle;
        public boolean hideSubtitle;
        public boolean hideButton;
        public int bottomPadding = 0;

        @Override
        public String getState() {
            return "LuxNetErrorState";
        }
    }
}
