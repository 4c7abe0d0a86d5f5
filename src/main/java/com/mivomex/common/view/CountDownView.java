/*
 * Draws a stroked ring around a centred image, both sized from the view's laid-out bounds. The
 * constructor reads ring colour and width from attributes and decodes the centre bitmap once.
 * onLayout recomputes arcBounds, which onDraw uses for the ring and, inset by half the stroke, as
 * the target for the whole bitmap.
 */
package com.mivomex.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.res.ids2.DrawableIds;
import res.ImageIds;
import app.res.ids2.StyleableIds;

import androidx.core.content.ContextCompat;

public class CountDownView extends View {

	public int ringColor;
	public Paint ringPaint;

	public RectF arcBounds = new RectF();
	public float sweepAngle; // 扇形扫过的角度
	public int ringWidth;
	public int measuredWidth;
	public int measuredHeight;


	// 中心图片
	public Bitmap bitmap;

	public Paint bitmapPaint;
	public Rect sourceRect = new Rect(); // 初始化源 Rect
	public Rect destRect = new Rect();   // 初始化目标 Rect

	public CountDownView(Context context) {
		this(context, null);
	}

	public CountDownView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.CountDownView);
		// 初始化画笔
		this.ringColor = a.getColor(StyleableIds.CountDownView_ringColor, ContextCompat.getColor(context, DrawableIds.countdownRing));
		// Stroke width in pixels, defaulting to 40 px when the attribute is absent.
		this.ringWidth = a.getDimensionPixelOffset(StyleableIds.CountDownView_ringWidth, 40);
		a.getInteger(StyleableIds.CountDownView_ringMax, 10);
		a.recycle();
		ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 开启抗锯齿
		ringPaint.setAntiAlias(true); // 开启抗锯齿
		setWillNotDraw(false);
		// Decoded once here and reused by every onDraw, which takes its full size as the source
		// rectangle.
		bitmap = BitmapFactory.decodeResource(getResources(), ImageIds.countdownCenter);
		bitmapPaint = new Paint();
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setFilterBitmap(true);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 绘制外圆环
		ringPaint.setColor(ringColor);
		ringPaint.setStyle(Paint.Style.STROKE); // 设置为描边样式
		ringPaint.setStrokeWidth(ringWidth); // 圆环宽度
		// The ring starts at 12 o'clock and sweeps sweepAngle - 360 degrees. For example, a
		// sweepAngle of 90 gives -270, drawn counter-clockwise, which leaves the part from 12 to 3
		// o'clock empty; a sweepAngle of 0 draws the full ring.
		canvas.drawArc(arcBounds, -90, sweepAngle - 360f, false, ringPaint);

		// 动态设置 sourceRect，这里我们使用整个图片
		sourceRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());

		// 计算目标区域，让图片贴近圆环边缘
		// 根据圆环的宽度和内圈的半径调整目标区域大小
		destRect.set(
				(int) arcBounds.left + ringWidth / 2,
				(int) arcBounds.top + ringWidth / 2,
				(int) arcBounds.right - ringWidth / 2,
				(int) arcBounds.bottom - ringWidth / 2
		);

		// 绘制图片
		canvas.drawBitmap(bitmap, sourceRect, destRect, bitmapPaint);
	}

	public void setCountdownTime(int time) {

	}

	public void setAddCountDownListener(CountDownListener listener) {

	}

	public interface CountDownListener {
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The arc is inset by half the stroke so the centred stroke stays inside the view. For
		// example, 200x200 with a 40 px width gives bounds from 20,20 to 180,180.
		measuredWidth = getMeasuredWidth();
		measuredHeight = getMeasuredHeight();
		// 初始化 arcBounds，确保圆弧的尺寸适应视图
		arcBounds.set(
				ringWidth / 2,
				ringWidth / 2,
				measuredWidth - ringWidth / 2,
				measuredHeight - ringWidth / 2
		);
	}

}
