/*
 * Shows a list of text menu items with an optional title in a Material bottom sheet, built in
 * code. A Builder collects the title, the items and one click listener per item, keyed by the
 * item's 1-based position as a string; create hands these to the dialog. onCreateDialog builds the
 * content layout once and tags each row with its position. onClick looks the listener up by that
 * tag, runs it and dismisses the dialog. The layout is kept in a field and reused across shows, so
 * onDestroy detaches it from its parent.
 */
package com.velvatra.android.h5container.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.velvatra.tracker.annotation.TrackerDataInstrumented;

import resource.Drawables;
import app.tracker.AutoTrackerHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BottomMenuDialog extends BottomSheetDialogFragment implements View.OnClickListener {

    public static final String BOTTOM_MENU = "BOTTOM_MENU";

    /**
     * Default item colour, used by addColoredItem and addDefaultItem; the title uses
     * COLOR_SUB_TEXT and disabled rows use COLOR_DISABLED_TEXT.
     */
    public static int COLOR_TITLE_TEXT = Color.parseColor("#222222");
    public static int COLOR_SUB_TEXT = Color.parseColor("#9F9F9F");
    public static int COLOR_DISABLED_TEXT = Color.parseColor("#C9C9C9");
    private static int COLOR_DIVIDING_LINE = Color.parseColor("#9F9F9F");

    /**
     * One row's text, enabled flag and colour; the colour is used only while enabled is true.
     */
    public static class MenuItem2 {
        public String text;
        public boolean enabled;
        public int color;

        public MenuItem2(String text, boolean enabled, int color) {
            this.text = text;
            this.enabled = enabled;
            this.color = color;
        }
    }

    public static class Builder {
        public String title;
        public ArrayList<MenuItem2> items;
        public Map<String, View.OnClickListener> listeners;

        public Builder() {
            items = new ArrayList<>();
            listeners = new HashMap<>();
        }

        public static String getTitle(Builder builder) {
            return builder.title;
        }

        public static ArrayList getItems(Builder builder) {
            return builder.items;
        }

        public static Map getListeners(Builder builder) {
            return builder.listeners;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder addDefaultItem(String text, View.OnClickListener listener) {
            return addColoredItem(text, true, listener);
        }


        /**
         * Empty or null text is ignored and its listener is not stored. The key is the 1-based
         * position after adding, so the third item gets "3", matching the tag addItemView sets. A
         * null listener is stored, but onClick skips it, so that row only dismisses.
         */
        public Builder addItem(String text, boolean enabled, int color, View.OnClickListener listener) {
            if (TextUtils.isEmpty(text)) return this;
            items.add(new MenuItem2(text, enabled, color));
            listeners.put(String.valueOf(items.size()), listener);
            return this;
        }

        public Builder addColoredItem(String text, boolean enabled, View.OnClickListener listener) {
            return addItem(text, enabled, COLOR_TITLE_TEXT, listener);
        }

        /**
         * An empty list is only logged; the dialog is still created and shows an empty padded
         * layout.
         */
        public BottomMenuDialog create() {
            if (items.isEmpty()) {
                Log.e(BOTTOM_MENU, "can not empty titles");
            }
            BottomMenuDialog dialog = new BottomMenuDialog(this);
            return dialog;
        }

    }

    public String title;
    public Dialog dialog;
    public Context context;

    public ArrayList<MenuItem2> items;

    /**
     * Built once and reused; onCreateDialog builds it only while it is still null.
     */
    public LinearLayout contentLayout;
    /**
     * Behaviour of the sheet container around contentLayout, used to set the peek height.
     */
    public BottomSheetBehavior behavior;

    /**
     * The same map the Builder filled, keyed by 1-based item position as a string.
     */
    public Map<String, View.OnClickListener> listeners;

    /**
     * 根据dp获取像素
     */
    public static int dpToPx(Context context, float dp) {
        // The cast truncates: 10 dp at density 2.75 is 27.5 px and comes back as 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    /**
     * With this constructor, title, items and listeners stay null, so buildContentView returns an
     * empty padded layout.
     */
    public BottomMenuDialog() {
    }

    /**
     * Takes the builder's list and map directly; the casts are needed because the static getters
     * return raw types.
     */
    @SuppressLint("ValidFragment")
    public BottomMenuDialog(Builder builder) {
        title = Builder.getTitle(builder);
        items = (ArrayList<MenuItem2>) Builder.getItems(builder);
        listeners = (Map<String, View.OnClickListener>) Builder.getListeners(builder);
    }

    /**
     * The layout must exist before setContentView. The sheet container that wraps it is made
     * transparent so the rounded row backgrounds show. The peek height is set in a posted runnable
     * because the layout's height is only known after measuring; this lets the whole menu show
     * without dragging.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new BottomSheetDialog(getContext(), getTheme());
        if (contentLayout == null) {
            buildContentView();
        }
        dialog.setContentView(contentLayout);
        behavior = BottomSheetBehavior.from((View) contentLayout.getParent());
        ((View) contentLayout.getParent()).setBackgroundColor(Color.TRANSPARENT);
        contentLayout.post(new Runnable() {
            @Override
            public void run() {
                updatePeekHeight();
            }
        });

        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        // Stored for buildContentView, which creates every view from this context, so building
        // must happen after attach.
        super.onAttach(context);
        this.context = context;
    }

    private void updatePeekHeight() {
        behavior.setPeekHeight(contentLayout.getHeight());
    }

    /**
     * The four flags choose which corners get a 14 dp radius. The pressed state uses a partly
     * transparent grey, and every other state uses the opaque form of the same grey.
     */
    public StateListDrawable createButtonBackground(boolean topLeft, boolean topRight,
                                              boolean bottomRight, boolean bottomLeft) {
        StateListDrawable background = new StateListDrawable();
        Drawable clickDrawable = createRoundRectDrawable(14, 0xDDE7E7E7,
                topLeft, topRight, bottomRight, bottomLeft);
        Drawable disableDrawable = createRoundRectDrawable(14, 0XFFE7E7E7,
                topLeft, topRight, bottomRight, bottomLeft);
        background.addState(new int[]{android.R.attr.state_pressed}, clickDrawable);
        background.addState(StateSet.WILD_CARD, disableDrawable );

        return background;
    }

    /**
     * RoundRectShape takes eight radii, an x and y pair per corner clockwise from top-left. With
     * only topLeft and topRight true this gives {r,r,r,r,0,0,0,0}, which rounds just the top edge.
     */
    public Drawable createRoundRectDrawable(int bgRadiusDp, int bgColor, boolean topLeft,
                                            boolean topRight, boolean bottomRight, boolean bottomLeft) {
        float r = dpToPx(getContext(), bgRadiusDp);
        float[] outerRadius = new float[]{
                topLeft ? r : 0, topLeft ? r : 0,
                topRight ? r : 0, topRight ? r : 0,
                bottomRight ? r : 0, bottomRight ? r : 0,
                bottomLeft ? r : 0, bottomLeft ? r : 0
        };

        RoundRectShape shape = new RoundRectShape(outerRadius, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
        shapeDrawable.getPaint().setColor(bgColor);

        return shapeDrawable;
    }

    public final void buildContentView() {
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(dpToPx(context, 10), 0, dpToPx(context, 10), dpToPx(context, 10));
        // No items gives a padded, empty layout with no title either.
        if (items == null || items.size() == 0) {
            return;
        }

        // With a title, the title row carries the rounded top corners; without one, the first item
        // does.
        boolean hasTitle = !TextUtils.isEmpty(title);
        if (hasTitle) {
            addTitleView(title).setBackground(createButtonBackground(true, true,
                    false, false));
        }
        // Styling depends on position, checked in this order. The first item is top-rounded only
        // when there is no title. The item two from the end is rounded at the bottom with a 6 dp
        // margin, and the last item is rounded on all corners. With three items, rows 1, 2 and 3
        // take these three styles in turn. With two items, the first is caught by i == 0 and gets
        // no bottom rounding. Only the first and middle rows get a divider below.
        for (int i = 0; i < items.size(); i++) {
            if (i == 0) {
                addItemView(items.get(0), i + 1, true, false).setBackground(createButtonBackground(!hasTitle, !hasTitle,
                        false, false));
            } else if (i == items.size() - 2) {
                addItemView(items.get(i), i + 1, false, true).setBackground(createButtonBackground(false, false,
                        true, true));
            } else if (i == items.size() - 1) {
                addItemView(items.get(i), i + 1, false, false).setBackground(createButtonBackground(true, true,
                        true, true));
            } else {
                View itemView = addItemView(items.get(i), i + 1, true, false);
                itemView.setBackground(createButtonBackground(false, false,
                        false, false));
            }
        }
    }


    /**
     * Adds a 40 dp centred grey title with a 1 px light-grey line under it, and returns the title
     * so the caller can set its background.
     */
    public final View addTitleView(String title) {
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(14);
        titleView.setTextColor(COLOR_SUB_TEXT);
        titleView.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                dpToPx(context, 40)
        );
        contentLayout.addView(titleView, layoutParams);

        View diver = new View(context);
        diver.setBackgroundColor(Color.LTGRAY);
        contentLayout.addView(diver, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        return titleView;
    }

    /**
     * Each row is 50 dp high and tagged with its 1-based index, which onClick turns back into the
     * listener key. A disabled row shows COLOR_DISABLED_TEXT and, being disabled, does not fire
     * its click listener.
     */
    public final View addItemView(MenuItem2 item2, int index, boolean showDiver, boolean paddingBottom) {
        TextView menuLayout = new TextView(context);
        menuLayout.setText(item2.text);
        menuLayout.setTextSize(16);
        menuLayout.setTextColor(item2.enabled ? item2.color : COLOR_DISABLED_TEXT);
        menuLayout.setEnabled(item2.enabled);
        menuLayout.setTag(index);
        menuLayout.setGravity(Gravity.CENTER);
        menuLayout.setOnClickListener(this);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                BottomMenuDialog.dpToPx(context, 50)
        );
        if (paddingBottom) {
            layoutParams.bottomMargin = dpToPx(context, 6);
        }
        contentLayout.addView(menuLayout, layoutParams);
        if (showDiver) {
            View diver = new View(context);
            diver.setBackgroundColor(Color.LTGRAY);
            contentLayout.addView(diver, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        }
        return menuLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 内容布局会被复用，需先从父布局移除，下次显示时才能重新添加
        ViewGroup parent = (ViewGroup) contentLayout.getParent();
        parent.removeView(contentLayout);
    }

    /**
     * Returns false when not added, because getResources needs an attached fragment.
     */
    public boolean isLandscape() {
        if (!isAdded()) {
            return false;
        }
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Window settings go here because the dialog's window exists by onStart. They give a 0.2 dim,
     * a drawable background, a translucent status bar, and a full-screen layout in both
     * orientations.
     */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.2f;
        window.setBackgroundDrawableResource(Drawables.h5_action_menu_item_bg);
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // This flag is added on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        if (isLandscape()) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        } else {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }


    /**
     * Untagged views are only tracked. For a row, a tag of Integer 2 becomes "2" for the listener
     * lookup. The listener runs before dismiss, and the click is tracked in both cases.
     */
    @Override
    @TrackerDataInstrumented
    public void onClick(View view) {
        Object tag = view.getTag();
        if (tag == null) {
            AutoTrackerHelper.onViewClick(view);
            return;
        }
        String value = String.valueOf(tag);
        if (listeners.get(value) != null) {
            listeners.get(value).onClick(view);
        }
        dismiss();
        AutoTrackerHelper.onViewClick(view);
    }

    /**
     * Does nothing while the fragment is already added, so repeated calls don't show it twice.
     */
    public void showMenu(FragmentManager manager) {
        if (!isAdded()) {
            show(manager, BOTTOM_MENU);
        }
    }
}
