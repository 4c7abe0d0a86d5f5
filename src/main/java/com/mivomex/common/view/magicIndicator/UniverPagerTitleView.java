package com.mivomex.common.view.magicIndicator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;

import app.util4.ResourceUtils;
import app.res.ids2.DrawableIds;
import app.tab.OnTabSelectListener;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 通用样式的Tab
 * 选中的tab可放大， 红点显示是否有更新
 */
public class UniverPagerTitleView extends SimplePagerTitleView {

    public float selectedTextSize = 24f;
    public float normalTextSize = 18f;
    public float scaleRatio;
    public float badgeOffset;
    public final Paint paint;
    public OnTabSelectListener listener;
    public boolean showBadge = false; //是否显示未读红点
    public boolean showBackground = false;//是否需要显示背景

    public int backgroundColor;

    public UniverPagerTitleView(Context context) {
        super(context);

        // This must run before the text size is set, so the padding applies from the start.
        initView();
        setGravity(Gravity.TOP);
        setNormalColor(ResourceUtils.getColor(DrawableIds.titleNormal));
        setSelectedColor(ResourceUtils.getColor(DrawableIds.titleSelected));
        // The text is laid out at the selected size, and the unselected state is shown by scaling
        // down. This means the view is always measured for the larger size.
        setTextSize(selectedTextSize);
        getPaint().setFakeBoldText(true);
        // 18 / 24 = 0.75 is the scale used for an unselected tab.
        scaleRatio = normalTextSize / selectedTextSize;
        badgeOffset = dipToPx(6);
        backgroundColor = androidx.core.content.ContextCompat.getColor(context, DrawableIds.titleBackground);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // This is posted so that it runs after layout, because getWidth() and getHeight() are
        // still 0 in the constructor.
        post(() -> updatePivot());
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // The listener is notified after the base class has applied its selected colour. A null
        // listener is skipped.
        super.onSelected(index, totalCount);
        if (listener != null) {
            listener.onTabSelected(index);
        }
    }

    @Override//scale from textSize 18 to 24
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // enterPercent 0 to 1 maps to a scale of 0.75 to 1; at 0.5 the scale is 0.875.
        setScaleX(scaleRatio + (1 - scaleRatio) * enterPercent);
        setScaleY(scaleRatio + (1 - scaleRatio) * enterPercent);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        if (listener != null) {
            listener.onTabUnselected(index);
        }
    }

    @Override//scale from 24 to 18
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // leavePercent 0 to 1 maps to a scale of 1 to 0.75, the reverse of onEnter().
        setScaleX((scaleRatio - 1) * leavePercent + 1);
        setScaleY((scaleRatio - 1) * leavePercent + 1);
    }

    public final float dipToPx(int dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        // The same paint is used for the background and the badge, so the badge is also drawn in
        // backgroundColor.
        paint.setColor(backgroundColor);
        if (showBackground) {
            RectF rect = new RectF(getLeft(), getTop(), getWidth(), getBottom());
            canvas.drawRoundRect(rect, 100, 100, paint);
        }

        // super.onDraw(canvas);中会绘制文字
        super.onDraw(canvas);
        if (!showBadge) {
            return;
        }

        // The badge centre sits 12dp in from the right edge and 6dp below the top padding. The
        // radius is 10 raw pixels, not dp.
        float cx = getWidth() - badgeOffset * 2;
        float cy = getPaddingTop() + dipToPx(6);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, 10, paint);
    }


    public final void initView() {
        this.setIncludeFontPadding(false);
        // The top padding is 8dp and the bottom padding is 0, which together with Gravity.TOP
        // keeps the text near the top of the view.
        this.setPadding((int) dipToPx(5), (int) dipToPx(8), (int) dipToPx(5), 0);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void updatePivot() {
        setPivotX(getWidth() / 2f);
        // The pivot sits 80% of the way down, so scaling shrinks the text toward a point low in
        // the view rather than its centre.
        setPivotY(getHeight() * 0.8f);
    }
}
