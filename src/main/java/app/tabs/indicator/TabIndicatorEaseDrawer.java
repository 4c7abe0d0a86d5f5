package app.tabs.indicator;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import app.ui.anim.Interpolation;

import com.google.android.material.tabs.TabLayout;

/** Draws the tab indicator with its left and right edges moving along eased (sine) curves. */
public class TabIndicatorEaseDrawer extends TabIndicatorDrawer {
  /** Calculates the fraction with an ease-in sine curve. */
  public static float easeIn(@FloatRange(from = 0, to = 1) float fraction) {
    // Both curves map 0 to 0 and 1 to 1. At 0.5, easeIn gives about 0.293 and easeOut about 0.707.
    return (float) (1 - Math.cos((fraction * Math.PI) / 2));
  }

  /** Calculates the fraction with an ease-out sine curve. */
  public static float easeOut(@FloatRange(from = 0, to = 1) float fraction) {
    return (float) Math.sin((fraction * Math.PI) / 2);
  }

  @Override
  public void updateIndicatorBounds(
      TabLayout tabLayout,
      View startTitle,
      View endTitle,
      float fraction,
      @NonNull Drawable indicator) {
    RectF startBounds = getTabBounds(tabLayout, startTitle);
    RectF endBounds = getTabBounds(tabLayout, endTitle);

    float startFraction;
    float endFraction;
    // Moving toward larger x, the right edge leads on the faster easeOut curve and the left edge
    // trails, so the indicator stretches and then shrinks. The curves swap for the other
    // direction.
    if (startBounds.left < endBounds.left) {
      startFraction = easeIn(fraction);
      endFraction = easeOut(fraction);
    } else {
      startFraction = easeOut(fraction);
      endFraction = easeIn(fraction);
    }

    indicator.setBounds(
        Interpolation.lerp((int) startBounds.left, (int) endBounds.left, startFraction),
        indicator.getBounds().top,
        Interpolation.lerp((int) startBounds.right, (int) endBounds.right, endFraction),
        indicator.getBounds().bottom);
  }
}
