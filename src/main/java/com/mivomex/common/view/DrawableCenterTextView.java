/*
 * TextView that shifts its whole content sideways so the text and a left or right compound
 * drawable sit centred together. Optional per-side width and height attributes, read once at
 * construction, resize the compound drawables; -1 means unset and leaves a drawable's bounds as
 * they are. onDraw measures the text and translates the canvas before the normal TextView drawing.
 * The first non-null drawable among left, top and right picks the case.
 */
package com.mivomex.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.res.ids2.StyleableIds;

/**
 * DrawableCenterTextView
 * 扩展的TextView
 * 功能 ： 使drawable和文字一起居中
 */
public class DrawableCenterTextView extends AppCompatTextView {
	/**
	 * Sizes in pixels per side; -1 means the attribute was absent.
	 */
	public int leftHeight = -1;
	public int leftWidth = -1;
	public int rightHeight = -1;
	public int rightWidth = -1;
	public int topHeight = -1;
	public int topWidth = -1;
	public int bottomHeight = -1;
	public int bottomWidth = -1;
	public Paint textPaint = new Paint();
	public Rect textBounds = new Rect();

	/**
	 * Skips initAttributes, so all sizes stay -1.
	 */
	public DrawableCenterTextView(Context context) {
		super(context);
	}

	public DrawableCenterTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs, 0);
	}

	public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs, defStyle);
	}

	public final void initAttributes(Context context, @Nullable AttributeSet attrs, int defStyle) {
		TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIds.DrawableCenterTextView, defStyle, 0);
		if (attributes != null) {
			// Only attributes actually set are visited, so absent ones keep -1.
			int count = attributes.getIndexCount();
			for (int i = 0; i < count; i++) {
				int attr = attributes.getIndex(i);
				if (attr == StyleableIds.DrawableCenterTextView_bottomHeight) {
					bottomHeight = attributes.getDimensionPixelSize(attr, -1);
				} else if (attr == StyleableIds.DrawableCenterTextView_bottomWidth) {
					bottomWidth = attributes.getDimensionPixelSize(attr, -1);
				} else if (attr == StyleableIds.DrawableCenterTextView_leftHeight) {
					leftHeight = attributes.getDimensionPixelSize(attr, -1);
				} else if (attr == StyleableIds.DrawableCenterTextView_leftWidth) {
					leftWidth = attributes.getDimensionPixelSize(attr, -1);
				} else if (attr == StyleableIds.DrawableCenterTextView_rightHeight) {
					rightHeight = attributes.getDimensionPixelSize(attr, -1);
				} else if (attr == StyleableIds.DrawableCenterTextView_rightWidth) {
					rightWidth = attributes.getDimensionPixelSize(attr, -1);
				} else if (attr == StyleableIds.DrawableCenterTextView_topHeight) {
					topHeight = attributes.getDimensionPixelSize(attr, -1);
				} else if (attr == StyleableIds.DrawableCenterTextView_topWidth) {
					topWidth = attributes.getDimensionPixelSize(attr, -1);
				}
			}
			// Bounds are applied after the sizes are read, then set back through
			// setCompoundDrawables, which uses each drawable's current bounds rather than its
			// intrinsic size.
			Drawable[] drawables = getCompoundDrawables();
			// 依次为左、上、右、下
			int index = 0;
			for (Drawable drawable : drawables) {
				setDrawableBounds(drawable, index);
				index++;
			}
			// getCompoundDrawables returns four slots in the order left, top, right, bottom, so
			// indices 0 to 3 always exist.
			setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
			attributes.recycle();
		}
	}

	/**
	 * 调用setCompoundDrawables时Drawable的bounds需要重新设置一下，否则大小为0；
	 */
	public final void setDrawableBounds(Drawable drawable, int index) {
		if (drawable == null) {
			return;
		}
		int width = -1;
		int height = -1;
		switch (index) {
			case 0:
				width = leftWidth;
				height = leftHeight;
				break;
			case 1:
				width = topWidth;
				height = topHeight;
				break;
			case 2:
				width = rightWidth;
				height = rightHeight;
				break;
			case 3:
				width = bottomWidth;
				height = bottomHeight;
				break;
		}
		// A side needs both its width and its height set; if either is -1, the drawable keeps its
		// existing bounds.
		if (width == -1 || height == -1) {
			return;
		}
		//必须设置图片大小，否则不显示
		drawable.setBounds(0, 0, width, height);
	}


	@Override
	public void onDraw(Canvas canvas) {
		Drawable[] drawables = getCompoundDrawables();
		if (drawables.length >= 1 && drawables[0] != null) {
			// 如果 drawableLeft 不为空，居中显示左侧的Drawable
			Drawable drawableLeft = drawables[0];
			// For example, 100 px of text, a 24 px drawable and 8 px of padding in a 300 px view
			// give a total of 132 and a shift of 84, which places the pair in the middle.
			float textWidth = getPaint().measureText(getText().toString());
			int widthLeft = drawableLeft.getIntrinsicWidth();
			// A configured width replaces the intrinsic width so the measurement matches the
			// bounds set at construction.
			widthLeft = leftWidth > -1 ? leftWidth : widthLeft;
			int drawablePadding = getCompoundDrawablePadding();
			float totalWidth = textWidth + widthLeft + drawablePadding;
			float xTranslation = (getWidth() - totalWidth) / 2;
			canvas.translate(xTranslation, 0);  // 向右移动可用宽度的一半
		} else if (drawables.length >= 2 && drawables[1] != null) {
			// 上方有Drawable时只测量文字，不做平移
			textPaint.getTextBounds(getText().toString(), 0, getText().toString().length(), textBounds);

			canvas.translate(0, 0);
		} else if (drawables.length >= 3 && drawables[2] != null) {
			// 同理处理右侧的Drawable
			Drawable drawableRight = drawables[2];
			float textWidth = getPaint().measureText(getText().toString());
			int widthRight = drawableRight.getIntrinsicWidth();
			widthRight = rightWidth > -1 ? rightWidth : widthRight;
			float drawablePadding = getCompoundDrawablePadding();
			float totalWidth = textWidth + widthRight + drawablePadding;

			float xTranslation = (getWidth() - totalWidth) / 2;
			canvas.translate(xTranslation, 0);
		} else {
			// 当没有Drawable时，直接在中心绘制文字
			float textWidth = getPaint().measureText(getText().toString());
			// Without a drawable, the shift is half the free width; for example, 80 px of text in
			// a 300 px view moves right by 110.
			float xTranslation = (getWidth() - textWidth) / 2;
			canvas.translate(xTranslation, 0);
		}
		// Called after the translate, so all TextView drawing, text and drawables alike, is offset
		// by it.
		super.onDraw(canvas);
	}

	/**
	 * Like the one-argument constructor, reads no attributes.
	 */
	public DrawableCenterTextView(Context context, boolean ignored) {
		super(context);
	}

}
