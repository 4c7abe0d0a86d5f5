/*
 * Layout resource ids of the ui kit, each copied from R into an int constant to hand to an
 * inflater, e.g. LayoutInflater.inflate(LayoutIds.textToast, parent, false).
 */
package app.indicator;

import com.velbevio.penta.R;

/**
 * Resource ids of the ui kit (layout), taken from R.
 */
public final class LayoutIds {
    public static final int iconToast = R.layout.icon_toast;
    public static final int loadingDialog = R.layout.loading_dialog;
    public static final int luxToolbar = R.layout.lux_toolbar;
    /**
     * Some fields keep the layout's snake-case name and others take a camelCase one; the field
     * name need not match the file, as actionSheetDialog reads R.layout.lux_action_sheet_dialog.
     */
    public static final int lux_dialog_customview = R.layout.lux_dialog_customview;
    public static final int lux_dialog_image = R.layout.lux_dialog_image;
    public static final int lux_dialog_normal = R.layout.lux_dialog_normal;
    public static final int page_container = R.layout.page_container;
    public static final int textToast = R.layout.text_toast;
    public static final int toolbarTab = R.layout.toolbar_tab;
    public static final int luxBaseCell = R.layout.lux_base_cell;
    public static final int luxNoticeCell = R.layout.lux_notice_cell;
    public static final int luxTextFiled = R.layout.lux_text_filed;
    public static final int expandableText = R.layout.expandable_text;
    public static final int actionSheetDialog = R.layout.lux_action_sheet_dialog;
    public static final int actionSheetItem = R.layout.lux_action_sheet_item;
    public static final int tagItem = R.layout.lux_filter_tag_item;
    public static final int menuDialogLayout = R.layout.lux_menu_dialog;
    public static final int menuDialogHeaderLayout = R.layout.lux_menu_dialog_header;
}
