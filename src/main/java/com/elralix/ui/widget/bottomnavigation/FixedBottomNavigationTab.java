/*
 * Fixed-width tab that inflates its own layout into the base tab. Selecting or deselecting it
 * animates the title's scale and the top padding of `paddingView` alongside the base text and
 * colour change. Both animations use the same `duration`. The title scale goes to 1 when selected
 * and to `unselectedScale` when unselected. The padding top moves from its current value to
 * `selectedPaddingTop` or `unselectedPaddingTop`.
 */
package com.elralix.ui.widget.bottomnavigation;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.opensource.svgaplayer.SVGAImageView;

import res.dimen;
import res.id;
import res.layout;

public class FixedBottomNavigationTab extends BottomNavigationTab {

    /**
     * Ratio of the unselected to the selected title size, used as the title's scale when
     * unselected; for example 20px over 24px gives about 0.833. It has no initializer, so the
     * value set in `initLayout` during the super constructor is kept.
     */
    public float unselectedScale;

    public FixedBottomNavigationTab(Context context) {
        super(context);
    }

    public FixedBottomNavigationTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedBottomNavigationTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public FixedBottomNavigationTab(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initLayout() {
        selectedPaddingTop = (int) getResources().getDimension(dimen.tab_selected_padding_top);
        unselectedPaddingTop = (int) getResources().getDimension(dimen.tab_unselected_padding_top);
        // Inflates the layout with this view as parent and attaches it, so the child lookups below
        // search the newly added views.
        View containerView = LayoutInflater.from(getContext()).inflate(layout.fixed_bottom_navigation_tab, this, true);
        paddingView = containerView.findViewById(id.tab_padding_view);
        iconContainer = (FrameLayout) containerView.findViewById(id.tab_icon_container);
        titleView = (TextView) containerView.findViewById(id.tab_title);
        svgaImageView = (SVGAImageView) containerView.findViewById(id.tab_icon);
        TextView badge = (TextView) containerView.findViewById(id.tab_badge);
        badgeContainer = (FrameLayout) containerView.findViewById(id.tab_badge_container);
        unselectedScale = getResources().getDimension(dimen.tab_unselected_title_size) / getResources().getDimension(dimen.tab_selected_title_size);
        // Applied last, so the tab takes wrap-content width and match-parent height.
        super.initLayout();
    }

    @Override
    public void onSelected(boolean animate, int duration) {
        titleView.animate().scaleX(1).scaleY(1).setDuration(duration).start();
        super.onSelected(animate, duration);
        // The padding is animated only while the title takes up space; with a gone title the
        // padding stays where it was.
        if (titleView.getVisibility() != GONE) {
            // Starts from the current padding, so a toggle made during a running animation
            // continues from the partial value instead of jumping.
            ValueAnimator paddingAnimator = ValueAnimator.ofInt(paddingView.getPaddingTop(), selectedPaddingTop);
            paddingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    paddingView.setPadding(paddingView.getPaddingLeft(), (Integer) animation.getAnimatedValue(),
                            paddingView.getPaddingRight(), paddingView.getPaddingBottom());
                }
            });
            paddingAnimator.setDuration(duration);
            paddingAnimator.start();
        }
    }

    @Override
    public void onUnselected(boolean animate, int duration) {
        // Shrinks the title toward `unselectedScale` rather than changing its text size, so layout
        // measurement is unaffected.
        titleView.animate().scaleX(unselectedScale).scaleY(unselectedScale).setDuration(duration).start();
        super.onUnselected(animate, duration);
        if (titleView.getVisibility() != GONE) {
            ValueAnimator paddingAnimator = ValueAnimator.ofInt(paddingView.getPaddingTop(), unselectedPaddingTop);
            paddingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    paddingView.setPadding(paddingView.getPaddingLeft(), (Integer) animation.getAnimatedValue(),
                            paddingView.getPaddingRight(), paddingView.getPaddingBottom());
                }
            });
            paddingAnimator.setDuration(duration);
            paddingAnimator.start();
        }
    }
}
