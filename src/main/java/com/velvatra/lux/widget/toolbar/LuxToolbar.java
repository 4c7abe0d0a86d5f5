/*
 * Builds a title bar on top of the appcompat Toolbar. initViews inflates a fixed layout holding a
 * title, left and right tab rows, a divider and a ConstraintLayout content area, then caps the
 * title width and reserves status-bar padding. Buttons arrive as ToolbarItem objects, each bound
 * to a new ToolbarTab, with at most two per side; the item lists and tab lists keep the same order
 * as the views. Immersion state and the default font name are pushed to existing items by their
 * setters and applied to later items when they are added, so either call order styles items the
 * same. Two optional containers are created lazily on first use: one between the button rows, and
 * one centred over the whole bar.
 */
package com.velvatra.lux.widget.toolbar;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.FontRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.bx.calmelor.trace.core.AppMethodBeat;

import app.indicator.ColorDimenRes;
import app.indicator.LayoutIds;
import app.indicator.ViewIds;

import java.util.ArrayList;

import ui.util.ScreenUtils;
import ui.util.StatusBarUtils;

/**
 * 标题栏：标题、左右按钮、自定义视图及沉浸式样式
 */
public class LuxToolbar extends Toolbar {

    /**
     * 标题默认 - 深色 颜色
     */
    public static final int darkTextColor = ColorDimenRes.toolbarDarkText;
    /**
     * 标题默认 - 浅色 颜色
     */
    public static final int lightTextColor = ColorDimenRes.toolbarLightText;

    /**
     * Null until initViews binds it. setTitle and setTitleTextColor test for that and defer their
     * values; setTitleText and setTitle(int) call it directly, so they need initViews to have run.
     */
    public TextView titleTextView;
    /**
     * Left items in display order, capped at two by addLeftItem; an item's position in this list
     * is the index it passes to bindToTab.
     */
    public ArrayList<ToolbarItem> leftItems;
    /**
     * Right items in display order from left to right. Each new item is inserted at the front, so
     * the first one added ends up last, at the outer edge.
     */
    public ArrayList<ToolbarItem> rightItems;
    public LinearLayout leftTabsLayout;
    public LinearLayout rightTabsLayout;
    /**
     * Parallel to leftItems: the tab at each position belongs to the item at the same position.
     */
    public ArrayList<ToolbarTab> leftTabs;
    public ArrayList<ToolbarTab> rightTabs;
    /**
     * Created only by ensureCustomTitleView, so getCustomTitleView returns null until a custom
     * title view is added or its visibility is set.
     */
    public FrameLayout customTitleLayout;
    /**
     * Created only by ensureCustomCenterView, so getCustomCenterView returns null until a center
     * view is added or its visibility is set.
     */
    public LinearLayout customCenterLayout;
    public ConstraintLayout contentLayout;
    public View dividerView;

    /**
     * Drives item text shadows. setImmersionType overwrites it (false for type 0, true for type
     * 1), while setImmersive changes only this flag and the shadows.
     */
    public boolean immersive;
    /**
     * Default font for items that carry neither fontName nor fontRes; the add methods use it only
     * when defaultFontRes is 0.
     */
    public String fontName;
    /**
     * Default font resource, checked before fontName when an item is added. Nothing here pushes it
     * to items already added, and setDefaultFontName resets it to 0.
     */
    @FontRes
    public int defaultFontRes;
    /**
     * Holds a title given to setTitle before titleTextView exists, for example during the
     * superclass constructor. Like pendingTitleColor and hasPendingTitleColor, it has no field
     * initializer, so Java does not reset it after super() returns, and initViews can still apply
     * it.
     */
    public CharSequence pendingTitle;
    /**
     * 0 深色文字白色背景，1 浅色文字透明背景
     */
    public int immersionType = 0;
    /**
     * 仅在 hasPendingTitleColor 为 true 时有效
     */
    public int pendingTitleColor;
    /**
     * Needed because every int, including 0, is a valid colour, so pendingTitleColor alone cannot
     * tell whether a colour was deferred.
     */
    private boolean hasPendingTitleColor;
    /**
     * Cached from getTitleMaxWidth in initViews; it also caps the width of customCenterLayout.
     */
    public int titleMaxWidth;

    public LuxToolbar(Context context) {
        this(context, null);
    }

    public LuxToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The lists are created before initViews so later add calls find them non-null. Both shorter
     * constructors delegate here, so every construction path runs initViews.
     */
    public LuxToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(22216);
        leftItems = new ArrayList<>();
        rightItems = new ArrayList<>();
        leftTabs = new ArrayList<>();
        rightTabs = new ArrayList<>();
        initViews(context);
        AppMethodBeat.o(22216);
    }

    /**
     * 获取标题的最大宽度
     *
     * @return 标题的最大宽度
     */
    private int getTitleMaxWidth() {
        AppMethodBeat.i(22247);
        // Reserves 96dp on each side for the button rows. On a 1080px-wide screen at density 3
        // this gives 1080 - 2 × 288 = 504px. The width is read only once, in initViews.
        int leftMargin = ScreenUtils.dp2px(96.0f);
        int maxWidth = ScreenUtils.getScreenWidth(getContext()) - leftMargin * 2;
        AppMethodBeat.o(22247);
        return maxWidth;
    }

    /**
     * 初始化View
     *
     * @param context  {@link Context}
     */
    public final void initViews(Context context) {
        AppMethodBeat.i(22217);
        // Inflates with this toolbar as root and attaches the children, so the findViewById calls
        // that follow search this view's own tree.
        ViewGroup.inflate(context, LayoutIds.luxToolbar, this);
        titleTextView = findViewById(ViewIds.toolbarTitle);
        rightTabsLayout = findViewById(ViewIds.toolbarRightTabs);
        leftTabsLayout = findViewById(ViewIds.toolbarLeftTabs);
        dividerView = findViewById(ViewIds.toolbarDivider);
        contentLayout = findViewById(ViewIds.toolbarContent);
        // Zero elevation removes the Toolbar's drop shadow.
        ViewCompat.setElevation(this, 0.0f);
        titleMaxWidth = getTitleMaxWidth();
        titleTextView.setMaxWidth(titleMaxWidth);
        // Replays values set before the title view existed. An empty pending title is skipped,
        // leaving the layout's own text.
        if (!TextUtils.isEmpty(pendingTitle)) {
            titleTextView.setText(pendingTitle);
        }
        if (hasPendingTitleColor) {
            titleTextView.setTextColor(pendingTitleColor);
        }
        applyStatusBarPadding();
        // A background set from XML attributes in the superclass constructor is kept; only a
        // toolbar with no background gets white.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(android.R.color.white));
        }
        AppMethodBeat.o(22217);
    }

    /**
     * 需要时为状态栏预留顶部内边距
     */
    public final LuxToolbar applyStatusBarPadding() {
        AppMethodBeat.i(22218);
        // Replaces all four paddings, so any horizontal or bottom padding is reset to 0. It
        // returns this for chaining.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && ScreenUtils.needStatusBarPadding(this)) {
            setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
        }
        AppMethodBeat.o(22218);
        return this;
    }

    /**
     * 通过 ConstraintLayout 添加自定义标题容器
     */
    public final void ensureCustomTitleView() {
        AppMethodBeat.i(22245);
        // Runs its body only once; later calls find the container and do nothing.
        if (customTitleLayout == null) {
            // 位于左右按钮区域之间
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            // A width of 0 with start/end constraints to the two tab rows makes the container fill
            // exactly the space between them. The 0 in topToTop and bottomToBottom is
            // ConstraintLayout's parent id.
            layoutParams.startToEnd = ViewIds.toolbarLeftTabs;
            layoutParams.endToStart = ViewIds.toolbarRightTabs;
            layoutParams.topToTop = 0;
            layoutParams.bottomToBottom = 0;

            customTitleLayout = new FrameLayout(getContext());
            customTitleLayout.setLayoutParams(layoutParams);
            contentLayout.addView(customTitleLayout);
        }
        AppMethodBeat.o(22245);
    }

    /**
     * 通过 ConstraintLayout 添加自定义中间容器
     */
    public final void ensureCustomCenterView() {
        AppMethodBeat.i(22246);
        if (customCenterLayout == null) {
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            // Constrained to the parent on both sides, so it stays centred on the whole bar
            // however wide the button rows are. matchConstraintMaxWidth below stops it growing
            // past titleMaxWidth.
            layoutParams.startToStart = 0;
            layoutParams.endToEnd = 0;
            layoutParams.topToTop = 0;
            layoutParams.bottomToBottom = 0;
            // 使用标题最大宽度限制
            layoutParams.matchConstraintMaxWidth = titleMaxWidth;

            customCenterLayout = new LinearLayout(getContext());
            // Children are stacked vertically and centred in both directions.
            customCenterLayout.setOrientation(LinearLayout.VERTICAL);
            customCenterLayout.setGravity(Gravity.CENTER);
            customCenterLayout.setLayoutParams(layoutParams);
            contentLayout.addView(customCenterLayout);
        }
        AppMethodBeat.o(22246);
    }

    /**
     * 设置按钮默认字体
     *
     * @param fontName 字体名称
     */
    public LuxToolbar setDefaultFontName(String fontName) {
        AppMethodBeat.i(22222);
        // Clearing defaultFontRes makes the add methods fall through to fontName. Items that
        // already carry a font keep it. Because item.setFontName stores the name on the item, a
        // later call with another name leaves items updated here unchanged.
        this.fontName = fontName;
        this.defaultFontRes = 0;
        for (ToolbarItem item : leftItems) {
            if (TextUtils.isEmpty(item.fontName) && item.fontRes == 0) {
                item.setFontName(this.fontName);
            }
        }
        for (ToolbarItem item : rightItems) {
            if (TextUtils.isEmpty(item.fontName) && item.fontRes == 0) {
                item.setFontName(this.fontName);
            }
        }
        AppMethodBeat.o(22222);
        return this;
    }

    /**
     * 设置是否沉浸式
     *
     * @param immersive 是否为沉浸式
     */
    public LuxToolbar setImmersive(boolean immersive) {
        // Only shadows change; text colours and background stay as setImmersionType left them.
        AppMethodBeat.i(22221);
        this.immersive = immersive;
        for (ToolbarItem item : leftItems) {
            item.setTextShadowEnabled(this.immersive);
        }
        for (ToolbarItem item : rightItems) {
            item.setTextShadowEnabled(this.immersive);
        }
        AppMethodBeat.o(22221);
        return this;
    }

    /**
     * 设置沉浸样式
     *
     * @param type 0 深色文字白色背景，1 浅色文字透明背景
     */
    public void setImmersionType(int type) {
        AppMethodBeat.i(22220);
        this.immersionType = type;
        // Each branch sets the title colour, every current item's colour and shadow, and the
        // background together. Any other type only records immersionType, which the add methods
        // then treat like 0, giving no light colour.
        if (type == 0) {
            this.immersive = false;
            int color = getResources().getColor(darkTextColor);
            titleTextView.setTextColor(color);
            for (ToolbarItem item : leftItems) {
                item.setTextColor(color);
                item.setTextShadowEnabled(false);
            }
            for (ToolbarItem item : rightItems) {
                item.setTextColor(color);
                item.setTextShadowEnabled(false);
            }
            setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));
        } else if (type == 1) {
            this.immersive = true;
            int color = getResources().getColor(lightTextColor);
            titleTextView.setTextColor(color);
            for (ToolbarItem item : leftItems) {
                item.setTextColor(color);
                item.setTextShadowEnabled(true);
            }
            for (ToolbarItem item : rightItems) {
                item.setTextColor(color);
                item.setTextShadowEnabled(true);
            }
            setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
        }
        AppMethodBeat.o(22220);
    }

    /**
     * 获取标题 {@link TextView}
     *
     * @return 标题 {@link TextView}
     */
    public TextView getTitleView() {
        return titleTextView;
    }

    /**
     * 设置标题
     *
     * @param text 标题文本
     */
    public LuxToolbar setTitleText(String text) {
        AppMethodBeat.i(22227);
        // Unlike setTitle(CharSequence), this does not defer when titleTextView is null.
        titleTextView.setText(text);
        AppMethodBeat.o(22227);
        return this;
    }

    /**
     * 获取标题文本
     *
     * @return 标题文本
     */
    @Override
    public CharSequence getTitle() {
        AppMethodBeat.i(22226);
        // Returns an empty string before initViews, even if pendingTitle is set.
        CharSequence title = titleTextView == null ? "" : titleTextView.getText();
        AppMethodBeat.o(22226);
        return title;
    }

    /**
     * 设置标题
     *
     * @param title 标题文本
     */
    @Override
    public void setTitle(CharSequence title) {
        AppMethodBeat.i(22225);
        // Deferred values are applied by initViews.
        if (titleTextView == null) {
            pendingTitle = title;
        } else {
            titleTextView.setText(title);
        }
        AppMethodBeat.o(22225);
    }

    /**
     * 设置标题
     *
     * @param resId 资源 id
     */
    @Override
    public void setTitle(@StringRes int resId) {
        AppMethodBeat.i(22224);
        titleTextView.setText(resId);
        AppMethodBeat.o(22224);
    }

    /**
     * 设置标题字体颜色
     *
     * @param color 颜色
     */
    @Override
    public void setTitleTextColor(@ColorInt int color) {
        AppMethodBeat.i(22228);
        if (titleTextView == null) {
            pendingTitleColor = color;
            hasPendingTitleColor = true;
        } else {
            titleTextView.setTextColor(color);
        }
        AppMethodBeat.o(22228);
    }

    /**
     * 添加自定义标题视图
     *
     * @return 自定义的子View
     */
    public View addCustomTitleView(@LayoutRes int layoutResId) {
        AppMethodBeat.i(22235);
        if (customTitleLayout == null) {
            ensureCustomTitleView();
        }
        // Inflating against customTitleLayout with attachToRoot false gives the child FrameLayout
        // layout params built from its XML; addView then attaches it. Repeated calls stack
        // children in the same FrameLayout.
        View child = LayoutInflater.from(getContext()).inflate(layoutResId, customTitleLayout, false);
        customTitleLayout.addView(child);
        AppMethodBeat.o(22235);
        return child;
    }

    /**
     * 自定义视图是否展示
     *
     * @param visible 是否可见
     */
    public void setCustomTitleVisible(boolean visible) {
        AppMethodBeat.i(22237);
        if (customTitleLayout == null) {
            ensureCustomTitleView();
        }
        // Calling this before any addCustomTitleView still creates the empty container.
        customTitleLayout.setVisibility(visible ? VISIBLE : GONE);
        AppMethodBeat.o(22237);
    }

    /**
     * 获取自定义视图
     *
     * @return 自定义视图
     */
    public FrameLayout getCustomTitleView() {
        return customTitleLayout;
    }

    /**
     * 添加自定义的中间视图
     *
     * @return 自定义的子View
     */
    public View addCustomCenterView(@LayoutRes int layoutResId) {
        AppMethodBeat.i(22238);
        if (customCenterLayout == null) {
            ensureCustomCenterView();
        }
        // Same inflate-then-add pattern as the title container; children are stacked vertically
        // and centred.
        View child = LayoutInflater.from(getContext()).inflate(layoutResId, customCenterLayout, false);
        customCenterLayout.addView(child);
        AppMethodBeat.o(22238);
        return child;
    }

    /**
     * 自定义视图是否展示
     *
     * @param visible 是否可见
     */
    public void setCustomCenterViewVisible(boolean visible) {
        AppMethodBeat.i(22240);
        if (customCenterLayout == null) {
            ensureCustomCenterView();
        }
        customCenterLayout.setVisibility(visible ? VISIBLE : GONE);
        AppMethodBeat.o(22240);
    }

    /**
     * 获取自定义视图
     *
     * @return 自定义视图
     */
    public LinearLayout getCustomCenterView() {
        return customCenterLayout;
    }

    /**
     * 添加左边按钮
     *
     * @param item {@link ToolbarItem}
     */
    public LuxToolbar addLeftItem(ToolbarItem item) {
        AppMethodBeat.i(22232);
        // A third left item is ignored without error, and the call still returns this.
        if (leftItems.size() < 2) {
            leftItems.add(item);
            ToolbarTab toolbarTab = new ToolbarTab(getContext());
            // Before binding, these item setters only store values because boundTab is still null;
            // bindToTab below reads them onto the new tab.
            item.setTextShadowEnabled(immersive);
            // Type 1 replaces any colour the item carried with the light colour; other types keep
            // the item's own colour.
            if (immersionType == 1) {
                item.setTextColor(getResources().getColor(lightTextColor));
            }
            // 判断是否设置字体信息
            if (TextUtils.isEmpty(item.fontName) && item.fontRes == 0) {
                // Precedence is the item's own font, then defaultFontRes, then fontName. With none
                // set, the tab keeps its layout font.
                if (defaultFontRes != 0) {
                    item.setFontRes(defaultFontRes);
                } else if (!TextUtils.isEmpty(fontName)) {
                    item.setFontName(fontName);
                }
            }
            // The index is the item's position, 0 for the first and 1 for the second. bindToTab
            // uses it to give the button at the toolbar edge the larger spacing.
            item.bindToTab(leftItems.size() - 1, toolbarTab, true);
            leftTabsLayout.addView(toolbarTab);
            leftTabs.add(toolbarTab);
        }
        AppMethodBeat.o(22232);
        return this;
    }

    /**
     * 添加右边按钮
     *
     * @param item {@link ToolbarItem}
     */
    public LuxToolbar addRightItem(ToolbarItem item) {
        AppMethodBeat.i(22233);
        // A third right item is ignored, as on the left.
        if (rightItems.size() < 2) {
            // rightItem 反过来显示
            rightItems.add(0, item);
            // The right row is shown on first use; the left row's visibility is not touched by
            // addLeftItem.
            rightTabsLayout.setVisibility(VISIBLE);
            ToolbarTab toolbarTab = new ToolbarTab(getContext());
            item.setTextShadowEnabled(immersive);
            if (immersionType == 1) {
                item.setTextColor(getResources().getColor(lightTextColor));
            }
            // 判断是否设置字体信息
            if (TextUtils.isEmpty(item.fontName) && item.fontRes == 0) {
                if (defaultFontRes != 0) {
                    item.setFontRes(defaultFontRes);
                } else if (!TextUtils.isEmpty(fontName)) {
                    item.setFontName(fontName);
                }
            }
            // The index is computed after the front insert, so it is the count minus one: 0 for
            // the first right item (outer edge, wider end spacing) and 1 for the second.
            item.bindToTab(rightItems.size() - 1, toolbarTab, false);
            // rightItem 反过来显示
            rightTabsLayout.addView(toolbarTab, 0);
            // Also inserted at the front, so rightTabs matches rightItems position for position.
            rightTabs.add(0, toolbarTab);
        }
        AppMethodBeat.o(22233);
        return this;
    }

    /**
     * Adds the status-bar height on KitKat and later even where applyStatusBarPadding reserved no
     * padding.
     */
    public int getToolbarHeight() {
        AppMethodBeat.i(22248);
        int result = ScreenUtils.getActionBarHeight(getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            result += StatusBarUtils.getStatusBarHeight(getContext());
        }
        AppMethodBeat.o(22248);
        return result;
    }
}
