/*
 * Shows the loading-state page with an animated icon. initViews finds the views, bind casts the
 * property to LoadingStateModel, and bindData sets the message and the bottom padding.
 * startAnimation and stopAnimation drive an AnimatedIcon that is created on the first start and
 * reused after that. The icon view gets its drawable only from that animation, never from the
 * model.
 */
package state;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.elralix.ui.widget.yppmageview.YppImageView;

import anim.AnimatedIcon;
import app.ui.state.StateProperty;
import app.ui.state2.LoadingStatePage;
import app.dialog.LayoutRes2;
import app.dialog.StringRes2;
import app.dialog.ViewIds;
import ui.util.ScreenUtils;

/**
 * 加载状态展示
 */
public class LoadingStateView extends LoadingStatePage {

    public YppImageView icon;
    public TextView message;
    public LinearLayout container;
    /**
     * Stays null until the first startAnimation call, so calling stopAnimation before then does
     * nothing.
     */
    public AnimatedIcon animation;

    @Override
    public void bind(StateProperty property) {
        AppMethodBeat.i(3026);
        bindData((LoadingStateModel) property);
        AppMethodBeat.o(3026);
    }

    @Override
    public void startAnimation() {
        AppMethodBeat.i(3018);
        super.startAnimation();
        // The first start loads the icon from the asset and attaches it through setupAnimation;
        // later calls only restart the existing instance.
        if (animation == null) {
            animation = AnimatedIcon.fromAsset(context, "apng/ui_loading_shaking.png");
            setupAnimation();
        } else {
            animation.start();
        }
        AppMethodBeat.o(3018);
    }

    @Override
    public void stopAnimation() {
        AppMethodBeat.i(3020);
        super.stopAnimation();
        if (animation != null)
            animation.stop();
        AppMethodBeat.o(3020);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes2.blue_layout_loading_state;
    }

    @Override
    public void initViews(View view) {
        AppMethodBeat.i(3016);
        // The icon and text ids are the same ones the empty-state page uses; only the container id
        // differs.
        icon = view.findViewById(ViewIds.empty_state_icon);
        message = view.findViewById(ViewIds.empty_state_text);
        container = view.findViewById(ViewIds.loading_state_container);
        AppMethodBeat.o(3016);
    }

    public void bindData(LoadingStateModel model) {
        AppMethodBeat.i(3022);
        // Calls the parent's bind directly, since bind here would route back to this method.
        super.bind(model);
        // Null or empty text falls back to the default loading string, and a bottomPadding of zero
        // or less becomes 100dp.
        message.setText(TextUtils.isEmpty(model.text) ? getContext().getString(StringRes2.blue_default_loading_state_text) : model.text);
        container.setPadding(0, 0, 0, model.bottomPadding <= 0 ? ScreenUtils.dp2px(100.0F) : model.bottomPadding);
        AppMethodBeat.o(3022);
    }

    /**
     * Needs both animation and icon to be set. It stops a running animation, makes it the icon's
     * drawable and then starts it.
     */
    public final void setupAnimation() {
        AppMethodBeat.i(3025);
        if (animation.isRunning()) {
            animation.stop();
        }
        icon.setImageDrawable(animation);
        animation.start();
        AppMethodBeat.o(3025);
    }

    @Override
    public String getState() {
        return "LuxLoadingState";
    }

    public static class LoadingStateModel extends LoadingStatePage.LoadingState {

        public String text;
        public int bottomPadding = 0;

        @Override
        public String getState() {
            return "LuxLoadingState";
        }
    }
}
