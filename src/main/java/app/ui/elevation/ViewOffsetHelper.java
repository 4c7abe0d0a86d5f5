package app.ui.elevation;

import android.view.View;

import androidx.core.view.ViewCompat;

/** This utility class assists with moving the top, left, right, and/or bottom edges of a {@link View} relative to another position. */
public class ViewOffsetHelper {
  public final View view;

  public int layoutTop;
  public int layoutLeft;
  public int targetTopAndBottom;
  public int targetLeftAndRight;
  public boolean verticalOffsetEnabled = true;
  public boolean horizontalOffsetEnabled = true;

  public ViewOffsetHelper(View view) {
    this.view = view;
  }

  /**
   * Passes the gap between the target offset and the offset the view already has from its laid-out
   * position. Example: layoutTop 100, current top 110 and target 30 give 20, which leaves the view
   * 30 below its layout.
   */
  public void updateOffsets() {
    ViewCompat.offsetTopAndBottom(view, targetTopAndBottom - (view.getTop() - layoutTop));
    ViewCompat.offsetLeftAndRight(view, targetLeftAndRight - (view.getLeft() - layoutLeft));
  }

  /**
   * Call this when the view has been layout.
   *
   * <p>This record current top and left for offsets. You must call this first before performing other utility methods.
   */
  public void onViewLayout() {
    // Until this runs, layoutTop and layoutLeft stay 0, so offsets would be measured from the
    // parent's origin instead of the laid-out position.
    layoutTop = view.getTop();
    layoutLeft = view.getLeft();
  }

  public int getLayoutTop() {
    return layoutTop;
  }

  public int getTargetLeftAndRight() {
    return targetLeftAndRight;
  }

  public int getTargetTopAndBottom() {
    return targetTopAndBottom;
  }

  public boolean isHorizontalOffsetEnabled() {
    return horizontalOffsetEnabled;
  }

  public boolean isVerticalOffsetEnabled() {
    return verticalOffsetEnabled;
  }

  /**
   * Set the target horizontal offset for this view.
   *
   * @param targetLeftAndRight the relative left and right offset
   * @return true if the offset has changed
   */
  public boolean setTargetLeftAndRight(int targetLeftAndRight) {
    // Returns false without touching the view when horizontal offsets are disabled or the value is
    // unchanged.
    if (horizontalOffsetEnabled && this.targetLeftAndRight != targetLeftAndRight) {
      this.targetLeftAndRight = targetLeftAndRight;
      updateOffsets();
      return true;
    }

    return false;
  }

  /**
   * Set the target vertical offset for this view.
   *
   * @param targetTopAndBottom the relative top and bottom offset
   * @return true if the offset has changed
   */
  public boolean setTargetTopAndBottom(int targetTopAndBottom) {
    // Same rule vertically. Writing the public field directly skips both this check and the view
    // update.
    if (verticalOffsetEnabled && this.targetTopAndBottom != targetTopAndBottom) {
      this.targetTopAndBottom = targetTopAndBottom;
      updateOffsets();
      return true;
    }

    return false;
  }

  /**
   * Set the enabled state of horizontal offsets.
   *
   * <p>If this is set to false, calls to {@link #setTargetLeftAndRight(int)} will not change the horizontal offset.
   *
   * @param horizontalOffsetEnabled true to allow horizontal offsets to be applied, false otherwise.
   */
  public void setHorizontalOffsetEnabled(boolean horizontalOffsetEnabled) {
    // Only gates later setter calls; an offset already applied stays in place.
    this.horizontalOffsetEnabled = horizontalOffsetEnabled;
  }

  /**
   * Set the enabled state of vertical offsets.
   *
   * <p>If this is set to false, calls to {@link #setTargetTopAndBottom(int)} will not change the vertical offset.
   *
   * @param verticalOffsetEnabled true to allow vertical offsets to be applied, false otherwise.
   */
  public void setVerticalOffsetEnabled(boolean verticalOffsetEnabled) {
    // Only gates later setter calls; an offset already applied stays in place.
    this.verticalOffsetEnabled = verticalOffsetEnabled;
  }
}
