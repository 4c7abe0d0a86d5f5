/*
 * Draws a row of page dots in which the selected dot is wider and has its own color, and animates
 * the width and color change between dots as a ViewPager scrolls. Pager callbacks go to an
 * IndicatorHelper that has this view as its listener, and scroll progress comes back through
 * onScrollProgress. computeRects builds one RectF per dot for a resting position, onScrollProgress
 * reshapes those same rects in place, and drawIndicators turns each rect's extra width into a
 * color blend. Sizes come from XML attributes, with per-type defaults as a fallback. count must be
 * set and computeRects must have run before any progress arrives.
 */
package com.velvatra.lux.component.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import app.lux.animation.IndicatorAnimator;
import app.indicator.AppHolder;
import app.indicator.ColorDimenRes;
import app.indicator.StyleableAttrs;
import interpolator.CubicBezierInterpolator;
import tab.IndicatorHelper;
import ui.util.ColorUtils;
import ui.util.ResourcesKt;
import ui.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class LuxIndicator extends View implements ViewPager.OnPageChangeListener, IndicatorHelper.Listener {

    public @interface Type {
    }

    /**
     * Number of dots. Measuring, computeRects and onScrollProgress all read it, and
     * onScrollProgress indexes rects up to count - 1, so rects must hold at least count entries by
     * then.
     */
    public int count;

    public int indicatorType;

    @ColorInt
    public int normalColor;
    @ColorInt
    public int selectedColor;

    public int normalSize;
    public int selectedSize;
    public int height;

    /**
     * Sizes as read from XML, with -1 meaning unset. initSizes resolves them into normalSize,
     * selectedSize and space, so a type change can fall back to the new type's defaults again.
     */
    public int attrNormalSize;
    public int attrSelectedSize;

    public int space;
    public int attrSpace;

    public float strokeWidth;
    @ColorInt
    public int strokeColor;
    @ColorInt
    public int strokeEndColor;

    public float radius;
    /**
     * Horizontal offset, in pixels, between the top and bottom edges of a type-1 parallelogram
     * dot.
     */
    public int slant;
    public Interpolator startInterpolator = new CubicBezierInterpolator(0.5F, 0F, 0.5F, 1);
    public Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Path path = new Path();
    public Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * One rect per dot, in order from left to right. computeRects fills it and onScrollProgress
     * edits the rects in place, so drawing always reflects the last of those two calls.
     */
    public List<RectF> rects = new ArrayList<>();
    public IndicatorHelper helper = new IndicatorHelper();
    /**
     * Index of the dot that the last progress update was growing toward.
     */
    public int nextPosition = 0;

    public LuxIndicator(Context context) {
        this(context, null);
    }

    public LuxIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuxIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The app-wide type is only a default, because initAttributes lets an XML indicatorType
        // attribute override it.
        indicatorType = AppHolder.getIndicatorType();
        slant = ScreenUtils.dpToPx(1.0f);
        initAttributes(context, attrs, defStyleAttr);
        // The animator gets this view, but its reference is not stored in any field here.
        new IndicatorAnimator(this);

    }

    private int getDefaultNormalSize() {
        int defaultNormalSize;

        if (indicatorType == 1) {
            defaultNormalSize = ScreenUtils.dpToPx(6.0F);
        } else {
            defaultNormalSize = ScreenUtils.dpToPx(4.0F);
        }

        return defaultNormalSize;
    }

    private int getDefaultSelectedSize() {
        int defaultSelectedSize;

        if (indicatorType == 1) {
            defaultSelectedSize = ScreenUtils.dpToPx(11.0F);
        } else {
            defaultSelectedSize = ScreenUtils.dpToPx(8.0F);
        }

        return defaultSelectedSize;
    }

    private int getDefaultSpace() {
        int defaultSpace;

        if (indicatorType == 1) {
            defaultSpace = ScreenUtils.dpToPx(4.0F);
        } else {
            defaultSpace = ScreenUtils.dpToPx(5.0F);
        }

        return defaultSpace;
    }

    /**
     * With 5 dots, selected 8 px, normal 4 px and space 5 px, this gives 8 + 4 × 9 = 44 px.
     */
    private int getIndicatorInnerWidth() {
        // 选中点宽度 + (数量 - 1) * (间距 + 正常尺寸)
        return selectedSize + (count - 1) * (space + normalSize);
    }

    /**
     * Uses the fixed dot height, not the measured height, so computeRects centers dots in this
     * content box no matter how tall the view is made.
     */
    private int getReMeasuredHeight() {

        return height + getPaddingTop() + getPaddingBottom();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        helper.onScrollStateChanged(state);
    }

    @Override
    public void onScrollProgress(int currPosition, int nextPosition, float weight, boolean isDrag) {
        if (count <= 0) {
            return;
        }
        // The modulo maps a larger adapter position onto a dot index. When count is zero the early
        // return above prevents the division by zero.
        int value = currPosition % count;
        float progress = startInterpolator.getInterpolation(weight);
        // Ranges from 0 to selectedSize - normalSize as the interpolated progress goes from 0 to
        // 1.
        float diff = (selectedSize - normalSize) * progress;

        // When isDrag is true the target is the following dot; otherwise it is the preceding one.
        if (isDrag) {
            this.nextPosition = value + 1;

            // Wrapping from the last dot to the first. Dot 0 grows from its fixed left edge, and
            // the last dot keeps its right edge while its left edge moves right. Starting from
            // computeRects(2) with the numbers above, a diff of 4 turns [0,4], [9,13], [18,26]
            // into [0,8], [13,17], [22,26], which is the layout of computeRects(0).
            if (value == count - 1) {
                this.nextPosition = 0;

                for (int i = 0; i < count; i++) {
                    RectF rect = rects.get(i);
                    if (i == 0) {
                        rect.right = rect.left + normalSize + diff;
                    } else if (i == count - 1) {
                        rect.left = rect.right - selectedSize + diff;
                    } else {
                        // Middle dots are chained from the dot before them, so they slide right by
                        // diff along with dot 0's growing edge.
                        rect.left = rects.get(i - 1).right + space;
                        rect.right = rect.left + normalSize;
                    }
                }
            } else {
                for (int i = 0; i < count; i++) {
                    RectF rect = rects.get(i);
                    if (i == 0) {
                        // Dot 0 never has a previous dot to chain from, so only its right edge is
                        // recomputed, and its left edge stays where computeRects put it.
                        if (value == i) {
                            rect.right = rect.left + selectedSize - diff;
                        } else {
                            rect.right = rect.left + normalSize;
                        }
                    } else {
                        rect.left = rects.get(i - 1).right + space;
                        if (i == value) {
                            rect.right = rect.left + selectedSize - diff;
                        } else if (i == this.nextPosition) {
                            rect.right = rect.left + normalSize + diff;
                        } else {
                            rect.right = rect.left + normalSize;
                        }
                    }
                }
            }
        } else {
            this.nextPosition = value - 1;

            // Wrapping from the first dot back to the last is the mirror case. Dot 0 shrinks
            // toward its left edge, and the last dot grows leftward from its fixed right edge.
            if (value == 0) {
                this.nextPosition = count - 1;

                for (int i = 0; i < count; i++) {
                    RectF rect = rects.get(i);
                    if (i == 0) {
                        rect.right = rect.left + selectedSize - diff;
                    } else if (i == count - 1) {
                        rect.left = rect.right - normalSize - diff;
                    } else {
                        rect.left = rects.get(i - 1).right + space;
                        rect.right = rect.left + normalSize;
                    }
                }
            } else {
                for (int i = 0; i < count; i++) {
                    RectF rect = rects.get(i);
                    if (i == 0) {
                        if (this.nextPosition == i) {
                            rect.right = rect.left + normalSize + diff;
                        } else {
                            rect.right = rect.left + normalSize;
                        }
                    } else {
                        rect.left = rects.get(i - 1).right + space;
                        if (i == value) {
                            rect.right = rect.left + selectedSize - diff;
                        } else if (i == this.nextPosition) {
                            rect.right = rect.left + normalSize + diff;
                        } else {
                            rect.right = rect.left + normalSize;
                        }
                    }
                }
            }
        }

        // Schedules onDraw so the reshaped rects and blended colors appear on screen.
        invalidate();
    }

    @Override
    public void onPageScrolled(int currPosition, float weight, int collapsedHeight) {
        helper.onPageScrolled(currPosition, weight, collapsedHeight);
    }

    @Override
    public void onPageSelected(int nextPosition) {
        // Reports a zero-offset scroll at the new page before the selection, so the helper is at
        // rest on that page when onPageSelected reaches it.
        helper.onPageScrolled(nextPosition, 0, 0);
        helper.onPageSelected(nextPosition);
    }

    @Override
    public void onCountChanged(int count, int defaultSelectPosition) {

    }

    @Override
    public void onSlide(int selectedPosition, int nextPosition, float weight, boolean isRight) {

    }

    @Override
    public void onReset(int positionOffset, int positionOffsetPixels) {

    }

    /**
     * Shared fillPaint and strokePaint are used as the caller set them. Only the non-parallelogram
     * shape draws a stroke.
     */
    public final void drawIndicator(Canvas canvas, RectF rect) {
        // 类型 1 绘制为平行四边形
        if (indicatorType == 1) {

            path.moveTo(rect.left + slant, rect.top);
            path.lineTo(rect.right, rect.top);
            path.lineTo(rect.right - slant, rect.bottom);
            path.lineTo(rect.left, rect.bottom);
            path.close();

            canvas.drawPath(path, fillPaint);
            // The path is shared between calls, so it is reset after each dot or the next dot
            // would be added to the same shape.
            path.reset();
        } else {
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
            if (hasStroke()) {
                canvas.drawRoundRect(rect, radius, radius, strokePaint);
            }
        }
    }

    public final void drawIndicators(Canvas canvas) {
        fillPaint.setColor(normalColor);
        fillPaint.setStyle(Paint.Style.FILL);

        if (rects.size() > 0) {
            int size = rects.size();
            for (int i = 0; i < size; i++) {
                RectF rect = rects.get(i);
                // Only dots wider than normal take a blended color. For example, a width of 6 px
                // with normal 4 px and selected 8 px gives a fraction of 2 / 4 = 0.5, a color
                // halfway between normal and selected.
                if (rect.right - rect.left > normalSize) {
                    // 当前正在动画
                    float fraction = (rect.right - rect.left - normalSize) / (selectedSize - normalSize);

                    fillPaint.setColor(blendFillColor(fraction));
                    strokePaint.setColor(blendStrokeColor(fraction));
                    drawIndicator(canvas, rect);
                    // The paints are restored right away, because later dots in the loop draw with
                    // whatever colors are left on them.
                    fillPaint.setColor(normalColor);
                    strokePaint.setColor(strokeColor);
                } else {
                    drawIndicator(canvas, rect);
                }
            }
        }

    }

    public final boolean hasStroke() {
        // The default strokeColor is 0, so a stroke appears only once a color is set, even though
        // strokeWidth defaults to 0.5 dp.
        return strokeColor != 0 && strokeWidth > 0;
    }

    /**
     * Depends on indicatorType and the attr sizes, so it must run after both are known. Type 1
     * uses a fixed 4 dp height, while other types use normalSize, and with radius at half of that
     * the rounded rects become circles or pills.
     */
    public final void initSizes() {
        normalSize = attrNormalSize == -1 ? getDefaultNormalSize() : attrNormalSize;
        selectedSize = attrSelectedSize == -1 ? getDefaultSelectedSize() : attrSelectedSize;
        space = attrSpace == -1 ? getDefaultSpace() : attrSpace;
        height = indicatorType == 1 ?
                ScreenUtils.dpToPx(4.0f) : normalSize;
        radius = normalSize / 2F;
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.LuxIndicator);
        indicatorType = typedArray.getInt(StyleableAttrs.LuxIndicator_indicatorType, indicatorType);
        // The -1 default is a sentinel that survives the int cast, so initSizes can tell an unset
        // attribute from a real size.
        attrNormalSize = (int) typedArray.getDimension(StyleableAttrs.LuxIndicator_normalSize, -1f);
        attrSelectedSize = (int) typedArray.getDimension(StyleableAttrs.LuxIndicator_selectedSize, -1f);
        normalColor = typedArray.getInt(StyleableAttrs.LuxIndicator_normalColor, ResourcesKt.getColorCompat(ColorDimenRes.indicatorNormal));
        selectedColor = typedArray.getInt(StyleableAttrs.LuxIndicator_selectedColor, ResourcesKt.getColorCompat(ColorDimenRes.indicatorSelected));
        attrSpace = (int) typedArray.getDimension(StyleableAttrs.LuxIndicator_space, -1F);
        strokeWidth = typedArray.getDimension(StyleableAttrs.LuxIndicator_strokeWidth, ScreenUtils.dpToPxFloat(0.5f));
        strokeColor = typedArray.getColor(StyleableAttrs.LuxIndicator_strokeColor, 0);
        strokeEndColor = typedArray.getColor(StyleableAttrs.LuxIndicator_strokeEndColor, 0);
        // Every attribute is read before the recycle, because the TypedArray must not be used
        // after it.
        typedArray.recycle();

        initSizes();

        // Makes this view the receiver of the helper's callbacks, including onScrollProgress.
        helper.setListener(this);

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(strokeColor);
    }

    /**
     * 测量高度
     *
     * @param measureSpec ;
     * @return height
     */
    public final int measureHeight(int measureSpec) {

        // AT_MOST and UNSPECIFIED both ask for the content height plus vertical padding. Only
        // EXACTLY uses the parent's size.
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                return getReMeasuredHeight();
            case MeasureSpec.EXACTLY:
                return size;
            default:
                return 0;
        }
    }

    public final int measureWidth(int measureSpec) {

        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                // The content width is the resting row width from getIndicatorInnerWidth plus
                // horizontal padding.
                return getIndicatorInnerWidth() + getPaddingLeft() + getPaddingRight();
            case MeasureSpec.EXACTLY:
                return size;
            default:
                return 0;
        }

    }

    public int getCount() {
        return count;
    }

    @Type
    public int getIndicatorType() {
        return indicatorType;
    }

    public Interpolator getStartInterpolator() {
        return startInterpolator;
    }

    public final int blendFillColor(float fraction) {
        return ColorUtils.blendColors(normalColor, selectedColor, fraction);
    }

    public final int blendStrokeColor(float fraction) {
        return ColorUtils.blendColors(strokeColor, strokeEndColor, fraction);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawIndicators(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * 计算每个点的坐标
     *
     * @param currentPosition ;
     */
    public final void computeRects(int currentPosition) {
        // The old rects are discarded and new ones created, so any in-progress reshaping from
        // onScrollProgress is lost.
        rects.clear();

        if (count > 0) {
            // Works out to (paddingTop + paddingBottom) / 2. For example, padding 4 and 0 with
            // height 4 gives top 2 and bottom 6.
            float top = getReMeasuredHeight() / 2F - height / 2F;
            float bottom = top + height;
            float left = getPaddingLeft();
            float right = left + normalSize;

            for (int i = 0; i < count; i++) {
                if (currentPosition == i) {
                    // Only the dot at currentPosition gets the selected width. With left padding 0
                    // and currentPosition 1, the rects are [0,4], [9,17] and [22,26].
                    right += (selectedSize - normalSize);
                }
                RectF rect = new RectF(left, top, right, bottom);
                rects.add(rect);

                // 计算下一个点的左右边
                left = right + space;
                right = left + normalSize;
            }
        }
    }

    public LuxIndicator setNormalColor(@ColorInt int normalColor) {
        this.normalColor = normalColor;

        return this;
    }

    public LuxIndicator setNormalSize(int normalSize) {
        this.normalSize = normalSize;
        // The radius is kept at half the normal size so the rounded shape stays consistent with
        // the new size.
        this.radius = normalSize / 2F;
        return this;
    }

    public void setCurrentPosition(int position) {
        // Rebuilding the rects before invalidating snaps the dots to a rest layout with no partial
        // animation.
        computeRects(position);
        invalidate();
    }

    public void setIndicatorShape(@Type int indicatorType) {

        // 避免重复设置相同的样式
        if (this.indicatorType == indicatorType) {
            return;
        }

        this.indicatorType = indicatorType;
        // Sizes are recomputed because defaults differ by type, but the rects keep their old
        // geometry until computeRects runs.
        initSizes();
        invalidate();
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator;
        if (this.startInterpolator == null) {
            // A null argument falls back to linear progress, so onScrollProgress always has an
            // interpolator to call.
            this.startInterpolator = new LinearInterpolator();
        }
    }

    public LuxIndicator setStrokeColor(@ColorInt int strokeColor) {
        this.strokeColor = strokeColor;
        // The paint is updated right away, since drawIndicators only restores strokePaint to
        // strokeColor after drawing an animated dot.
        strokePaint.setColor(strokeColor);

        return this;
    }

    public LuxIndicator setSelectedColor(@ColorInt int selectedColor) {
        this.selectedColor = selectedColor;

        return this;
    }

    public LuxIndicator setSelectedSize(int selectedSize) {
        this.selectedSize = selectedSize;

        return this;
    }

    public LuxIndicator setStrokeEndColor(@ColorInt int strokeEndColor) {
        this.strokeEndColor = strokeEndColor;

        return this;
    }

    public LuxIndicator setSpace(int space) {
        this.space = space;

        return this;
    }

    public LuxIndicator setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        // The stroke width lives on the paint, so storing the field alone would not change what is
        // drawn.
        strokePaint.setStrokeWidth(strokeWidth);

        return this;
    }
}
