/*
 * Scroll view that, once at the bottom, turns further upward drags into a damped upward
 * translation of its first child and springs it back on release, reporting pull progress to an
 * optional listener. atBottom is recomputed on every dispatched touch event and every scroll
 * change. downY and releaseTranslation carry state from one touch event to the next. contentView
 * and the spring are set up only in onFinishInflate, so the pull effect needs an inflated view
 * with at least one child.
 */
package com.mivomex.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;

import app.util4.ScreenUtils;

public class OverScrollView extends NestedScrollView {
    /**
     * 24dp in pixels, computed once when the class loads.
     */
    public static final float MAX_PULL_DISTANCE = ScreenUtils.dpToPx(24);
    public boolean atBottom = false;
    public View contentView;
    public float downY;
    public float releaseTranslation;

    public SpringAnimation springAnimation;

    public OnScrollingListener scrollingListener;
    public OnCustomScrollChangeListener scrollChangeListener;

    public OverScrollView(@NonNull Context context) {
        this(context, null);
    }

    public OverScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void initSpringAnimation() {
        // 返回动画
        springAnimation = new SpringAnimation(contentView, DynamicAnimation.TRANSLATION_Y, 0);
        springAnimation.getSpring().setStiffness(800);
        springAnimation.getSpring().setDampingRatio(0.8f);
        // The end listener reports the offset captured at release, not the spring's final value.
        // It also fires when the spring is canceled.
        springAnimation.addEndListener(this::onSpringUpdate);
    }

    private void onSpringUpdate(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        if (scrollingListener != null) {
            scrollingListener.onRelease(releaseTranslation);
        }
    }

    public boolean isAtBottom() {
        return atBottom;
    }

    public final void updateAtBottom() {
        final int height = getHeight();
        final int paddingTop = getPaddingTop();
        final int paddingBottom = getPaddingBottom();
        // Despite its name, this value is the visible bottom edge in content coordinates: scroll
        // offset plus the inner height.
        final int scrollY = getScrollY() + height - paddingTop - paddingBottom;
        if (contentView == null) {
            atBottom = false;
            return;
        }
        final int contentMeasuredHeight = contentView.getHeight();
        // bottom works out to the larger of the content height and the visible bottom, so a view
        // counts as at bottom once that edge reaches the content end. Example: height 800, no
        // padding, scroll 1200, content 2000 gives 2000 == 2000, which is true. Content shorter
        // than the view always counts as at bottom.
        final int bottom = contentMeasuredHeight < scrollY ? contentMeasuredHeight + (scrollY - contentMeasuredHeight) : contentMeasuredHeight;
        atBottom = scrollY == bottom;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // updateAtBottom reads the height of contentView when it is set.
        updateAtBottom();
        if (isAtBottom() && contentView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A raw screen coordinate is used so that translating contentView does not
                    // shift the measured finger position.
                    downY = ev.getRawY();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    releaseTranslation = contentView.getTranslationY();
                    if (releaseTranslation != 0) {
                        // Returning true here consumes the release, so the scroll view does not
                        // also fling.
                        springAnimation.start();
                        return true;
                    } else {
                        downY = 0;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A negative difference means the finger is above where it went down. downY is
                    // set only on ACTION_DOWN while at the bottom.
                    if (ev.getRawY() - downY < 0) {
                        // The drag is damped to a quarter. A 200px upward drag moves the content
                        // by -50px, which is compared with the 24dp threshold.
                        final float translationY = (ev.getRawY() - downY) / 4f;
                        contentView.setTranslationY(translationY);
                        if (scrollingListener != null) {
                            if (Math.abs(translationY) > MAX_PULL_DISTANCE) {
                                scrollingListener.onPullThreshold();
                            } else {
                                scrollingListener.onPullBelowThreshold();
                            }
                            scrollingListener.onPull(translationY);
                        }
                        // The move is consumed so that the scroll view itself does not scroll
                        // during the pull.
                        return true;
                    } else {
                        // A drag that goes back below the start point stops any spring and snaps
                        // the content back to 0.
                        springAnimation.cancel();
                        contentView.setTranslationY(0);
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is translated.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        initSpringAnimation();
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (scrollChangeListener != null) {
            // 0 is always passed for the old positions.
            scrollChangeListener.onCustomScroll(scrollX, scrollY, 0, 0);
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // atBottom is refreshed here so that it also stays current during flings and programmatic
        // scrolls.
        updateAtBottom();
    }

    public void setOnCustomScrollChangeListener(OnCustomScrollChangeListener scrollChangeListener) {
        this.scrollChangeListener = scrollChangeListener;
    }

    public interface OnCustomScrollChangeListener {
        void onCustomScroll(int scrollX, int scrollY, int oldX, int oldY);
    }

    public void setOnscrollingEnter(OnScrollingListener scrollingListener) {
        this.scrollingListener = scrollingListener;
    }


    public interface OnScrollingListener {

        void onPullThreshold(); // 大于阈值

        void onPullBelowThreshold(); // 低于阈值

        void onRelease(float diff);

        void onPull(float diff);
    }
}
