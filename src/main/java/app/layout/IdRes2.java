/*
 * View ids of the debug screens, copied from R for findViewById. Names are kept exactly as the
 * R.id entries, mixing snake_case and camelCase, so requestUrl and request_url are two different
 * ids.
 */
package app.layout;

import com.velbevio.penta.R;

/**
 * View ids of the debug screens.
 */
public final class IdRes2 {
    public static final int floating_icon = R.id.floating_icon;
    public static final int floating_env = R.id.floating_env;
    public static final int debug_menu_list = R.id.debug_menu_list;
    public static final int debug_menu_title = R.id.debug_menu_title;
    public static final int debug_menu_status = R.id.debug_menu_status;
    /**
     * The three api_env ids are distinct R ids, so a switch on a view id can tell them apart.
     */
    public static final int api_env_dev = R.id.api_env_dev;
    public static final int api_env_uat = R.id.api_env_uat;
    public static final int api_env_pro = R.id.api_env_pro;
    public static final int mock_url = R.id.mock_url;
    public static final int mock_status = R.id.mock_status;
    public static final int request_list = R.id.request_list;
    public static final int request_clear = R.id.request_clear;
    public static final int requestUrl = R.id.requestUrl;
    public static final int requestCode = R.id.requestCode;
    public static final int requestDelay = R.id.requestDelay;
    public static final int request_url = R.id.request_url;
    public static final int request_header = R.id.request_header;
    public static final int request_json = R.id.request_json;
    public static final int response_json = R.id.response_json;
    /**
     * The tv and iv prefixes are part of the R.id names themselves, so these fields still map to
     * entries of the same spelling.
     */
    public static final int tvJsonItemTitle = R.id.tvJsonItemTitle;
    public static final int tvJsonItemValue = R.id.tvJsonItemValue;
    public static final int ivJsonItemIcon = R.id.ivJsonItemIcon;
    public static final int scheme_container = R.id.scheme_container;
    public static final int app_id = R.id.app_id;
    public static final int ip = R.id.ip;
    public static final int ip_btn = R.id.ip_btn;
    public static final int target_time = R.id.target_time;
    public static final int tester = R.id.tester;
    public static final int commit_btn = R.id.commit_btn;
}
