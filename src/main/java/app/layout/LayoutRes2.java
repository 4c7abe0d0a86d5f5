/*
 * Layout ids of the debug screens, copied from R to pass to setContentView or an inflater.
 */
package app.layout;

import com.velbevio.penta.R;

/**
 * Layouts of the debug screens.
 */
public final class LayoutRes2 {
    public static final int view_en_floating = R.layout.view_en_floating;
    public static final int activity_debug_menu = R.layout.activity_debug_menu;
    public static final int item_debug_menu = R.layout.item_debug_menu;
    public static final int activity_switch_api_env = R.layout.activity_switch_api_env;
    public static final int activity_mock = R.layout.activity_mock;
    public static final int activity_request_list = R.layout.activity_request_list;
    /**
     * requestItem is the one field whose name differs from its layout,
     * R.layout.item_debug_request.
     */
    public static final int requestItem = R.layout.item_debug_request;
    public static final int activity_request_viewer = R.layout.activity_request_viewer;
    public static final int view_json_item = R.layout.view_json_item;
    public static final int activity_scheme = R.layout.activity_scheme;
    public static final int activity_monkey_debug = R.layout.activity_monkey_debug;
}
