/*
 * Abstract base for tab bar adapters. Subclasses supply the tab count, an indicator, and a title
 * view for each index. The base keeps tab-selection listeners for subclasses to notify, and a
 * DataSetObservable through which observers learn that the data changed. TabStyle groups the
 * styling values a subclass reads once applyStyle has handed them in.
 */
package app.tab;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;

import androidx.annotation.CheckResult;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import app.listener3.ReportListener;

import com.velvatra.lux.component.tab.LuxTabLayout;

import java.util.ArrayList;
import java.util.List;

import tabview.TabTitleView;

public abstract class TabAdapter {

    /**
     * A plain list, so adding the same listener twice makes subclasses that walk it call it twice.
     */
    public List<TabSelectListener> tabListeners = new ArrayList<>();

    public void addOnTabSelectedListener(TabSelectListener listener) {
        tabListeners.add(listener);
    }

    public void clearListeners(){
        tabListeners.clear();
    }

    /**
     * Every position gets 1 unless a subclass overrides this.
     */
    public float getPageWidth(Context context, int position) {
        return 1;
    }

    /**
     * some simple custom style
     */
    public void applyStyle(@NonNull TabStyle style) {
    }

    /**
     * Observers registered here are told through notifyChanged whenever notifyDataSetChanged runs,
     * so callers must invoke it after the tab data changes.
     */
    public final DataSetObservable dataObservable = new DataSetObservable();

    public abstract int getCount();

    public abstract ReportListener createIndicator(Context context);

    public abstract TabTitleView createTitleView(Context context, int index);

    public final void notifyDataSetChanged() {
        dataObservable.notifyChanged();
    }

    public final void registerDataSetObserver(DataSetObserver observer) {
        dataObservable.registerObserver(observer);
    }

    public final void unregisterDataSetObserver(DataSetObserver observer) {
        dataObservable.unregisterObserver(observer);
    }

    public interface TabSelectListener {
        void onTabSelected(int index);
    }


    /**
     * Mutable holder: the constructor reads nothing from its layout argument, so every field
     * starts at its Java default except hideRedDotWhenSelect.
     */
    public static class TabStyle {

        public boolean boldTitle;

        @ColorInt
        public int selectedColor;

        @ColorInt
        public int normalColor;

        @ColorInt
        public int indicatorColor;

        @ColorInt
        public int indicatorColorEnd;

        @ColorInt
        public int[] indicatorColors;

        public int textSize;

        public int selectedSize;

        public boolean selectedBold;

        public int edgePadding;
        /**
         * TitleTabAdapter gives every tab equal item padding when this is 0 and edge-based padding
         * for any other value.
         */
        public int tabMode;
        public int tabWidth;

        public int indicatorWidth;
        public int indicatorHeight;
        public int indicatorBottomSpace;

        public boolean hideRedDotWhenSelect = true;

        public TabStyle(LuxTabLayout layout) {
        }

        @CheckResult
        public TabStyle setHideRedDotWhenSelect(boolean hideRedDotWhenSelect) {
            this.hideRedDotWhenSelect = hideRedDotWhenSelect;
            return this;
        }
    }
}
