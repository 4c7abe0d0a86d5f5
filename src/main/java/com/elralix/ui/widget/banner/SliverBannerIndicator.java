/*
 * Draws a banner page indicator: a row of filled dots with a rounded slider that moves between
 * them as pages scroll. rebuildPoints works out resting dot centres in basePoints and copies them
 * into dotPoints. ViewPager callbacks are passed to pageHelper, which reports back through the
 * OnScrollListener methods; only onLeave acts on them. It shifts dots, sets the slider edges
 * sliverEndX and sliverStartX, then invalidates so onDraw paints the dots and two rounded
 * rectangles ending at those edges. count must be set, through setCount or attachIndicator, before
 * scrolling starts, because onLeave divides by it and indexes both point lists.
 */
package com.elralix.ui.widget.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import pager.PagerScrollHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮滑滑块样式指示器
 */
public class SliverBannerIndicator extends View implements ViewPager.OnPageChangeListener, PagerScrollHelper.OnScrollListener {

    public int radius; // 小圆点的半径
    public int circleSpacing; // 小圆点的横向间距
    public int indicatorWidth; //滑块的横向宽度
    /**
     * As an ARGB int, -1 is opaque white, so both parts draw white until a colour is set.
     */
    public int highlightColor = -1; //滑块的颜色
    public int circleColor = -1; //圆点的颜色

    /**
     * These are the drawn dot centres, which onLeave and setCurrentPosition move sideways.
     */
    public List<PointF> dotPoints;
    /**
     * This is the right edge of rightRect, while sliverEndX is the right edge of leftRect. Each
     * rectangle reaches indicatorWidth to the left of its edge.
     */
    public float sliverStartX;
    public float sliverEndX;

    /**
     * These are the resting centres, left unchanged after rebuildPoints. Shifts are always applied
     * to these rather than to dotPoints, so repeated scroll frames never add up.
     */
    public List<PointF> basePoints;
    public RectF leftRect;
    public RectF rightRect;

    public Paint paint;
    public int count;

    /**
     * This maps the scroll offset to the progress used by onLeave.
     */
    public Interpolator startInterpolator = new anim.BezierInterpolator(0.5f, 0, 0.5f, 1.0f);

    public PagerScrollHelper pageHelper;


    /**
     * Each constructor allocates the lists, rects and pageHelper before initDimensions, because
     * initDimensions registers with pageHelper.
     */
    public SliverBannerIndicator(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPoints = new ArrayList<>();
        basePoints = new ArrayList<>();
        leftRect = new RectF();
        rightRect = new RectF();
        pageHelper = new PagerScrollHelper();
        initDimensions(context);
    }

    public SliverBannerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPoints = new ArrayList<>();
        basePoints = new ArrayList<>();
        leftRect = new RectF();
        rightRect = new RectF();
        pageHelper = new PagerScrollHelper();
        initDimensions(context);
    }

    public SliverBannerIndicator(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPoints = new ArrayList<>();
        basePoints = new ArrayList<>();
        leftRect = new RectF();
        rightRect = new RectF();
        pageHelper = new PagerScrollHelper();
        initDimensions(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SliverBannerIndicator(Context context, @Nullable AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPoints = new ArrayList<>();
        basePoints = new ArrayList<>();
        leftRect = new RectF();
        rightRect = new RectF();
        pageHelper = new PagerScrollHelper();
        initDimensions(context);
    }

    public final void initDimensions(Context context) {
        radius = util.DensityUtil.dpToPx(context, 3d);
        circleSpacing = util.DensityUtil.dpToPx(context, 8);
        indicatorWidth = util.DensityUtil.dpToPx(context, 16);
        // Registering here is what routes the helper's callbacks, and so onLeave, to this view.
        pageHelper.setScrollListener(this);
    }

    public final int measureWidth(final int widthMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                return size;
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                // For count 3, radius 3, spacing 8 and width 16 with no padding, this gives
                // 2*14+16 = 44, which is the right edge of the last dot. AT_MOST is not capped to
                // size.
                return (count - 1) * (radius * 2 + circleSpacing) + indicatorWidth + getPaddingLeft() + getPaddingRight();
            default:
                size = 0;
        }
        return size;
    }


    public final int measureHeight(final int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                // Content height is one dot diameter plus vertical padding, the same value
                // getReMeasuredHeight returns.
                return radius * 2 + getPaddingTop() + getPaddingBottom();
            case MeasureSpec.EXACTLY:
                return size;
            default:
                size = 0;
        }
        return size;
    }

    /**
     * There are no children to place; dot positions come from rebuildPoints.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    public final void rebuildPoints() {
        dotPoints.clear();
        basePoints.clear();
        if (count > 0) {
            // The first dot is placed so that its right edge meets the right edge of a slider
            // starting at paddingLeft. With radius 3 and width 16 its centre is at 13.
            float offsetX = getPaddingLeft() + indicatorWidth - radius;
            // Dots are centred using the wrap-content height, not the laid-out height; drawSliver
            // centres the slider on the same height.
            int cY = (int) (getReMeasuredHeight() / 2F + 0.5F);
            float centerY = cY;
            // The step between centres is one diameter plus the spacing, for example 6+8 = 14,
            // giving centres 13, 27 and 41.
            int horizontalMovement = circleSpacing + radius * 2;
            for (int i = 0; i < count; i++) {
                PointF ponit = new PointF(offsetX, centerY);
                dotPoints.add(ponit);
                basePoints.add(new PointF(offsetX, centerY));
                offsetX = offsetX + horizontalMovement;
            }
            // The slider initially spans paddingLeft to paddingLeft+indicatorWidth and covers the
            // first dot.
            sliverEndX = basePoints.get(0).x + radius;
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = measureWidth(widthMeasureSpec);
        int measuredHeight = measureHeight(heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }


    private int getReMeasuredHeight() {
        return getPaddingTop() + getPaddingBottom() + radius * 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Dots are painted first so that the slider covers the dot under it.
        drawDots(canvas);
        drawSliver(canvas);
    }

    public final void drawDots(Canvas canvas) {
        paint.setColor(circleColor);
        paint.setStyle(Paint.Style.FILL);

        PointF point;
        for (int i = 0, j = dotPoints.size(); i < j; i++) {
            point = dotPoints.get(i);
            canvas.drawCircle(point.x, point.y, radius, paint);
        }
    }

    public final void drawSliver(Canvas canvas) {
        int maxY;
        int minY;
        paint.setColor(highlightColor);
        paint.setStyle(Paint.Style.FILL);
        if (dotPoints.size() > 0) {
            // maxY is the top and minY is the bottom, giving a band one diameter tall around the
            // centre line. With radius 3 and no padding this is 0 to 6.
            maxY = (int) (getReMeasuredHeight() / 2F - radius);
            minY = (int) (getReMeasuredHeight() / 2F) + radius;
            // The left edge is clamped to the padding and the right edge to the width inside the
            // padding, so a slider partly past either end is clipped.
            leftRect.left = Math.max(sliverEndX - indicatorWidth, getPaddingLeft());
            leftRect.top = maxY;
            leftRect.right = Math.min(getWidth() - getPaddingRight(), sliverEndX);
            leftRect.bottom = minY;
            canvas.drawRoundRect(leftRect, radius, radius, paint);
            // rightRect is built the same way from sliverStartX. Outside the wrap-around cases in
            // onLeave it has the same edge as leftRect and draws over it.
            rightRect.left = Math.max(sliverStartX - indicatorWidth, getPaddingLeft());
            rightRect.top = maxY;
            rightRect.right = Math.min(getWidth() - getPaddingRight(), sliverStartX);
            rightRect.bottom = minY;
            canvas.drawRoundRect(rightRect, radius, radius, paint);
        }
    }

    public static void attachIndicator(Banner banner, SliverBannerIndicator indicator) {
        int count = banner.getCount();
        // With a single page the indicator is hidden. Any other count, zero included, shows it and
        // lays out that many dots.
        if (count == 1) {
            indicator.setVisibility(INVISIBLE);
        } else {
            indicator.setVisibility(VISIBLE);
            indicator.setCount(count);
            // This replaces the banner's page listener with one that forwards every event to the
            // indicator's own ViewPager callbacks.
            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {
                    indicator.onPageScrollStateChanged(state);
                }

                @Override
                public void onPageSelected(int position) {
                    indicator.onPageSelected(position);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }

            });
        }
    }

    /**
     * All three ViewPager callbacks only pass through to pageHelper.
     */
    @Override
    public void onPageSelected(int position) {
        pageHelper.onPageSelected(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        pageHelper.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        pageHelper.onPageScrollStateChanged(state);
    }

    /**
     * Only leave progress moves the drawing, so selection, enter and deselection callbacks do
     * nothing.
     */
    @Override
    public void onSelected(int position, int nextPosition) {

    }

    @Override
    public void onEnter(int position, int nextPosition, float positionOffsetPixels, boolean reverseDrawOrder) {

    }

    @Override
    public void onDeselected(int position, int nextPosition) {

    }

    /**
     * Shifts the dots and moves the slider while the page at the given position is being left.
     */
    @Override
    public void onLeave(int position, int nextPosition, float positionOffsetPixels, boolean reverseDrawOrder) {
        // The position is reduced modulo count so that positions past the dot count map onto a
        // dot. Negative results return without drawing.
        position = position % count;
        if (position < 0) {
            return;
        }
        // Progress 0 is the resting layout of the page being left, and 1 is the layout of the page
        // reached.
        float progress = startInterpolator.getInterpolation(positionOffsetPixels);
        if (reverseDrawOrder) {
            // This is the wrap from the last dot. Earlier dots move from shifted back to base, one
            // slider leaves past the right end, and another grows in from paddingLeft. With 3 dots
            // at progress 0.5, dots sit at 8 and 22, leftRect is clipped to 35..44, and rightRect
            // is 0..8.
            if (position == count - 1) {
                int leftDots = (indicatorWidth - radius * 2);
                for (int i = 0; i < count - 1; i++) {
                    PointF base = basePoints.get(i);
                    PointF dot = dotPoints.get(i);
                    dot.x = base.x - leftDots * (1 - progress);
                }
                sliverEndX = basePoints.get(count - 1).x + progress * (circleSpacing + radius * 2) + radius;
                sliverStartX = getPaddingLeft() + progress * indicatorWidth;
            } else {
                PointF base = basePoints.get(position);
                PointF dot = dotPoints.get(position);
                dot.x = base.x - (indicatorWidth - radius * 2) * progress;
                sliverStartX = base.x + (circleSpacing + radius * 2) * progress + radius;
                sliverEndX = sliverStartX;
            }
        } else {
            // This is the wrap from the first dot. Dots before the last shift left, leftRect
            // slides out past paddingLeft, and rightRect enters from beyond the last dot's right
            // edge until it rests there.
            if (position == 0) {
                int leftDots = (indicatorWidth - radius * 2);
                for (int i = 0; i < count - 1; i++) {
                    PointF base = basePoints.get(i);
                    PointF dot = dotPoints.get(i);
                    dot.x = base.x - leftDots * progress;
                }
                sliverEndX = basePoints.get(position).x - progress * indicatorWidth + radius;
                sliverStartX = basePoints.get(count - 1).x + (indicatorWidth) * (1 - progress) + radius;
            } else {
                PointF base = basePoints.get(position - 1);
                PointF ponit = dotPoints.get(position - 1);
                ponit.x = base.x - (indicatorWidth - radius * 2) * (1 - progress);
                sliverEndX = basePoints.get(position).x - (circleSpacing + radius * 2) * progress + radius;
                sliverStartX = sliverEndX;
            }
        }
        // Only the fields change here, so a redraw is requested to show them.
        invalidate();
    }

    public int getCircleColor() {
        return this.circleColor;
    }


    public int getCircleSpacing() {
        return this.circleSpacing;
    }

    public int getCount() {
        return this.count;
    }


    public int getRadius() {
        return this.radius;
    }


    public Interpolator getStartInterpolator() {
        return this.startInterpolator;
    }

    public SliverBannerIndicator setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
        return this;
    }

    public SliverBannerIndicator setHighlightColor(int color) {
        this.highlightColor = color;
        invalidate();
        return this;
    }

    /**
     * Dot positions depend on the radius, so they are rebuilt.
     */
    public SliverBannerIndicator setRadius(int radius) {
        this.radius = radius;
        rebuildPoints();
        invalidate();
        return this;
    }

    public SliverBannerIndicator setCircleSpacing(int circleSpacing) {
        this.circleSpacing = circleSpacing;
        rebuildPoints();
        invalidate();
        return this;
    }

    public SliverBannerIndicator setIndicatorWidth(int indicatorWidth) {
        this.indicatorWidth = indicatorWidth;
        invalidate();
        return this;
    }

    public SliverBannerIndicator setCount(int count) {
        this.count = count;
        rebuildPoints();
        // A wrap-content width follows the count, so it is measured again.
        requestLayout();
        return this;
    }


    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
        // A null interpolator falls back to a linear one, so onLeave always has one to call.
        if (startInterpolator == null) {
            this.startInterpolator = new LinearInterpolator();
        }
    }

    /**
     * This rebuilds the layout of a settled page. Every dot before position shifts left by
     * indicatorWidth-2*radius, and the slider's right edge meets the right edge of that dot. For
     * position 1, dot 0 is at 3 and the slider spans 14..30. The position must be below count.
     */
    public void setCurrentPosition(int position) {
        rebuildPoints();
        for (int i = 0; i < position; i++) {
            PointF base = basePoints.get(i);
            PointF dot = dotPoints.get(i);
            dot.x = base.x - (indicatorWidth - radius * 2);
        }
        sliverStartX = basePoints.get(position).x + radius;
        sliverEndX = sliverStartX;
        invalidate();
    }

    /**
     * Bind indicator with banner
     *
     * @param vtxnVpPager: the banner to be bound with indicator
     */
    public void bindBanner(Banner vtxnVpPager) {
        attachIndicator(vtxnVpPager, this);
    }
}
