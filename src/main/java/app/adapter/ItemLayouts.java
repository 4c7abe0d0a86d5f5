package app.adapter;

/**
 * 通用的候选布局
 */
public final class ItemLayouts {

    /**
     * 通用的item view
     */
    public static final int itemDefaultLayout = R.layout.view_item_array;

    /**
     * 空的布局
     */
    public static final int itemEmptyLayout = R.layout.module_item_empty;
}
