/*
 * A TabAdapter backed by a list of title strings and an optional list of badge ids. For each index
 * it builds a CommonTitleBadgeView styled from the stored TabStyle, and each click is passed to
 * every listener in the base class. createIndicator builds a CommonPagerIndicator from the same
 * style. applyStyle must run before either factory method, because both read style fields and
 * style is null until it is set. Padding values are converted from dp once, in the constructor.
 */
package app.tab;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.lux.component.tab.CommonPagerIndicator;
import com.velvatra.lux.component.tab.CommonTitleBadgeView;

import java.util.ArrayList;

import app.listener3.ReportListener;
import ui.util.ScreenUtils;
import tabview.TabTitleView;

public class TitleTabAdapter extends TabAdapter {

    
    /**
     * A null list passed in is replaced by an empty one, so getCount returns 0.
     */
    public ArrayList<String> titles;
    /**
     * May be null or shorter than titles; indexes past its end get no badge.
     */
    public ArrayList<String> badgeIds;
    public TabStyle style;

    /**
     * Pixel values from ScreenUtils.dp2px: 8 dp between items and 16 dp at the edges.
     */
    public int itemPadding;
    public int edgePadding;

    public TitleTabAdapter(ArrayList<String> titles) {
        AppMethodBeat.i(21005);
        this.titles = titles == null ? new ArrayList<>() : titles;
        computePadding();
        AppMethodBeat.o(21005);
    }

    public TitleTabAdapter(ArrayList<String> titles, ArrayList<String> badges) {
        AppMethodBeat.i(21006);
        this.titles = titles == null ? new ArrayList<>() : titles;
        this.badgeIds = badges;
        computePadding();
        AppMethodBeat.o(21006);
    }

    public final void computePadding() {
        AppMethodBeat.i(21007);
        this.edgePadding = ScreenUtils.dp2px(16.0F);
        this.itemPadding = ScreenUtils.dp2px(8.0F);
        AppMethodBeat.o(21007);
    }

    /**
     * Holds only the most recently created title view; each createTitleView call overwrites it.
     */
    public CommonTitleBadgeView titleView;

    @Override
    public int getCount() {
        AppMethodBeat.i(21008);
        int size = titles.size();
        AppMethodBeat.o(21008);
        return size;
    }

    /**
     * Builds a new view on every call; index must be below getCount() because titles.get(index) is
     * read.
     */
    @Override
    public TabTitleView createTitleView(Context context, final int index) {
        AppMethodBeat.i(21009);
        titleView = new CommonTitleBadgeView(context);
        titleView.setText(titles.get(index));
        titleView.setSelectedColor(style.selectedColor);
        titleView.setNormalColor(style.normalColor);
        titleView.setTitleSelectedIsBold(style.selectedBold);
        titleView.setTitleIsBold(style.boldTitle);
        // textSize serves as both the text size and the unselected size, and selectedSize applies
        // once the tab is selected.
        titleView.setTextSize(style.textSize);
        titleView.setSelectedSize(style.selectedSize);
        titleView.setNormalSize(style.textSize);
        titleView.setHideRedDotWhenSelect(style.hideRedDotWhenSelect);

        // Mode 0 pads every tab by itemPadding on both sides. In other modes the last tab is
        // checked first, so a single tab gets 0 left and this adapter's edgePadding right.
        // Otherwise the first tab gets edgePadding left and the style's edgePadding right, and
        // middle tabs get only the style's edgePadding on the right.
        if (style.tabMode == 0) {
            titleView.setPadding(itemPadding, 0, itemPadding, 0);
        } else {
            if (index == getCount() - 1) {
                titleView.setPadding(0, 0, edgePadding, 0);
            } else if (index == 0) {
                titleView.setPadding(edgePadding, 0, style.edgePadding, 0);
            } else {
                titleView.setPadding(0, 0, style.edgePadding, 0);
            }
        }
        if (badgeIds != null && index < badgeIds.size()) {
            String id = badgeIds.get(index);
            titleView.setBadeId(id);
        }
        // The lambda captures index, so each view reports its own position when clicked.
        titleView.setOnClickListener(view -> onTabClicked(index, view));
        CommonTitleBadgeView view = titleView;
        AppMethodBeat.o(21009);
        return view;
    }

    private void onTabClicked(int index, View view) {
        AppMethodBeat.i(21012);
        // Listeners are called in the order they were added; null entries are skipped.
        if (!tabListeners.isEmpty()) {
            for (TabSelectListener listener : tabListeners) {
                if (listener != null) {
                    listener.onTabSelected(index);
                }
            }
        }
        AppMethodBeat.o(21012);
    }

    /**
     * Returns a new indicator on each call, set up from the current style's indicator fields.
     */
    @Override
    public ReportListener createIndicator(Context context) {
        AppMethodBeat.i(21010);
        CommonPagerIndicator indicator = new CommonPagerIndicator(context);
        indicator.setIndicatorColor(style.indicatorColor);
        indicator.setIndicatorColorEnd(style.indicatorColorEnd);
        indicator.setIndicatorColors(style.indicatorColors);
        indicator.setIndicatorWidth(style.indicatorWidth);
        indicator.setIndicatorHeight(style.indicatorHeight);
        indicator.setIndicatorBottomSpace(style.indicatorBottomSpace);
        AppMethodBeat.o(21010);
        return indicator;
    }

    @Override
    public void applyStyle(@NonNull TabStyle style) {
        AppMethodBeat.i(21011);
        super.applyStyle(style);
        // Keeps the caller's style object, so field changes made later affect views created
        // afterwards.
        this.style = style;
        AppMethodBeat.o(21011);
    }
}
