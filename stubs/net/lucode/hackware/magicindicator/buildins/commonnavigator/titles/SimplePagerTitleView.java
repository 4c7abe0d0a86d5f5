/*
 * Stand-in for MagicIndicator's plain tab title (net.lucode.hackware.magicindicator, not served by
 * any registry): a TextView in the normal colour, switched to the selected colour while its tab is
 * selected.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.widget.TextView;

public class SimplePagerTitleView extends TextView {
    protected int mNormalColor;
    protected int mSelectedColor;

    public SimplePagerTitleView(Context context) {
        super(context, null);
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        mSelectedColor = selectedColor;
    }

    /** The tab at index became the selected one. */
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
    }

    /** The tab at index is being scrolled in; enterPercent runs from 0 to 1. */
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    /** The tab at index stopped being the selected one. */
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }

    /** The tab at index is being scrolled out; leavePercent runs from 0 to 1. */
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }
}
