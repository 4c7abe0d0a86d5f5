/*
 * Shows a list of selectable tags as a RecyclerView laid out in one of three ways: a horizontal
 * row when type is 0, a grid when type is nonzero and spanCount is positive, and a wrapping
 * flexbox otherwise. Construction reads styled attributes, fills in default padding, then builds
 * the layout manager and an inner adapter, in that order. The adapter draws each tag either as the
 * default LuxButton from the item layout or as a caller's TagConverter view, styled from the
 * colors, text size and spacing held in fields. Callers supply data with setTags and hear taps
 * through OnTagClickListener.
 */
package com.velvatra.lux.widget.filtertab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.velvatra.lux.widget.button.LuxButton;

import decoration.SpaceItemDecoration;
import com.google.android.flexbox.FlexboxItemDecoration;
import log.Logger2;
import app.model.text.TextValue;
import app.indicator.ColorDimenRes;
import app.indicator.LayoutIds;
import app.indicator.StyleableAttrs;
import app.indicator.ViewIds;
import ui.util.ColorUtils;
import ui.util.ResourcesKt;
import ui.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class LuxFilterTagGroup extends RecyclerView {
    private static final String TAG=LuxFilterTagGroup.class.getSimpleName();
    /**
     * Layout mode: 0 is the horizontal list, and any other value picks grid or flexbox depending
     * on spanCount.
     */
    @Type
    private int type;
    /**
     * Background gradient colors for unselected tags; a single entry when a plain color is set or
     * no attribute is given.
     */
    @ColorInt
    private int[] normalColors;

    @ColorInt
    private int[] selectedColors;
    private GradientDrawable.Orientation orientation;
    @ColorInt
    private int normalTextColor;
    @ColorInt
    private int selectedTextColor;
    /**
     * In pixels, and applied with COMPLEX_UNIT_PX at bind time.
     */
    private int textSize;
    private int horizontalSpace;
    private int verticalSpace;
    /**
     * Zero or less means unset: the tag keeps the width from its layout, except in grid mode where
     * it fills the cell.
     */
    private int tagWidth;
    private int tagHeight;
    /**
     * Grid column count; 0 leaves a nonzero type in flexbox mode.
     */
    private int spanCount;
    private int justifyContent;
    /**
     * True while the bottom padding is reduced by verticalSpace for flexbox mode, so the reduction
     * is made once and undone once.
     */
    private boolean paddingApplied;
    private TagConverter tagConverter;
    private RecyclerView.Adapter adapter;
    private ColorStateList textColorStateList;
    private SimpleTagConverter simpleTagConverter;
    private OnTagClickListener onTagClickListener;
    /**
     * Held by reference; items may be TextValue or anything a converter understands.
     */
    private List tags;


    public LuxFilterTagGroup(@NonNull Context context, @Type int type) {
        this(context, null, type);
    }

    public LuxFilterTagGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public LuxFilterTagGroup(@NonNull Context context,
                             @Nullable AttributeSet attrs, @Type int type) {
        this(context, attrs, 0, type);
    }

    /**
     * Order matters: initAttributes can replace the type passed in with the XML type attribute,
     * applyDefaultPadding sets padding before updateLayoutManager (inside initAdapter) trims the
     * bottom edge for flexbox mode, and the adapter reads colors and sizes already loaded.
     */
    public LuxFilterTagGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, @Type int type) {
        super(context, attrs, defStyleAttr);
        paddingApplied = false;
        setClipChildren(false);
        setClipToPadding(false);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        this.tags = new ArrayList();
        this.type = type;
        initAttributes(context, attrs, defStyleAttr);
        applyDefaultPadding(context, attrs, defStyleAttr);
        initAdapter();
    }

    /**
     * Reads the single attribute at index 0 and truncates it to whole pixels, so 12.6px becomes
     * 12.
     */
    private int getDimensionPixel(Context context, AttributeSet attrs, int[] attributes, int defStyleAttr, int defValue) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, attributes, defStyleAttr, 0);
        int value = (int) typedArray.getDimension(0, defValue);
        typedArray.recycle();
        return value;
    }

    /**
     * Runs only when android:padding is absent; each side then defaults to 12dp unless its own
     * attribute is set, and paddingStart or paddingEnd, when present, override paddingLeft or
     * paddingRight. Example: no padding attributes but paddingStart 4dp gives left 4dp and the
     * other three sides 12dp.
     */
    private void applyDefaultPadding(Context context, AttributeSet attrs, int defStyleAttr) {
        int defValue = ScreenUtils.dp2px(12f);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.padding}, defStyleAttr, 0);
        // -2000 marks an attribute that is not set
        float pa = typedArray.getDimension(0, -2000);
        typedArray.recycle();
        if (pa == -2000f) {
            int leftPad;
            int rightPad;
            int topPad;
            int bottomPad;
            int padding = getDimensionPixel(context, attrs, new int[]{android.R.attr.paddingTop}, defStyleAttr, defValue);
            topPad = padding;

            padding = getDimensionPixel(context, attrs, new int[]{android.R.attr.paddingBottom}, defStyleAttr, defValue);
            bottomPad = padding;

            padding = getDimensionPixel(context, attrs, new int[]{android.R.attr.paddingLeft}, defStyleAttr, defValue);
            leftPad = padding;

            padding = getDimensionPixel(context, attrs, new int[]{android.R.attr.paddingStart}, defStyleAttr, -2000);
            if (padding != -2000) {
                leftPad = padding;
            }

            padding = getDimensionPixel(context, attrs, new int[]{android.R.attr.paddingRight}, defStyleAttr, defValue);
            rightPad = padding;

            padding = getDimensionPixel(context, attrs, new int[]{android.R.attr.paddingEnd}, defStyleAttr, -2000);
            if (padding != -2000) {
                rightPad = padding;
            }

            this.setPadding(leftPad, topPad, rightPad, bottomPad);
        }

    }

    /**
     * Each color list falls back to a one-color array from resources when the attribute is missing
     * or parses to nothing, and orientation stays null unless the attribute is 0 or more. Spacing
     * and text size default to 12dp, while tag size, span count and justifyContent default to 0.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.filterTagGroup, defStyleAttr, 0);
        this.type = typedArray.getInt(StyleableAttrs.type, this.type);
        this.selectedColors = ColorUtils.parseColors(typedArray.getString(StyleableAttrs.selectedColors));
        if (this.selectedColors == null || this.selectedColors.length <= 0) {
            this.selectedColors = new int[]{ResourcesKt.getColor(ColorDimenRes.tagSelectedBackground)};
        }

        this.normalColors = ColorUtils.parseColors(typedArray.getString(StyleableAttrs.normalColors));
        if (this.normalColors == null || this.normalColors.length <= 0) {
            this.normalColors = new int[]{ResourcesKt.getColor(ColorDimenRes.tagNormalBackground)};
        }

        int orientation = typedArray.getInt(StyleableAttrs.orientation, -1);
        if (orientation >= 0) {
            this.orientation = LuxButton.toOrientation(orientation);
        }

        this.selectedTextColor = typedArray.getColor(StyleableAttrs.selectedTextColor, ResourcesKt.getColor(ColorDimenRes.tagSelectedText));
        this.normalTextColor = typedArray.getColor(StyleableAttrs.normalTextColor, ResourcesKt.getColor(ColorDimenRes.tagNormalText));
        this.textSize = (int) typedArray.getDimension(StyleableAttrs.textSize, ScreenUtils.dp2px(12f));
        this.horizontalSpace = (int) typedArray.getDimension(StyleableAttrs.horizontalSpace, ScreenUtils.dp2px(12f));
        this.verticalSpace = (int) typedArray.getDimension(StyleableAttrs.verticalSpace, ScreenUtils.dp2px(12f));
        this.tagHeight = (int) typedArray.getDimension(StyleableAttrs.tagHeight, 0.0f);
        this.tagWidth = (int) typedArray.getDimension(StyleableAttrs.tagWidth, 0.0f);
        this.spanCount = typedArray.getInt(StyleableAttrs.spanCount, 0);
        this.justifyContent = typedArray.getInt(StyleableAttrs.justifyContent, 0);
        // Built here because both text colors have just been read; the text-color setters rebuild
        // it the same way.
        this.textColorStateList = this.createTextColorStateList();
        typedArray.recycle();
    }

    /**
     * updateLayoutManager runs before setAdapter so the first layout already uses the chosen
     * manager; the adapter is kept in a field so setTags can notify it.
     */
    private void initAdapter() {
        this.updateLayoutManager();
        this.setAdapter(this.adapter = new RecyclerView.Adapter<TagViewHolder>() {
            @NonNull
            @Override
            public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return createItemViewHolder(parent, viewType);
            }

            @Override
            public void onBindViewHolder(@NonNull TagViewHolder holder, final int position) {
                bindItem(holder, position);
            }

            @Override
            public int getItemCount() {
                // Reads the field each time, so a list swapped in by setTags is seen after
                // notifyDataSetChanged.
                return tags.size();
            }

            @NonNull
            private LuxFilterTagGroup.TagViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
                View convertView = LayoutInflater.from(getContext()).inflate(LayoutIds.tagItem, null);
                FrameLayout container = convertView.findViewById(ViewIds.tagContainer);
                LuxButton button = convertView.findViewById(ViewIds.tagButton);
                View tagView;
                // With a TagConverter the default button is hidden and the converter's view goes
                // into the container; createView is called once per view holder, not per bind.
                if (tagConverter != null) {
                    tagView = tagConverter.createView();
                    button.setVisibility(GONE);
                    container.addView(tagView);
                    LuxFilterTagGroup.this.adjustTagLayoutParams(tagView, false);
                } else {
                    // The default button gets a fixed height (26dp if none is set) and 12dp side
                    // padding with no vertical padding.
                    LuxFilterTagGroup.this.adjustTagLayoutParams(button, true);
                    button.setPadding(ScreenUtils.dp2px(12f), 0, ScreenUtils.dp2px(12f), 0);
                }

                return new LuxFilterTagGroup.TagViewHolder(convertView);
            }

            // Chooses content in this precedence: TagConverter, SimpleTagConverter, a TextValue
            // item's text and selected flag, else only an error log. The button is styled from the
            // current fields on every bind, even when hidden, so color and size setters reach
            // items bound afterwards.
            public void bindItem(@NonNull LuxFilterTagGroup.TagViewHolder holder, final int position) {
                // The lambda keeps the position from bind time, and the listener receives that
                // value.
                holder.itemView.setOnClickListener(view -> {
                    onTagClicked(position, view);
                });
                LuxButton tgButton = holder.itemView.findViewById(ViewIds.tagButton);
                tgButton.setGradientColors(normalColors, orientation);
                tgButton.setSelectedColors(selectedColors, orientation);
                tgButton.setTextColor(textColorStateList);
                tgButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
                if (tagConverter != null) {
                    // Gets the whole item view, not only the view createView returned, so the
                    // converter has to find its own child.
                    tagConverter.bindView(holder.itemView, position, tags.get(position));
                } else if (simpleTagConverter != null) {
                    simpleTagConverter.convert(tgButton, position, tags.get(position));
                } else if (tags.get(position) instanceof TextValue) {
                    TextValue tn = (TextValue) tags.get(position);
                    tgButton.setText(tn.text);
                    tgButton.setSelected(tn.selected);
                } else {
                    Logger2.e(TAG, "Please setTagConvert(*) or use TagGroupModel dataList 。");
                }

            }

            private void onTagClicked(int position, View view) {
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(position);
                }

            }
        });
    }

    /**
     * Sets size and margins on a tag view that already carries layout params. With isDefault and
     * no height set, tagHeight is stored as 26dp, so later tags use that height too. Example: type
     * 1, spanCount 0, tagWidth 80px and horizontalSpace 24px give width 80px and right margin 24px
     * when the params are FrameLayout.LayoutParams.
     */
    private void adjustTagLayoutParams(View view, boolean isDefault) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (this.tagHeight <= 0 && isDefault) {
            this.tagHeight = ScreenUtils.dp2px(26f);
        }

        if (this.tagHeight > 0) {
            layoutParams.height = this.tagHeight;
        }

        // Type 0 is the horizontal list, where width comes only from tagWidth. Grid mode uses
        // MATCH_PARENT to fill the cell. Flex mode uses tagWidth when it is positive.
        if (this.type == 0) {
            if (this.tagWidth > 0) {
                layoutParams.width = this.tagWidth;
            }
        } else if (this.spanCount > 0) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (this.tagWidth > 0) {
            layoutParams.width = this.tagWidth;
        }

        // Flexbox tags get their gaps from these margins rather than from an item decoration,
        // which is why updateLayoutManager trims the bottom padding by verticalSpace in that mode.
        if (this.type != 0 && this.spanCount == 0 && layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) layoutParams;
            flp.rightMargin = this.horizontalSpace;
            flp.bottomMargin = this.verticalSpace;
        }

        view.setLayoutParams(layoutParams);
    }

    /**
     * Rebuilds the layout manager and spacing decoration from type, spanCount and justifyContent,
     * and can run again whenever any of them changes.
     */
    private void updateLayoutManager() {
        if (this.getItemDecorationCount() > 0) {
            for (int i = 0; i < getItemDecorationCount(); i++) {
                removeItemDecorationAt(i);
            }
        }

        // Leaving flexbox mode adds back the verticalSpace that the flexbox branch took from the
        // bottom padding.
        if (this.paddingApplied && (this.type == 0 || this.spanCount > 0)) {
            this.setPadding(this.getPaddingLeft(), this.getPaddingTop(), this.getPaddingRight(), this.getPaddingBottom() + this.verticalSpace);
            this.paddingApplied = false;
        }

        if (this.type == 0) {
            // 0 is the horizontal orientation, and items are not reversed.
            this.setLayoutManager(new LinearLayoutManager(this.getContext(), 0, false));
            this.addItemDecoration(new SpaceItemDecoration(0, this.horizontalSpace));
        } else if (this.spanCount > 0) {
            this.setLayoutManager(new GridLayoutManager(this.getContext(), this.spanCount));
            this.addItemDecoration(new SpaceItemDecoration(this.spanCount, this.horizontalSpace, this.verticalSpace));
        } else {
            FlexboxLayoutManager manager = new FlexboxLayoutManager(this.getContext());
            manager.setJustifyContent(this.justifyContent);
            this.setLayoutManager(manager);
            // Subtracts verticalSpace once so the bottom margin of the last row takes the place of
            // that padding; the flag stops repeated rebuilds from subtracting again. Example: 12dp
            // padding and 12dp verticalSpace leave 0 padding plus the 12dp margin.
            if (!this.paddingApplied) {
                this.setPadding(this.getPaddingLeft(), this.getPaddingTop(), this.getPaddingRight(), this.getPaddingBottom() - this.verticalSpace);
                this.paddingApplied = true;
            }
        }

    }

    /**
     * Builds a flexbox decoration whose transparent drawable is horizontalSpace wide and
     * verticalSpace tall, so it adds only gaps.
     */
    private RecyclerView.ItemDecoration getFlexDecoration() {
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setIntrinsicWidth(this.horizontalSpace);
        drawable.setIntrinsicHeight(this.verticalSpace);
        drawable.getPaint().setColor(Color.TRANSPARENT);
        FlexboxItemDecoration decoration = new FlexboxItemDecoration(this.getContext());
        decoration.setDrawable(drawable);
        return decoration;
    }

    /**
     * Returns the inner adapter kept in the field.
     */
    public RecyclerView.Adapter getAdapter() {
        return this.adapter;
    }

    public void setOnTagClick(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /**
     * Read when view holders are created, so set it before tags are shown; holders made earlier
     * keep the default button visible.
     */
    public void setTagConvert(TagConverter tagConverter) {
        this.tagConverter = tagConverter;
    }

    public void setSimpleTagConvert(SimpleTagConverter tagConverter) {
        this.simpleTagConverter = tagConverter;
    }

    /**
     * Stores the array as given; bound tags pick it up on their next bind.
     */
    public void setTagNormalColor(int[] normalColor) {
        this.normalColors = normalColor;
    }

    public void setTagSelectedColor(int[] selectedColor) {
        this.selectedColors = selectedColor;
    }

    public void setTagNormalColor(int normalColor) {
        this.normalColors = new int[]{normalColor};
    }

    public void setTagSelectedColor(int selectedColor) {
        this.selectedColors = new int[]{selectedColor};
    }

    /**
     * Each text-color setter rebuilds the state list so the next bind uses the new pair.
     */
    public void setTextColors(@ColorInt int normalColor, @ColorInt int selectedColor) {
        this.normalTextColor = normalColor;
        this.selectedTextColor = selectedColor;
        this.textColorStateList = this.createTextColorStateList();
    }

    public void setTextColorNormal(@ColorInt int normalColor) {
        this.normalTextColor = normalColor;
        this.textColorStateList = this.createTextColorStateList();
    }

    public void setTextColorSelected(@ColorInt int selectedColor) {
        this.selectedTextColor = selectedColor;
        this.textColorStateList = this.createTextColorStateList();
    }

    private ColorStateList createTextColorStateList() {
        // The selected state must come first: the empty state set matches any view, and the first
        // match wins.
        int[][] states = new int[][]{{android.R.attr.state_selected}, {}};
        int[] colors = new int[]{this.selectedTextColor, this.normalTextColor};
        return new ColorStateList(states, colors);
    }

    public void setTextSize(int sizePX) {
        this.textSize = sizePX;
    }

    /**
     * Spacing set here reaches decorations only when updateLayoutManager runs again, and margins
     * only for holders created afterwards.
     */
    public void setHorizontalSpace(int size) {
        this.horizontalSpace = size;
    }

    public void setVerticalSpace(int size) {
        this.verticalSpace = size;
    }

    /**
     * Read when view holders are created, so only new tag views take this size.
     */
    public void setTagHeight(int size) {
        this.tagHeight = size;
    }

    public void setTagWidth(int size) {
        this.tagWidth = size;
    }

    /**
     * Rebuilds only when the value changes.
     */
    public void setJustifyContent(int justifyContent) {
        if (this.justifyContent != justifyContent) {
            this.justifyContent = justifyContent;
            this.updateLayoutManager();
        }

    }

    /**
     * Always rebuilds, even when the type is unchanged.
     */
    public void setType(@Type int type) {
        this.type = type;
        this.updateLayoutManager();
    }

    public void setSpanCount(int spanCount) {
        if (this.spanCount == spanCount) {
            return;
        } else {
            this.spanCount = spanCount;
            this.updateLayoutManager();
        }
    }

    /**
     * Keeps the caller's list itself and rebinds every item.
     */
    public void setTags(List<?> tags) {
        this.tags = tags;
        this.adapter.notifyDataSetChanged();
    }

    /**
     * 普通TagView Holder
     */
    public class TagViewHolder<T> extends RecyclerView.ViewHolder {
        public TagViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public @interface Type {
    }

    public interface SimpleTagConverter {
        /**
         * Gets the visible default button to fill in text or state for one item.
         */
        void convert(LuxButton tagBtn, int position, Object item);
    }

    public interface TagConverter {
        @NonNull
        View createView();

        void bindView(View tagView, int position, Object item);
    }

    /**
     * pos is the adapter position the item had when it was bound.
     */
    public interface OnTagClickListener {
        void onTagClick(int pos);
    }
}
