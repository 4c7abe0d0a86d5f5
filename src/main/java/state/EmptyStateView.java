/*
 * Shows the empty-state page. initViews finds the icon, message and container views in the
 * inflated layout, and bind casts the incoming property to EmptyStateModel and hands it to
 * bindData, which fills those views. Each model field falls back to a default when it is unset.
 */
package state;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.ui.widget.yppmageview.YppImageView;

import app.ui.state.StateProperty;
import app.ui.state2.EmptyStatePage;
import app.dialog.DrawableIds;
import app.dialog.LayoutRes2;
import app.dialog.StringRes2;
import app.dialog.ViewIds;
import ui.util.ScreenUtils;

/**
 * 空状态展示
 */
public class EmptyStateView extends EmptyStatePage {
    @DrawableRes
    public static final int defaultIcon = DrawableIds.ic_empty_state_face;

    public YppImageView icon;
    public TextView message;
    public LinearLayout container;

    @Override
    public void bind(StateProperty property) {
        AppMethodBeat.i(3007);
        // Any other StateProperty type makes this cast throw ClassCastException.
        bindData((EmptyStateModel) property);
        AppMethodBeat.o(3007);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.blue_layout_empty_state;
    }

    @Override
    public void initViews(View view) {
        AppMethodBeat.i(3002);
        icon = view.findViewById(ViewIds.empty_state_icon);
        message = view.findViewById(ViewIds.empty_state_text);
        container = view.findViewById(ViewIds.empty_state_container);
        AppMethodBeat.o(3002);
    }

    /**
     * Requires initViews to have run first, because the view fields are null until then.
     */
    public void bindData(EmptyStateModel model) {
        AppMethodBeat.i(3005);
        // super.bind is needed here, because calling bind would route back to this method through
        // the override above and loop.
        super.bind(model);
        // iconRes 0 means unset and picks defaultIcon. Null or empty text picks the default
        // string, and a bottomPadding of zero or less becomes 100dp converted to pixels.
        icon.setImageResource(model.iconRes == 0 ? defaultIcon : model.iconRes);
        message.setText(TextUtils.isEmpty(model.text) ? getContext().getString(StringRes2.blue_default_empty_state_text) : model.text);
        container.setPadding(0, 0, 0, model.bottomPadding <= 0 ? ScreenUtils.dp2px(100.0F) : model.bottomPadding);
        AppMethodBeat.o(3005);
    }

    @Override
    public String getState() {
        return "LuxEmptyState";
    }

    /**
     * A model built with the no-argument constructor shows the default icon, the default text and
     * 100dp of bottom padding.
     */
    public static class EmptyStateModel extends EmptyStatePage.EmptyState {

        public String text;
        @DrawableRes
        public int iconRes;
        public int bottomPadding = 0;

        public EmptyStateModel() {
        }

        public EmptyStateModel(String text, @DrawableRes int iconRes) {
            this.text = text;
            this.iconRes = iconRes;
        }

        @Override
        public String getState() {
            return "LuxEmptyState";
        }
    }
}
