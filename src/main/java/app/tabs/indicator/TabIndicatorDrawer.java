package app.tabs.indicator;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Dimension;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.anim.Interpolation;
import app.ui.util.DisplayUnits;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayout.TabView;

/**
 * Controls the tab indicator drawing for {@link TabLayout}.
 *
 * <p>The default implementations draw based on the bounds of the tab item.
 */
public class TabIndicatorDrawer {
  private static final int TAB_MIN_WIDTH_MARGIN = 24;

  /**
   * Draws the indicator drawable to match the bounds of the given tab.
   *
   * @param tabLayout The owning TabLayout.
   * @param tab The tab whose bounds are being animated to.
   * @param indicator The drawable where the animated bounds should be applied. This drawable's bounds will be modified.
   */
  public void updateIndicatorBoundsForTab(TabLayout tabLayout, View tab, @NonNull Drawable indicator) {
    RectF bounds = getTabBounds(tabLayout, tab);
    // Only left and right change; the drawable keeps its current top and bottom. The casts
    // truncate fractional edges toward zero.
    indicator.setBounds((int) bounds.left, indicator.getBounds().top, (int) bounds.right, indicator.getBounds().bottom);
  }

  /**
   * Animates the drawable between two given anchors' bounds.
   *
   * @param tabLayout The owning {@link TabLayout}.
   * @param startTitle The starting {@link TabView}.
   * @param endTitle The ending {@link TabView}
   * @param fraction The animation progress between the start and end tabs. This value is within the range [0, 1]
   * @param indicator The drawable where the animated bounds should be applied. This drawable's bounds will be modified.
   */
  public void updateIndicatorBounds(TabLayout tabLayout, View startTitle, View endTitle, @FloatRange(from = 0, to = 1) float fraction, @NonNull Drawable indicator) {
    RectF startBounds = getTabBounds(tabLayout, startTitle);
    RectF endBounds = getTabBounds(tabLayout, endTitle);

    indicator.setBounds(Interpolation.lerp((int) startBounds.left, (int) endBounds.left, fraction), indicator.getBounds().top, Interpolation.lerp((int) startBounds.right, (int) endBounds.right, fraction), indicator.getBounds().bottom);
  }

  /** Returns the bounds of the given tab. */
  public static RectF getTabBounds(TabLayout tabLayout, @Nullable View tab) {
    // A missing tab yields an empty rectangle at the origin rather than throwing.
    if (tab == null) {
      return new RectF();
    }

    if (tabLayout.isTabIndicatorFullWidth() || (!(tab instanceof TabView))) {
      return new RectF(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
    }

    // Use the tab's content bounds, widened to a minimum width so the indicator
    // isn't directly aligned to the text.
    return getTabContentBounds((TabView) tab, TAB_MIN_WIDTH_MARGIN);
  }

  /**
   * Returns the bounds of the given tab's content, centered in the tab.
   *
   * @param tabView The view whose contents should match the bounds.
   * @param marginStart The minimum width of the returned bounds, in dp.
   */
  public static RectF getTabContentBounds(@NonNull TabView tabView, @Dimension(unit = Dimension.DP) int marginStart) {
    int tabViewContentWidth = tabView.getContentWidth();
    int tabViewContentHeight = tabView.getContentHeight();
    int minMargin = (int) DisplayUnits.dpToPx(tabView.getContext(), marginStart);

    // Only the width is widened; the content height is used as reported.
    if (tabViewContentWidth < minMargin) {
      tabViewContentWidth = minMargin;
    }

    // Integer halving drops odd pixels: width 25 around centre 200 gives edges 188 and 212, a span
    // of 24. If the minimum converts to 48 px and the content is 30 wide, the edges become 176 and
    // 224.
    int tabViewCenterX = (tabView.getLeft() + tabView.getRight()) / 2;
    int tabViewCenterY = (tabView.getTop() + tabView.getBottom()) / 2;
    int contentLeftBounds = tabViewCenterX - (tabViewContentWidth / 2);
    int contentTopBounds = tabViewCenterY - (tabViewContentHeight / 2);
    int contentRightBounds = tabViewCenterX + (tabViewContentWidth / 2);
    int contentBottomBounds = tabViewCenterY + (tabViewContentHeight / 2);

    return new RectF(contentLeftBounds, contentTopBounds, contentRightBounds, contentBottomBounds);
  }
}
