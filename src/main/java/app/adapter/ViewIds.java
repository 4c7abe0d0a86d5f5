/*
 * Shared ids for the icon, title and subtitle views used by list item layouts.
 */
package app.adapter;

public final class ViewIds {

    /**
     * 通用的图标ids
     */
    public static final int itemIconId = R.id.imgv_head;

    /**
     * 通用的标题文本view id
     */
    public static final int itemTitleId = R.id.tv_title;

    /**
     * 次级标题
     */
    public static final int itemSubtitleId = R.id.tv_subtitle;
}
