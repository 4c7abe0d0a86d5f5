package app.dialog;

import com.velbevio.penta.R;

/**
 * Resource ids of the ui kit (id), taken from R.
 */
public final class ViewIds {
    public static final int btnNegative = R.id.btnNegative;
    public static final int btnPositive = R.id.btnPositive;
    public static final int emptyStateLayout = R.id.emptyStateLayout;
    public static final int empty_state_container = R.id.empty_state_container;
    public static final int empty_state_icon = R.id.empty_state_icon;
    public static final int empty_state_text = R.id.empty_state_text;
    public static final int layoutRoot = R.id.layoutRoot;
    public static final int loadingStateLayout = R.id.loadingStateLayout;
    public static final int loading_state_container = R.id.loading_state_container;
    public static final int netErrorStateLayout = R.id.netErrorStateLayout;
    public static final int network_error_state_container = R.id.network_error_state_container;
    public static final int network_error_state_icon = R.id.network_error_state_icon;
    public static final int network_error_state_retry = R.id.network_error_state_retry;
    public static final int network_error_state_subtitle = R.id.network_error_state_subtitle;
    public static final int network_error_state_title = R.id.network_error_state_title;
    public static final int tvSubtitle = R.id.tvSubtitle;
    public static final int tvTitle = R.id.tvTitle;
    public static final int netErrorStateContainer = R.id.network_error_state_container;
    public static final int loadingStateContainer = R.id.loading_state_container;
    public static final int emptyStateContainer = R.id.empty_state_container;
}
