/*
 * Moves the indicator of one or more LuxTabLayouts to a target tab, either at once or through a
 * ValueAnimator. The animator sweeps a float position from the old tab to the new one.
 * scrollToItem is the entry point: it sends selection and state calls, starts or replaces the
 * animation, and records the target in currentPosition. The update listener turns each animated
 * value into a position and offset for the layouts, and the end listener resets the state and
 * clears the animator. getPageInfo supplies page bounds and extrapolates past either end of the
 * list.
 */
package app.tab;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.lux.component.tab.LuxTabLayout;

import java.util.ArrayList;
import java.util.List;

public class TabIndicatorController {
    /**
     * Every notify method calls all layouts in the order they were added.
     */
    public List<LuxTabLayout> layouts = new ArrayList<>();
    /**
     * Starts at 0 and is set to the target as soon as scrollToItem runs, even while an animation
     * is still moving toward it.
     */
    public int currentPosition;

    /**
     * Non-null while an animation is in flight; the end listener sets it back to null.
     */
    public ValueAnimator animator;

    public int duration = 150;
    public Interpolator interpolator = new AccelerateDecelerateInterpolator();

    public TabIndicatorController(LuxTabLayout layout) {
        AppMethodBeat.i(20988);
        layouts.add(layout);
        AppMethodBeat.o(20988);
    }

    public TabIndicatorController() {
        AppMethodBeat.i(20987);
        AppMethodBeat.o(20987);
    }

    public void addLayout(LuxTabLayout layout) {
        AppMethodBeat.i(20998);
        layouts.add(layout);
        AppMethodBeat.o(20998);
    }

    /**
     * Forwards its value to each layout's onPageScrollStateChanged, so callers pass TabConstants
     * state values such as PENDING or UNSELECTED.
     */
    public final void notifyPageSelected(int position) {
        AppMethodBeat.i(21000);
        for (LuxTabLayout layout : layouts) {
            layout.onPageScrollStateChanged(position);
        }
        AppMethodBeat.o(21000);
    }

    public final void notifyPageScrolled(int position, float positionOffset, int step) {
        AppMethodBeat.i(21001);
        for (LuxTabLayout layout : layouts) {
            layout.onPageScrolled(position, positionOffset, step);
        }
        AppMethodBeat.o(21001);
    }

    /**
     * Forwards the target to each layout's onPageSelected.
     */
    public final void notifyScrollState(int position) {
        AppMethodBeat.i(20999);
        for (LuxTabLayout layout : layouts) {
            layout.onPageSelected(position);
        }
        AppMethodBeat.o(20999);
    }

    public void setCurrentItem(int position) {
        AppMethodBeat.i(20992);
        // Always animates.
        scrollToItem(position, true);
        AppMethodBeat.o(20992);
    }

    public void scrollToItem(int targetPosition, boolean animate) {
        AppMethodBeat.i(20994);
        // Asking for the tab already recorded as current does nothing, not even an instant move.
        if (currentPosition == targetPosition) {
            AppMethodBeat.o(20994);
            return;
        }

        if (animate) {
            // PENDING is sent only when no animation is running, so retargeting mid-animation does
            // not send it again.
            if (animator == null || !animator.isRunning()) {
                notifyPageSelected(TabConstants.PENDING);
            }
            notifyScrollState(targetPosition);
            float startPosition = (float) currentPosition;
            // A running animation is taken over from its current value, so the indicator does not
            // jump. If 0→3 is at 1.6 and scrollToItem(1) arrives, the new animation runs from 1.6
            // to 1. cancel() also fires the end listener, which sends UNSELECTED and clears the
            // field before the new animator is set.
            if (animator != null) {
                startPosition = (float) animator.getAnimatedValue();
                animator.cancel();
                animator = null;
            }
            animator = new ValueAnimator();
            animator.setFloatValues(startPosition, (float) targetPosition);
            animator.addUpdateListener(updateListener);
            animator.addListener(animatorListener);
            animator.setInterpolator(interpolator);
            animator.setDuration(duration);
            animator.start();
        } else {
            notifyScrollState(targetPosition);
            // When an animation is running, layouts are first placed on the previous target at
            // offset 0, then given UNSELECTED, then placed on the new target.
            if (animator != null && animator.isRunning()) {
                notifyPageScrolled(currentPosition, 0, 0);
            }
            notifyPageSelected(TabConstants.UNSELECTED);
            notifyPageScrolled(targetPosition, 0, 0);
        }
        // Recorded here, not when the animation ends, so a second call during the animation
        // compares against the newest target.
        currentPosition = targetPosition;
        AppMethodBeat.o(20994);
    }

    /**
     * Once an animation ends or is cancelled, it returns the layouts to UNSELECTED and drops the
     * animator, so the next scrollToItem sees none running.
     */
    public Animator.AnimatorListener animatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            AppMethodBeat.i(20982);
            forwardSelected(TabIndicatorController.this, TabConstants.UNSELECTED);
            setAnimator(TabIndicatorController.this, null);
            AppMethodBeat.o(20982);
        }
    };

    public ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animator) {
            AppMethodBeat.i(20985);
            float floatValue = (Float) animator.getAnimatedValue();
            // Casting to int truncates toward zero, so 2.4 gives position 2 and offset 0.4.
            int position = (int) floatValue;
            float positionOffset = floatValue - position;
            // Negative values are shifted so the offset stays between 0 and 1: -0.3 truncates to
            // position 0 and offset -0.3, and becomes position -1 and offset 0.7.
            if (floatValue < 0) {
                position--;
                positionOffset = 1 + positionOffset;
            }
            forwardScrolled(TabIndicatorController.this, position, positionOffset, 0);
            AppMethodBeat.o(20985);
        }
    };

    /**
     * An in-range position returns the list element itself. Any other position builds a new
     * PageInfo from the nearest end page. Out-of-range lookups need a non-empty list, since get(0)
     * is read.
     */
    public static PageInfo getPageInfo(List<PageInfo> pageInfos, int position) {
        AppMethodBeat.i(20989);
        if (position >= 0 && position <= pageInfos.size() - 1) {
            PageInfo pageInfo = pageInfos.get(position);
            AppMethodBeat.o(20989);
            return pageInfo;
        }

        PageInfo pageInfo = new PageInfo();
        int offset;
        PageInfo target;
        // With three pages, position -1 takes offset -1 from the first page, and position 4 takes
        // offset 4 - 3 + 1 = 2 from the last page.
        if (position < 0) {
            offset = position;
            target = pageInfos.get(0);
        } else {
            offset = position - pageInfos.size() + 1;
            target = pageInfos.get(pageInfos.size() - 1);
        }
        // Only horizontal edges shift, by whole page widths: a last page with left 200 and width
        // 100 at offset 2 gives left 400. Top and bottom are copied.
        pageInfo.left = target.left + (target.width() * offset);
        pageInfo.top = target.top;
        pageInfo.right = target.right + (target.width() * offset);
        pageInfo.bottom = target.bottom;
        pageInfo.contentLeft = target.contentLeft + (target.width() * offset);
        pageInfo.contentTop = target.contentTop;
        pageInfo.contentRight = target.contentRight + (target.width() * offset);
        pageInfo.contentBottom = target.contentBottom;
        AppMethodBeat.o(20989);
        return pageInfo;
    }

    /**
     * Static bridge the end listener uses to reach notifyPageSelected.
     */
    public static void forwardSelected(TabIndicatorController controller, int index) {
        AppMethodBeat.i(21002);
        controller.notifyPageSelected(index);
        AppMethodBeat.o(21002);
    }

    /**
     * Static bridge the update listener uses to reach notifyPageScrolled.
     */
    public static void forwardScrolled(TabIndicatorController controller, int index, float offset,
            int position) {
        AppMethodBeat.i(21003);
        controller.notifyPageScrolled(index, offset, position);
        AppMethodBeat.o(21003);
    }

    /**
     * Returns the value just assigned.
     */
    public static ValueAnimator setAnimator(TabIndicatorController controller, ValueAnimator animator) {
        controller.animator = animator;
        return controller.animator;
    }
}
