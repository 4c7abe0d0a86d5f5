/*
 * Draws a solid bar under the tabs of a MagicIndicator navigator that stretches and snaps back
 * while the pager scrolls. onPositionDataProvide supplies each tab's content bounds.
 * onPageScrolled computes the bar's rectangle between the current tab and the next, then calls
 * invalidate. onDraw paints the stored rectangle with the paint set up in init.
 */
package com.mivomex.common.view.magicIndicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

/**
 * 回弹动画指示器
 */
public class ReboundPagerIndicator extends View implements IPagerIndicator {
    /**
     * horizontalPadding, indicatorHeight and minWidth are set in init() from UIUtil.dip2px with context.
     */
    public float horizontalPadding;
    /**
     * Bar thickness in pixels; the bar sits on the view's bottom edge, raised by bottomMargin.
     */
    public float indicatorHeight;
    /**
     * Lower limit on bar width in pixels, enforced by moving only the right edge.
     */
    public int minWidth;
    /**
     * Written by onPageScrolled and read by onDraw; the two share no other state.
     */
    public RectF indicatorRect = new RectF();
    public Paint paint;
    public List<PositionData> positionDataList;
    public Interpolator decelerateInterpolator;
    public Interpolator accelerateInterpolator;
    /**
     * Not assigned anywhere here, so it stays 0 and the bar touches the bottom unless a caller
     * sets this public field.
     */
    public float bottomMargin;


    public ReboundPagerIndicator(Context context) {
        super(context);
        // Both easings use factor 1.5, so the edges move symmetrically: one leads while the other
        // trails.
        decelerateInterpolator = new DecelerateInterpolator(1.5f);
        accelerateInterpolator = new AccelerateInterpolator(1.5f);
        init(context);
    }

    @Override
    public void onPositionDataProvide(List<PositionData> list) {
        this.positionDataList = list;
    }


    /**
     * Converts 2, 3 and 15 dp to pixels for the current screen density.
     */
    public final void init(Context context) {
        horizontalPadding = UIUtil.dip2px(context, 2);
        indicatorHeight = UIUtil.dip2px(context, 3);
        minWidth = UIUtil.dip2px(context, 15);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setAntiAlias(true);
        this.paint.setDither(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Does nothing until onPositionDataProvide() has supplied a non-empty list, so the bar keeps its previous
        // rectangle.
        if (this.positionDataList != null && !this.positionDataList.isEmpty()) {
            PositionData current = net.lucode.hackware.magicindicator.FragmentContainerHelper.getImitativePositionData(this.positionDataList, position);
            PositionData next = net.lucode.hackware.magicindicator.FragmentContainerHelper.getImitativePositionData(this.positionDataList, position + 1);
            // Each edge is pushed out by horizontalPadding, so the bar is wider than the span from
            // mContentLeft to mContentRight.
            float leftX = current.mContentLeft - horizontalPadding;
            float nextLeftX = next.mContentLeft - horizontalPadding;
            float rightX = current.mContentRight + horizontalPadding;
            float nextRightX = next.mContentRight + horizontalPadding;
            this.indicatorRect.top = getHeight() - indicatorHeight - bottomMargin;
            this.indicatorRect.bottom = getHeight() - bottomMargin;
            // With factor 1.5 the decelerate curve maps offset t to 1-(1-t)^3 and the accelerate
            // curve maps it to t^3. At t = 0.5 these are 0.875 and 0.125. For padded spans 0..100
            // and 120..220, left = 0 + 120*0.875 = 105 and right = 100 + 120*0.125 = 115, so the
            // bar narrows mid-swipe and then stretches back.
            this.indicatorRect.left = leftX + (nextLeftX - leftX) * this.decelerateInterpolator.getInterpolation(positionOffset);
            this.indicatorRect.right = rightX + (nextRightX - rightX) * this.accelerateInterpolator.getInterpolation(positionOffset);
            // In the example above the width of 10 is below a 15 px minimum, so right becomes 105
            // + 15 = 120.
            if (indicatorRect.right - indicatorRect.left < minWidth) {
                indicatorRect.right = indicatorRect.left + minWidth;
            }
            // The start and end colours are the same, so the shader fills a single colour; a new
            // gradient is built on every scroll event to match the new rectangle.
            LinearGradient mLineGradient = new LinearGradient(indicatorRect.left, indicatorRect.top, indicatorRect.right, indicatorRect.bottom,
                    0xFFDBC27F, 0xFFDBC27F,
                    Shader.TileMode.CLAMP);
            this.paint.setShader(mLineGradient);
            this.invalidate();
        }
    }

    /**
     * Left empty: the bar moves only on scroll offsets, so a selection with no scroll callbacks
     * does not move it.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Until onPageScrolled() has run, the rectangle is all zeros and nothing visible is drawn.
        canvas.drawRect(indicatorRect, paint);
    }
}
