/*
 * Compound like indicator that inflates its own layout into itself and then sizes and styles the
 * child views from XML attributes. The constructor fills the public fields in readAttributes and
 * only then applies them in initView, so the fields must be read before the views are configured.
 * All sizes are held as pixel floats. The group's width or height is overridden only when the
 * matching attribute was given.
 */
package com.mivomex.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.elralix.ui.widget.yppmageview.YppImageView;

import res.ids.DimenIds;
import app.res.ids2.ViewIds;
import app.res.ids2.LayoutIds;
import app.res.ids2.StyleableIds;

/**
 * 点赞提示view
 */
public class LikeView extends LinearLayout {

    public YppImageView likeImage;
    public ImageView iconImage;
    public TextView countText;

    public float likeImageSize;
    public float groupWidth;
    public float groupHeight;
    public float iconSize;
    public float countMarginLeft;
    public float countTextSize;
    public Drawable likeDrawable;
    public int countTextColor;

    public LikeView(Context context) {
        this(context, null);
    }

    public LikeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LikeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // readAttributes has to run before initView, because initView only copies the fields.
        // Swapped, every size would be 0, the group would be forced to 0 by 0, and the text color
        // would be 0.
        readAttributes(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        // attachToRoot is true, so the layout's views become children of this LinearLayout and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(LayoutIds.view_like, this, true);
        likeImage = findViewById(ViewIds.iv_like);
        iconImage = findViewById(ViewIds.iv_icon);
        countText = findViewById(ViewIds.tv_like_count);
        ViewGroup group = findViewById(ViewIds.like_group);

        ViewGroup.LayoutParams lp = likeImage.getLayoutParams();
        lp.width = (int) likeImageSize;
        lp.height = (int) likeImageSize;
        likeImage.setLayoutParams(lp);

        if (likeDrawable != null) {
            iconImage.setImageDrawable(likeDrawable);
        }

        ViewGroup.LayoutParams lpImage = iconImage.getLayoutParams();
        lpImage.width = (int) iconSize;
        lpImage.height = (int) iconSize;
        iconImage.setLayoutParams(lpImage);

        // This cast needs countText's parent in the layout to be a ConstraintLayout. Any other
        // parent throws ClassCastException here.
        ConstraintLayout.LayoutParams lpText = (ConstraintLayout.LayoutParams) countText.getLayoutParams();
        // setMargins replaces all four margins, so any top, right or bottom margin set in the
        // layout becomes 0.
        lpText.setMargins((int) countMarginLeft, 0, 0, 0);
        countText.setLayoutParams(lpText);

        // getDimension has already turned the attribute into pixels, so PX is used here. A unit
        // such as SP would scale the size a second time.
        countText.setTextSize(TypedValue.COMPLEX_UNIT_PX, countTextSize);
        countText.setTextColor(countTextColor);

        ViewGroup.LayoutParams glp = group.getLayoutParams();
        // -1 is the default that readAttributes stores when the attribute is absent. In that case
        // the group keeps the size from its layout.
        if (groupWidth != -1) {
            glp.width = (int) groupWidth;
        }
        if (groupHeight != -1) {
            glp.height = (int) groupHeight;
        }
        group.setLayoutParams(glp);
    }


    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.LikeView);
        // getDimension returns float pixels. The fallback resource is read with
        // getDimensionPixelOffset, which truncates it to whole pixels.
        likeImageSize = array.getDimension(StyleableIds.LikeView_likeImageSize, context.getResources().getDimensionPixelOffset(DimenIds.like_image_size));
        iconSize = array.getDimension(StyleableIds.LikeView_iconSize, context.getResources().getDimensionPixelOffset(DimenIds.like_icon_size));
        likeDrawable = array.getDrawable(StyleableIds.LikeView_likeDrawable);
        countMarginLeft = array.getDimension(StyleableIds.LikeView_countMarginLeft, context.getResources().getDimensionPixelOffset(DimenIds.like_count_margin_left));
        countTextSize = array.getDimension(StyleableIds.LikeView_countTextSize, context.getResources().getDimensionPixelOffset(DimenIds.like_count_text_size));
        // -1 marks "not set" for initView, not a real size.
        groupWidth = array.getDimension(StyleableIds.LikeView_groupWidth, -1);
        groupHeight = array.getDimension(StyleableIds.LikeView_groupHeight, -1);
        // When no color attribute is given, this opaque literal color is the default.
        countTextColor = array.getColor(StyleableIds.LikeView_countTextColor, 0xFF888684);
        // The TypedArray is recycled only after every read. Reading from it after recycle is not
        // allowed.
        array.recycle();
    }
}
