/*
 * Describes one toolbar button (text, a text resource or a custom view) together with its font,
 * colour, shadow, click listener and badge, and applies that description to a ToolbarTab.
 * LuxToolbar creates the tab and calls bindToTab; until then the setters only store values. After
 * binding, the item holds the tab through a WeakReference. Each setter writes its field and also
 * updates the tab while the tab is still reachable.
 */
package com.velvatra.lux.widget.toolbar;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.FontRes;

import badge.BadgeHelper;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.lux.widget.LuxIconFont;

import app.indicator.ColorDimenRes;

import java.lang.ref.WeakReference;

import ui.util.ResourcesKt;
import ui.util.ScreenUtils;

/**
 * 标题栏按钮项
 */
public class ToolbarItem {

    /**
     * Colour resource for the shadow that applyTextShadow draws when enabled.
     */
    public static final int shadowColorRes = ColorDimenRes.toolbarTextShadow;

    /**
     * 按钮类型，类型 1 使用较大字号
     */
    public @interface ItemType {
    }

    /**
     * {@link ToolbarItem.ItemType}
     */
    @ItemType
    public int itemType;

    /**
     * 文本
     */
    public String text;
    /**
     * 文本资源 id
     */
    public int textResId;

    /**
     * 文本颜色
     */
    @ColorInt
    public int textColor;

    /**
     * 是否显示黑边
     */
    public boolean textShadowEnabled;

    /**
     * 字体
     */
    public String fontName;
    /**
     * 字体
     */
    @FontRes
    public int fontRes;

    /**
     * 自定义视图
     */
    public View customView;

    /**
     * Item 的状态
     */
    public int visibility = View.VISIBLE;

    /**
     * 创建构造器
     *
     * @param type 类型
     * @see {@link ToolbarItem.ItemType}
     */
    public ToolbarItem(@ItemType int type, String text) {
        // Each constructor sets one of text, textResId or customView. bindToTab prefers
        // customView, then a non-zero textResId, then text.
        this.itemType = type;
        this.text = text;
    }

    /**
     * 创建构造器
     *
     * @param type 类型
     * @see {@link ToolbarItem.ItemType}
     */
    public ToolbarItem(@ItemType int type, int textResId) {
        this.itemType = type;
        this.textResId = textResId;
    }

    /**
     * 创建构造器
     *
     * @param type   类型
     * @param custom 自定义视图
     * @see {@link ToolbarItem.ItemType}
     */
    public ToolbarItem(@ItemType int type, View custom) {
        // bindToTab moves a custom view into a new wrapper. Android's addView throws if the view
        // already has a parent, so the view must be unattached and the item bound only once.
        this.itemType = type;
        this.customView = custom;
    }

    /**
     * 点击事件
     */
    public View.OnClickListener clickListener;
    /**
     * 标记
     */
    public BadgeHelper badgeHelper;
    /**
     * 绑定的 Tab
     */
    public WeakReference<ToolbarTab> boundTab;

    /**
     * 绑定到 Tab
     */
    public void bindToTab(int index, ToolbarTab tab, boolean isLeft) {
        AppMethodBeat.i(22278);
        // A weak reference stops the item from keeping the tab, and through it the view tree,
        // alive; the setters check for a cleared reference.
        boundTab = new WeakReference<>(tab);
        // 设置 点击事件
        tab.setOnClickListener(clickListener);
        if (customView != null) {
            FrameLayout.LayoutParams layoutParams;
            int marginStart;
            int marginEnd;
            if (isLeft) {
                // Margins put 16dp at the toolbar edge for the first item and 10dp for the second.
                // The left row uses start margins, the right row end margins.
                marginStart = ScreenUtils.dp2px(index != 0 ? 10.0f : 16.0f);
                marginEnd = 0;
            } else {
                marginStart = 0;
                marginEnd = ScreenUtils.dp2px(index != 0 ? 10.0f : 16.0f);
            }

            layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.setMarginEnd(marginEnd);
            layoutParams.setMarginStart(marginStart);
            // 在自定义的View外层包装一层容器
            FrameLayout layout = new FrameLayout(tab.getContext());
            layout.setLayoutParams(layoutParams);
            layout.addView(customView);
            tab.itemContainer.addView(layout);
            // Only the custom view shows. On this path visibility, font, text, colour and badge
            // are not applied.
            tab.tabLayout.setVisibility(View.GONE);
        } else {
            tab.tabLayout.setVisibility(View.VISIBLE);
            // visibility takes effect only for text items.
            tab.setVisibility(visibility);
            if (fontRes != 0) {
                tab.iconFont.setFont(fontRes);
            } else if (!TextUtils.isEmpty(fontName)) {
                tab.iconFont.setFont(fontName);
            }
            // A non-zero textResId wins over text.
            if (textResId != 0) {
                tab.iconFont.setText(textResId);
            } else {
                tab.iconFont.setText(text);
            }
            // 0 means "no colour set", so a fully transparent colour cannot be applied here at
            // bind time, only later through setTextColor.
            if (textColor != 0) {
                tab.iconFont.setTextColor(textColor);
            }
            // 设置描边效果
            applyTextShadow(textShadowEnabled, tab.iconFont);

            // 计算paddingStart、paddingEnd
            int paddingStart;
            int paddingEnd;

            // Type 1 uses size 30 (setTextSize defaults to sp) with tighter edge padding; any
            // other type uses 16. For example, the first left item of type 0 gets 16dp start and
            // 8dp end padding, and a second gets 4dp start. The outermost right item of type 1
            // gets 4dp start and 12dp end.
            if (itemType == 1) {
                tab.iconFont.setTextSize(30);
                if (isLeft) {
                    paddingStart = ScreenUtils.dp2px(index != 0 ? 4.0f : 12.0f);
                    paddingEnd = ScreenUtils.dp2px(4.0f);
                } else {
                    paddingStart = ScreenUtils.dp2px(4.0f);
                    paddingEnd = ScreenUtils.dp2px(index == 0 ? 12.0f : 4.0f);
                }
            } else {
                tab.iconFont.setTextSize(16);
                if (isLeft) {
                    paddingStart = ScreenUtils.dp2px(index != 0 ? 4.0f : 16.0f);
                    paddingEnd = ScreenUtils.dp2px(8.0f);
                } else {
                    paddingStart = ScreenUtils.dp2px(8.0f);
                    paddingEnd = ScreenUtils.dp2px(index != 0 ? 4.0f : 16.0f);
                }
            }

            tab.tabLayout.setPadding(paddingStart, 0, paddingEnd, 0);
            // Only text items get their badge positioned.
            applyBadgeOffset(tab);
        }
        AppMethodBeat.o(22278);
    }

    /**
     * 设置标题字体
     *
     * @param fontName 字体名称
     */
    public ToolbarItem setFontName(String fontName) {
        AppMethodBeat.i(22270);
        // Clearing fontRes lets the name take effect on a later bind, since bindToTab checks
        // fontRes first. An empty name is stored but leaves the tab's current font in place.
        this.fontName = fontName;
        this.fontRes = 0;
        if (boundTab != null) {
            ToolbarTab tab = boundTab.get();
            if (tab != null && !TextUtils.isEmpty(fontName)) {
                tab.iconFont.setFont(fontName);
            }
        }
        AppMethodBeat.o(22270);
        return this;
    }

    /**
     * 设置标题字体
     *
     * @param fontRes 字体资源
     */
    public ToolbarItem setFontRes(@FontRes int fontRes) {
        AppMethodBeat.i(22271);
        // An empty fontName marks the name as unset, matching the TextUtils.isEmpty checks in
        // LuxToolbar's add methods.
        this.fontName = "";
        this.fontRes = fontRes;
        if (boundTab != null) {
            ToolbarTab tab = boundTab.get();
            if (tab != null && fontRes != 0) {
                tab.iconFont.setFont(fontRes);
            }
        }
        AppMethodBeat.o(22271);
        return this;
    }

    /**
     * 设置点击事件
     *
     * @param listener {@link android.view.View.OnClickListener}
     */
    public ToolbarItem setClickListener(View.OnClickListener listener) {
        AppMethodBeat.i(22275);
        this.clickListener = listener;
        if (boundTab != null) {
            ToolbarTab tab = boundTab.get();
            if (tab != null) {
                tab.setOnClickListener(listener);
            }
        }
        AppMethodBeat.o(22275);
        return this;
    }

    /**
     * 设置文本颜色
     *
     * @param color 颜色
     */
    public ToolbarItem setTextColor(@ColorInt int color) {
        AppMethodBeat.i(22272);
        this.textColor = color;
        if (boundTab != null) {
            ToolbarTab tab = boundTab.get();
            if (tab != null) {
                tab.iconFont.setTextColor(color);
            }
        }
        AppMethodBeat.o(22272);
        return this;
    }

    /**
     * 启用文字阴影
     *
     * @param enable 是否启用
     */
    public ToolbarItem setTextShadowEnabled(boolean enable) {
        AppMethodBeat.i(22280);
        this.textShadowEnabled = enable;
        if (boundTab != null) {
            ToolbarTab tab = boundTab.get();
            if (tab != null) {
                applyTextShadow(textShadowEnabled, tab.iconFont);
            }
        }
        AppMethodBeat.o(22280);
        return this;
    }

    /**
     * 设置描边效果
     *
     * @param enabled  是否启用
     * @param iconFont {@link LuxIconFont}
     */
    public final void applyTextShadow(boolean enabled, LuxIconFont iconFont) {
        AppMethodBeat.i(22281);
        // Uses radius 5, no horizontal offset and a 1dp downward offset. A radius of 0 in the else
        // branch removes the shadow layer.
        if (enabled) {
            iconFont.setShadowLayer(5.0f, 0.0f, ScreenUtils.dp2px(1.0f), ResourcesKt.getColorCompat(shadowColorRes));
        } else {
            iconFont.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
        }
        AppMethodBeat.o(22281);
    }

    /**
     * 重新对标记进行定位
     *
     * @param tab {@link ToolbarTab}
     */
    public final void applyBadgeOffset(ToolbarTab tab) {
        AppMethodBeat.i(22279);
        float offsetX = 0;
        float offsetY = 0;
        // Without a badgeHelper, the badge view's translation is left as it was.
        if (badgeHelper != null) {
            badgeHelper.applyTo(tab.badgeView);
            // 类型 4 的标记不做偏移
            if (tab.badgeView.getBadgeType() == 4) {
                // A badge of type 4 stays at its layout position. Others move 6dp right and 6dp
                // up; the Y value is negated because positive translation points down.
                offsetX = offsetY = 0;
            } else {
                offsetX = ScreenUtils.dp2px(6.0f);
                offsetY = ScreenUtils.dp2px(6.0f);
            }
            tab.badgeView.setTranslationX(offsetX);
            tab.badgeView.setTranslationY(-offsetY);
        }
        AppMethodBeat.o(22279);
    }
}
