/*
 * Builds a filter bar: a row of tab items above a content area in which a popup panel and an
 * optional dimming mask lie over the host's own content. setData builds one clickable item per
 * title, each sized from the screen width. A tap on a new tab calls the listener, which is
 * expected to supply the panel through setContentView; a tap on the open tab or on the mask calls
 * hideContent. selectedIndex holds the open tab, or -1 when closed, and drives both the popup
 * animation choice and the tab colors. A tab whose displayed text no longer equals its entry in
 * titles keeps the select color even after the panel closes.
 */
package com.velvatra.lux.widget.filtertab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvatra.lux.widget.LuxIconFont;

import app.indicator.AnimRes;
import app.indicator.AppHolder;
import app.indicator.ColorDimenRes;
import app.indicator.StringIds;
import app.indicator.StyleableAttrs;
import app.indicator.ThemeAttrs;

import java.util.List;

import ui.util.ResourcesKt;
import ui.util.ScreenUtils;

/**
 * 下拉选择 Tab 视图，支持多个 Tab 切换、圆角背景、遮罩等功能
 * <p>
 * 使用前需在 Activity 或 Fragment 中调用 {@link #setData(List)} 设置 Tab 数据，和 {@link #setOnTabClickListener} 设置 Tab 点击事件，
 * 再通过 {@link #setContentView(View)} 设置内容视图
 * </p>
 */
public class LuxFilterTabView extends FrameLayout {

    /** Tab 点击监听 */
    public interface TabClickListener {
        /**
         * Receives the zero-based tab index; it runs before selectedIndex is updated and is never
         * called when the already open tab is tapped again.
         */
        void onTabSelected(int index);
    }

    public Context context;
    public LinearLayout rootLayout;
    public LinearLayout tabContainer;
    public FrameLayout contentContainer;
    public FrameLayout popupContainer;
    public View maskView;

    /**
     * Holds the list passed to setData; updateTabColors and resetTabColors index it in parallel
     * with the tab children, so its size must match the tab count.
     */
    public List<String> titles;
    public int selectColor;
    public int unselectColor;
    public int tabTextSize;
    public boolean showMask;
    public int maskColor;
    public boolean cornerEnabled;
    public int cornerRadius;
    /** 白色背景 */
    public int backgroundColor = -1;

    /**
     * -1 means no tab is open; hideContent resets it to -1 and onTabItemClick sets it after the
     * listener returns.
     */
    public int selectedIndex = -1;
    public TabClickListener listener;
    /**
     * Read only by setContentView, to decide whether a panel swapped in while a tab is open
     * replays the enter animations.
     */
    public boolean closePopupWhenSwitch;

    public LuxFilterTabView(@NonNull Context context) {
        this(context, null);
    }

    public LuxFilterTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuxFilterTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.filterTabAttrs);
        selectColor = ta.getColor(StyleableAttrs.selectColor, ResourcesKt.resolveThemeColor(ThemeAttrs.tabSelectColor, context));
        unselectColor = ta.getColor(StyleableAttrs.unselectColor, getResources().getColor(ColorDimenRes.tabUnselectColor));
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        // getDimension returns pixels, so dividing by scaledDensity gives sp: an attribute of 42
        // px with scaledDensity 3 stores 14, which addTab later applies with COMPLEX_UNIT_SP.
        tabTextSize = Math.round(ta.getDimension(StyleableAttrs.tabTextSize, 14.0F * scaledDensity) / scaledDensity);
        showMask = ta.getBoolean(StyleableAttrs.showMask, true);
        maskColor = ta.getColor(StyleableAttrs.maskColor, getResources().getColor(ColorDimenRes.maskColor));
        cornerEnabled = ta.getBoolean(StyleableAttrs.cornerEnabled, true);
        // The fallback 16 is in pixels because getDimension does not convert its default.
        cornerRadius = (int) ta.getDimension(StyleableAttrs.cornerRadius, 16.0F);
        closePopupWhenSwitch = ta.getBoolean(StyleableAttrs.closePopupWhenSwitch, true);
        ta.recycle();

        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, dp(40)));
        tabContainer.setBackgroundColor(backgroundColor);
        rootLayout.addView(tabContainer);

        contentContainer = new FrameLayout(this.context);
        contentContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The mask exists only if showMask was set at construction; otherwise maskView stays null,
        // which is why later code null-checks it.
        if (showMask) {
            maskView = new View(getContext());
            maskView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            maskView.setBackgroundColor(maskColor);
            maskView.setVisibility(View.GONE);
            maskView.setOnClickListener(this::onMaskClick);
            // Inserting at index 0 keeps the mask below popupContainer, which is added after it
            // and therefore drawn on top.
            contentContainer.addView(maskView, 0);
        }

        popupContainer = new FrameLayout(this.context);
        ViewGroup.LayoutParams popupParams = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The drawable is built once here from cornerEnabled, cornerRadius and backgroundColor as
        // they stand at this point.
        popupContainer.setBackground(getCornerBg());
        popupContainer.setLayoutParams(popupParams);
        popupContainer.setVisibility(View.GONE);
        contentContainer.addView(popupContainer);

        rootLayout.addView(contentContainer);
        addView(rootLayout);
    }

    private void onMaskClick(View v) {
        hideContent();
    }

    /**
     * The value is horizontal padding in dp on each side of the tab row: 2 tabs get 48, 3 get 12,
     * 4 get 8, and any other count gets 0.
     */
    public final int getTabPaddingDp(int count) {
        if (count == 2) return 48;
        if (count == 3) return 12;
        if (count == 4) return 8;
        return 0;
    }

    private Drawable getCornerBg() {
        GradientDrawable drawable = new GradientDrawable(
        );
        float r = cornerRadius;
        drawable.setColor(backgroundColor);
        if (cornerEnabled && cornerRadius > 0) {
            // GradientDrawable reads the radii as x/y pairs for top-left, top-right, bottom-right
            // and bottom-left, so only the bottom corners of the popup are rounded.
            float[] radius = new float[8];
            radius[0] = 0; radius[1] = 0;
            radius[2] = 0; radius[3] = 0;
            radius[4] = r; radius[5] = r;
            radius[6] = r; radius[7] = r;
            drawable.setCornerRadii(radius);
        }
        return drawable;
    }

    /**
     * 设置 Tab 点击监听
     * @param listener 回调接口
     */
    public void setOnTabClickListener(TabClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置 Tab 选中后的颜色
     * @param selectColor 颜色值
     */
    public void setSelectColor(@ColorInt int selectColor) {
        this.selectColor = selectColor;
    }

    /**
     * 设置 Tab 未选中后的颜色
     * @param unselectColor 颜色值
     */
    public void setUnSelectColor(@ColorInt int unselectColor) {
        this.unselectColor = unselectColor;
    }

    /**
     * 设置遮罩颜色
     * @param maskColor 颜色值
     */
    public void setMaskColor(@ColorInt int maskColor) {
        this.maskColor = maskColor;
    }

    /**
     * 设置 Tab 字号
     * @param tabTextSize 字号单位sp
     */
    public void setTabTextSize(int tabTextSize) {
        this.tabTextSize = tabTextSize;
    }

    /**
     * 设置圆角半径
     * @param cornerRadius 半径
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /**
     * 是否在切换 Tab 时关闭弹出内容
     * @param closePopuWhenSwitch 切换Tab时是否关闭内容弹出窗口
     */
    public void setClosePopuWhenSwitch(boolean closePopuWhenSwitch) {
        this.closePopupWhenSwitch = closePopuWhenSwitch;
    }

    /**
     * 设置 Tab 数据
     * @param data Tab 标签标题数据
     */
    public void setData(List<String> data) {
        // A null or empty list returns early, so the previous tabs and titles remain.
        if (data == null || data.size() <= 0) {
            return;
        }

        titles = data;
        int paddingDp = getTabPaddingDp(data.size());
        // Example: 3 tabs pad 12 dp per side; with a 1080 px screen and dp(12) equal to 36 px,
        // each tab is (1080 - 72) / 3 = 336 px wide.
        int tabWidth = (ScreenUtils.getScreenWidth(AppHolder.getApplication()) - dp(paddingDp) * 2) / data.size();

        tabContainer.setPadding(dp(paddingDp), 0, dp(paddingDp), 0);
        // Old tab items are dropped before rebuilding, but selectedIndex is left as it was.
        tabContainer.removeAllViews();

        for (int i = 0; i < data.size(); i++) {
            addTab(i, data.get(i), tabWidth);
        }
    }

    public void setContentView(View contentView) {
        if (contentView != null) {
            popupContainer.removeAllViews();
            popupContainer.addView(contentView);

            // Because onTabItemClick calls the listener before it stores the new index, a
            // setContentView call made inside the listener still sees -1 when no panel was open,
            // so the enter animations play on first open.
            if (selectedIndex == -1) {
                popupContainer.setVisibility(View.VISIBLE);
                popupContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), AnimRes.popupEnter));
                if (maskView != null) {
                    maskView.setVisibility(View.VISIBLE);
                    maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), AnimRes.maskEnter));
                }
            } else if (closePopupWhenSwitch){
                popupContainer.setVisibility(View.VISIBLE);
                popupContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), AnimRes.popupEnter));
                if (maskView != null) {
                    maskView.setVisibility(View.VISIBLE);
                    maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), AnimRes.maskEnter));
                }
            }
        }
    }

    /**
     * With no listener set, taps do nothing at all, not even closing an open panel.
     */
    private void onTabItemClick(int index, View v) {
        if (listener != null) {
            if (index == selectedIndex) {
                hideContent();
            } else {
                // The listener runs first, so during the callback selectedIndex still holds the
                // previously open tab or -1.
                listener.onTabSelected(index);
                selectedIndex = index;
                updateTabColors(index);
            }
        }
    }

    public final void hideContent() {
        selectedIndex = -1;
        popupContainer.removeAllViews();
        popupContainer.setVisibility(View.GONE);
        popupContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), AnimRes.popupExit));
        if (maskView != null) {
            maskView.setVisibility(View.GONE);
            maskView.setAnimation(AnimationUtils.loadAnimation(getContext(), AnimRes.maskExit));
        }
        // Passing -1 sets every tab to the unselect color and turns every arrow back to 0;
        // resetTabColors then re-highlights tabs whose text differs from their title.
        updateTabColors(selectedIndex);
        resetTabColors();
    }

    public final void addTab(int index, String title, int tabWidth) {
        LinearLayout tabItem = new LinearLayout(context);
        // The width comes from setData's per-tab share of the screen, so every tab in a row is
        // equally wide.
        tabItem.setLayoutParams(new LayoutParams(tabWidth, LayoutParams.MATCH_PARENT));
        tabItem.setGravity(Gravity.CENTER);
        tabItem.setPadding(dp(8), 0, dp(8), 0);

        TextView text = new TextView(context);
        text.setSingleLine();
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
        text.setTextColor(unselectColor);
        // Subtracts the item's 8 dp padding on each side plus a further 8 dp for the arrow; with
        // 336 px and dp(8) equal to 24 px the text may take 336 - 48 - 24 = 264 px before
        // ellipsizing.
        text.setMaxWidth(tabWidth - dp(16) - dp(8));
        text.setPadding(0, 0, dp(3), 0);
        text.setText(title);
        tabItem.addView(text);

        LuxIconFont arrow = new LuxIconFont(context);
        arrow.setText(ResourcesKt.getStringFrom(arrow, StringIds.arrowIcon));
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        tabItem.addView(arrow);

        tabContainer.addView(tabItem);

        // The lambda captures this tab's index, so each item reports its own position.
        tabItem.setOnClickListener(v -> onTabItemClick(index, v));
    }

    public final void updateTabColors(int index) {
        if (tabContainer != null) {
            String currentTitle = null;
            // For -1 no title is looked up; with a non-negative index, titles must already be set
            // and hold that index.
            if (index >= 0) {
                currentTitle = titles.get(index);
            }

            int n = tabContainer.getChildCount();
            for (int i = 0; i < n; i++) {
                // The casts rely on the layout addTab builds: a LinearLayout whose child 0 is the
                // TextView and child 1 is the arrow.
                LinearLayout item = (LinearLayout) tabContainer.getChildAt(i);
                TextView text = (TextView) item.getChildAt(0);
                LuxIconFont arrow = (LuxIconFont) item.getChildAt(1);

                if (i == index) {
                    text.setTextColor(selectColor);
                    arrow.setTextColor(selectColor);

                    rotateArrow(arrow, 180);
                } else {
                    // A non-selected tab stays highlighted when its text was changed away from its
                    // title, for example when it shows a chosen value; an unchanged title, or no
                    // open tab, uses the unselect color.
                    if (index < 0 || (TextUtils.equals(text.getText(), titles.get(i)))) {
                        text.setTextColor(unselectColor);
                        arrow.setTextColor(unselectColor);
                    } else {
                        text.setTextColor(selectColor);
                        arrow.setTextColor(selectColor);
                    }

                    rotateArrow(arrow, 0);
                }
            }
        }
    }

    public final void rotateArrow(View arrow, int rotation) {
        // The pivot is taken from the arrow's current size, so the rotation turns it about its
        // center once it has been laid out.
        arrow.setPivotX(arrow.getWidth() / 2f);
        arrow.setPivotY(arrow.getHeight() / 2f);
        ViewPropertyAnimator animator = arrow.animate();
        // rotation() animates to an absolute angle, so repeated calls with 180 do not keep turning
        // the arrow; 0 restores it.
        animator.rotation(rotation).start();
    }

    public final void resetTabColors() {
        int n = tabContainer.getChildCount();
        for (int i = 0; i < n; i++) {
            LinearLayout item = (LinearLayout) tabContainer.getChildAt(i);
            TextView text = (TextView) item.getChildAt(0);
            LuxIconFont arrow = (LuxIconFont) item.getChildAt(1);

            // Same rule as in updateTabColors for non-selected tabs: a differing text keeps the
            // select color, an unchanged title gets the unselect color.
            if (!TextUtils.equals(text.getText(), titles.get(i))) {
                text.setTextColor(selectColor);
                arrow.setTextColor(selectColor);
            } else {
                text.setTextColor(unselectColor);
                arrow.setTextColor(unselectColor);
            }
        }
    }

    /**
     * All pixel sizes in this view come through this helper, including the 40 dp tab bar height.
     */
    public final int dp(int dp) {
        return ScreenUtils.dp2px(dp);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Children inflated from XML are added after rootLayout; moving rootLayout to the end
        // draws the tab bar, mask and popup above them.
        rootLayout.bringToFront();
        if (getChildCount() > 0) {
            View firstChild = getChildAt(0);
            if (firstChild != null && firstChild != rootLayout) {
                // Children of a FrameLayout carry FrameLayout.LayoutParams, a MarginLayoutParams
                // subclass, so this cast holds for the first XML child.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) firstChild.getLayoutParams();
                // 40 dp matches the tab bar height, so the host's first child starts just below
                // the tabs while any later children get no offset.
                params.topMargin = dp(40);
                firstChild.setLayoutParams(params);
            }
        }
    }
}
