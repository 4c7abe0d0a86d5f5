/*
 * Hosts one toolbar button. initViews inflates a fixed layout into this FrameLayout and keeps
 * references to the text layout, the icon-font text, the badge and a container for custom views.
 * ToolbarItem.bindToTab then either fills itemContainer and hides tabLayout, or shows and styles
 * tabLayout. LuxToolbar adds the tab to one of its side rows.
 */
package com.velvatra.lux.widget.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.lib.reddot.view.BadgeView;
import com.velvatra.lux.widget.LuxIconFont;

import app.indicator.LayoutIds;
import app.indicator.ViewIds;

/**
 * 标题栏按钮视图
 */
public class ToolbarTab extends FrameLayout {

    public LuxIconFont iconFont;
    public BadgeView badgeView;
    public RelativeLayout tabLayout;
    /**
     * 自定义视图容器
     */
    public FrameLayout itemContainer;

    /**
     * All three constructors end in initViews, so the child references are set whichever one is
     * used; LuxToolbar uses this one.
     */
    public ToolbarTab(@NonNull Context context) {
        super(context);
        AppMethodBeat.i(22282);
        initViews(context);
        AppMethodBeat.o(22282);
    }

    public ToolbarTab(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(22284);
        initViews(context);
        AppMethodBeat.o(22284);
    }

    public ToolbarTab(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(22286);
        initViews(context);
        AppMethodBeat.o(22286);
    }

    public final void initViews(Context context) {
        AppMethodBeat.i(22287);
        // Turns off child and padding clipping so translated content, such as the badge that
        // applyBadgeOffset shifts by 6dp, is not cut at these edges.
        setClipChildren(false);
        setClipToPadding(false);
        // With attachToRoot true, the inflated children join this view directly, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(LayoutIds.toolbarTab, this, true);
        tabLayout = findViewById(ViewIds.toolbarTabLayout);
        iconFont = findViewById(ViewIds.toolbarIconFont);
        badgeView = findViewById(ViewIds.toolbarBadge);
        itemContainer = findViewById(ViewIds.toolbarItemContainer);
        AppMethodBeat.o(22287);
    }
}
