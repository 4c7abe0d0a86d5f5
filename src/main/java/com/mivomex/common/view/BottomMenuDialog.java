/*
 * Bottom-sheet menu built in code from a list of items, each a centred TextView tagged with its
 * 1-based position. A Builder holds the items and a map of click listeners keyed by that position
 * as a string, and the constructor takes both references from it. onCreateDialog builds the item
 * column once, sets it as the sheet content and schedules a peek height equal to its laid-out
 * height. A click runs the listener for the tapped position, dismisses the sheet and reports the
 * view to the tracker.
 */
package com.mivomex.common.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velvatra.tracker.annotation.TrackerDataInstrumented;

import app.res.ids2.DrawableIds;
import app.res.ids2.ViewIds;

import resource.ResourceUtil;

import app.tracker.AutoTrackerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BottomMenuDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    /**
     * Text colour for items whose enabled flag is false, used in place of their own colour.
     */
    public static final int disabledTextColor = ResourceUtil.getColor(DrawableIds.menuDisabledText);
    public static final int accentColor;

    static {
        ResourceUtil.getColor(DrawableIds.menuPressed);
        accentColor = ResourceUtil.getColor(DrawableIds.menuAccent);
    }

    /**
     * Converts dp to whole pixels for the context's display density, truncating. For example, 10
     * dp at density 2.75 gives 27.5, returned as 27.
     */
    public static int dpToPx(Context c, float dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                c.getResources().getDisplayMetrics()
        );
    }

    public LinearLayout container;

    public Context hostContext;

    public Dialog dialog;
    public BottomSheetBehavior behavior;

    @SuppressLint("ValidFragment")
    public BottomMenuDialog(BottomMenuDialog.Builder builder) {
        // Shares the builder's list and map, so later changes to the builder show up in this
        // dialog.
        this.items = BottomMenuDialog.Builder.getItems(builder);
        this.clickListeners = BottomMenuDialog.Builder.getClickListeners(builder);
    }

    /**
     * This constructor leaves items and clickListeners null, so buildItems yields an empty column.
     */
    public BottomMenuDialog() {
    }

    public ArrayList<BottomMenuDialog.MenuItem2> items;

    public Map<String, View.OnClickListener> clickListeners;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostContext = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new BottomSheetDialog(Q(), D2());
        // Reuses an existing container, so items are laid out once per instance. onDestroyView
        // detaches the container from its old parent so setContentView can add it again.
        if (container == null) buildItems();
        dialog.setContentView(container);
        behavior = BottomSheetBehavior.from((View) container.getParent());
        ((View) container.getParent()).setBackgroundColor(Color.TRANSPARENT);
        // Posted so the height is measured after the first layout pass.
        container.post(this::applyPeekHeight);
        return dialog;
    }

    private void applyPeekHeight() {
        behavior.setPeekHeight(container.getHeight());
    }

    /**
     * color is used only while enabled is true; a disabled item is drawn in disabledTextColor and
     * does not fire clicks.
     */
    public static class MenuItem2 {
        public String label;
        public int color;
        public boolean enabled;
    }

    public static class Builder {
        public ArrayList<BottomMenuDialog.MenuItem2> items;
        public Map<String, View.OnClickListener> clickListeners;

        public Builder() {
            items = new ArrayList<>();
            clickListeners = new HashMap<>();
        }

        /**
         * Raw-typed accessors that the dialog constructor uses to read the builder's fields.
         */
        public static ArrayList getItems(BottomMenuDialog.Builder btb) {
            return btb.items;
        }

        public static Map getClickListeners(BottomMenuDialog.Builder btb) {
            return btb.clickListeners;
        }
    }

    /**
     * The pressed and normal drawables differ only in fill colour, and both have 14 dp corners
     * only where the flags ask. The empty state set is added last because StateListDrawable picks
     * the first matching entry, and an empty set matches every state.
     */
    public StateListDrawable createButtonBackground(boolean isTopLeftRadius,
                                                    boolean isTopRightRadius,
                                                    boolean isBottomLeftRadius,
                                                    boolean isBottomRightRadius) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // 定义正常状态和按下状态的背景
        Drawable pressedDrawable = createRoundedDrawable(
                14,
                0xDDE7E7E7,
                isTopLeftRadius,
                isTopRightRadius,
                isBottomLeftRadius,
                isBottomRightRadius
        );
        Drawable normalDrawable = createRoundedDrawable(
                14,
                0XFFE7E7E7,
                isTopLeftRadius,
                isTopRightRadius,
                isBottomLeftRadius,
                isBottomRightRadius
        );
        // 将背景添加到 StateListDrawable 中
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        stateListDrawable.addState(new int[]{}, normalDrawable);
        return stateListDrawable;
    }

    /**
     * RoundRectShape takes eight radii, an x and y pair per corner clockwise from top-left. Each
     * flagged corner gets the dp radius in pixels on both axes; the others stay square. For
     * example, radius 14 at density 3 gives 42 px.
     */
    public Drawable createRoundedDrawable(int radius, int color, boolean isTopLeftRadius, boolean isTopRightRadius, boolean isBottomRightRadius, boolean isBottomLeftRadius) {
        // 创建一个圆角矩形的 RoundRectShape
        float pixels = dpToPx(Q(), radius);
        float[] outerRect = new float[]{
                isTopLeftRadius ? pixels : 0f, isTopLeftRadius ? pixels : 0f, // 左上角
                isTopRightRadius ? pixels : 0f, isTopRightRadius ? pixels : 0f, // 右上角
                isBottomRightRadius ? pixels : 0f, isBottomRightRadius ? pixels : 0f, // 右下角
                isBottomLeftRadius ? pixels : 0f, isBottomLeftRadius ? pixels : 0f  // 左下角
        };
        // Null inset and inner radii give a filled rounded rectangle with no hole.
        RoundRectShape roundRectShape = new RoundRectShape(outerRect, null, null);
        // 将 RoundRectShape 放入 ShapeDrawable
        ShapeDrawable shapeDrawable = new ShapeDrawable(roundRectShape);
        // 设置填充颜色
        shapeDrawable.getPaint().setColor(color);

        return shapeDrawable;
    }

    public final void buildItems() {
        container = new LinearLayout(hostContext);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(dpToPx(hostContext, 10), 0, dpToPx(hostContext, 10), dpToPx(hostContext, 10));
        // Null or empty items leave the padded container with no children.
        if (items == null || items.size() == 0) return;
        // With one item, it becomes a fully rounded button with no divider or gap.
        if (items.size() == 1) {
            View child = addItemView(items.get(0), 1, false, false);
            child.setBackground(createButtonBackground(true, true, true, true));
        } else if (items.size() == 2) {
            // With two items, both are fully rounded and the first is followed by a 6 dp gap.
            View child = addItemView(items.get(0), 1, false, true);
            child.setBackground(createButtonBackground(true, true, true, true));
            View child1 = addItemView(items.get(1), 2, false, false);
            child1.setBackground(createButtonBackground(true, true, true, true));
        } else {
            // With three or more items, the first is rounded on top, and items before the last two
            // are followed by 1 px dividers, with the middle ones square. The second-to-last is
            // rounded at the bottom and followed by the gap, and the last stands alone fully
            // rounded.
            for (int i = 0; i < items.size(); i++) {
                if (i == 0) {
                    View child1 = addItemView(items.get(0), i + 1, true, false);
                    child1.setBackground(createButtonBackground(true, true, false, false));
                } else if (i == items.size() - 2) {
                    View child1 = addItemView(items.get(i), i + 1, false, true);
                    child1.setBackground(createButtonBackground(false, false, true, true));
                } else if (i == items.size() - 1) {
                    View child1 = addItemView(items.get(i), i + 1, false, false);
                    child1.setBackground(createButtonBackground(true, true, true, true));
                } else {
                    View child1 = addItemView(items.get(i), i + 1, true, false);
                    child1.setBackground(createButtonBackground(false, false, false, false));
                }
            }
        }
    }

    public final View addItemView(BottomMenuDialog.MenuItem2 menuItem, int index, boolean addLine, boolean addSpace) {
        TextView child = new TextView(hostContext);
        child.setText(menuItem.label);
        child.setTextSize(15);
        child.setTextColor(menuItem.enabled ? menuItem.color : disabledTextColor);
        child.setEnabled(menuItem.enabled);
        // The 1-based position becomes the string key for clickListeners, so the third item has
        // tag 3 and key "3".
        child.setTag(index);
        child.setGravity(Gravity.CENTER);
        child.setOnClickListener(this);
        // All items share one view id, so onClick tells them apart only by tag.
        child.setId(ViewIds.menuItem);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(hostContext, 50f));
        if (addSpace) {
            lp.bottomMargin = dpToPx(hostContext, 6f);
        }
        container.addView(child, lp);
        // The divider goes after the item, and addSpace puts a 6 dp margin below it.
        if (addLine) {
            View line = new View(hostContext);
            line.setBackgroundColor(Color.LTGRAY);
            container.addView(line, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        }
        return child;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((ViewGroup) container.getParent()).removeView(container);
    }

    @TrackerDataInstrumented
    @Override
    public void onClick(View v) {
        // A view without a tag only goes to the tracker; a tagged item also runs its listener and
        // dismisses the sheet.
        Object v_key = v.getTag();
        if (v_key == null) {
            AutoTrackerHelper.onViewClick(v);
            return;
        }
        String key = String.valueOf(v_key);
        // A position with no listener still dismisses the sheet.
        if (clickListeners.get(key) != null)
            clickListeners.get(key).onClick(v);
        dismiss();
        AutoTrackerHelper.onViewClick(v);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Dims the background and makes the sheet window fill the screen, drawing behind the
        // status bar.
        Window window = C2().getWindow();
        if (window == null) {
            return;
        }
        window.getAttributes().dimAmount = 0.2f;
        window.setBackgroundDrawableResource(DrawableIds.dialogBackground);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

}
