/*
 * Bottom-anchored dialog fragment that shows an optional title, a vertical list of choices and a
 * cancel button, all configured through a Builder. The Builder holds every setting. show wraps it
 * in a new sheet and displays it. The sheet keeps that same Builder as options, so later writes
 * such as setActionListener reach the shown dialog. initView finds the views and then sets up the
 * title, the cancel button and the list, in that order. onWindowReady sizes the window to full
 * width and three quarters of the screen height, anchored to the bottom. An item tap reports its
 * position to the listener, cancel reports onCancel and dismisses, and a tap on the root view
 * dismisses only when cancelable.
 */
package com.velvatra.lux.widget.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.lux.base.LuxBaseDialogFragment;
import com.velvatra.lux.widget.button.LuxButton;
import com.velvatra.lux.widget.dialog.actionsheet.ActionSheetModel;

import app.indicator.LayoutIds;
import app.indicator.ViewIds;
import sheet.ActionSheetListener;
import sheet.ActionSheetViewHolder;
import ui.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 底部对话框，支持标题和选项，用于选择用户操作
 */
public class LuxActionSheet extends LuxBaseDialogFragment {

    public TextView titleView;
    public RecyclerView itemList;
    public LuxButton cancelButton;
    public FrameLayout titleContainer;
    /**
     * Shared configuration; null after the no-argument constructor, in which case every setup step
     * returns early and the window uses the default dim and cancel behaviour.
     */
    public Builder options;

    public LuxActionSheet() {
    }

    public LuxActionSheet(Builder builder) {
        // Keeps a reference to the builder, so changes made to it later are seen by every later
        // read of options.
        options = builder;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        AppMethodBeat.i(21443);
        // Without options the sheet is cancelable.
        boolean cancelable = options == null ? true : options.cancelable;
        AppMethodBeat.o(21443);
        return cancelable;
    }

    @Override
    public int getLayoutResId() {
        return LayoutIds.actionSheetDialog;
    }

    @Override
    public void initView(@NotNull View view) {
        AppMethodBeat.i(21446);
        titleView = view.findViewById(ViewIds.actionSheetTitle);
        itemList = view.findViewById(ViewIds.actionSheetList);
        cancelButton = view.findViewById(ViewIds.actionSheetButton);
        titleContainer = view.findViewById(ViewIds.actionSheetTitleContainer);

        // Root-view clicks go through onOutsideClick, which dismisses only when
        // isCanceledOnTouchOutside allows it.
        view.setOnClickListener(view1 -> onOutsideClick(view1));

        // All three setups need the views found above, and setupTitle also changes the top padding
        // of itemList.
        setupTitle();
        setupCancelButton();
        setupItemList();
        AppMethodBeat.o(21446);
    }

    @Override
    public void onWindowReady(@Nullable Window window) {
        AppMethodBeat.i(21441);
        // A missing window or missing attributes leaves the window unchanged, and each early
        // return still calls AppMethodBeat.o with the same number as the opening call.
        if (window == null) {
            AppMethodBeat.o(21441);
            return;
        }

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams == null) {
            AppMethodBeat.o(21441);
            return;
        }

        layoutParams.width = computeWidth();
        layoutParams.height = computeHeight();
        layoutParams.gravity = computeGravity();
        layoutParams.dimAmount = computeDimAmount();

        // The attributes are changed on the returned object, so they must be written back here to
        // take effect.
        window.setAttributes(layoutParams);
        AppMethodBeat.o(21441);
    }

    @Override
    public int getWindowAnimations() {
        return DIALOG_STYLE;
    }

    /**
     * 防止dim amount配置为0后不起作用，为0则使用默认值
     */
    public final float computeDimAmount() {
        AppMethodBeat.i(21444);
        // Any value not above zero, including the builder's default of 0, falls back to 0.5: a
        // value of 0.3 stays 0.3, while 0 gives 0.5.
        float dimAmount = options != null && options.dimAmount > 0 ? options.dimAmount : 0.5f;
        AppMethodBeat.o(21444);
        return dimAmount;
    }

    public final int computeGravity() {
        return Gravity.BOTTOM;
    }

    public final int computeWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    public final int computeHeight() {
        AppMethodBeat.i(21442);
        // The height is three quarters of the screen height, truncated: a 2000 px screen gives
        // 1500 px, and a 1001 px screen gives 750 (from 750.75).
        int height = (int) (0.75f * ScreenUtils.getScreenHeight(getContext()));
        AppMethodBeat.o(21442);
        return height;
    }

    public final void setupItemList() {
        AppMethodBeat.i(21447);
        if (options == null) {
            AppMethodBeat.o(21447);
            return;
        }

        // When items is null, no layout manager or adapter is set here.
        if (options.items != null) {
            // 线性列表
            LinearLayoutManager manager = new LinearLayoutManager(
                    getContext(),
                    LinearLayoutManager.VERTICAL, false
            );
            itemList.setLayoutManager(manager);
            // The adapter reads options.items on every call instead of copying it, so it follows
            // the builder's current list.
            itemList.setAdapter(new RecyclerView.Adapter() {

                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    AppMethodBeat.i(21405);
                    ActionSheetViewHolder itemHolder = createItemHolder(parent, viewType);
                    AppMethodBeat.o(21405);
                    return itemHolder;
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    AppMethodBeat.i(21404);
                    bindItem((ActionSheetViewHolder) holder, position);
                    AppMethodBeat.o(21404);
                }

                @NonNull
                public ActionSheetViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
                    AppMethodBeat.i(21401);
                    View view = LayoutInflater.from(LuxActionSheet.this.getContext()).inflate(LayoutIds.actionSheetItem, parent, false);
                    ActionSheetViewHolder itemHolder = new ActionSheetViewHolder(view);
                    AppMethodBeat.o(21401);
                    return itemHolder;
                }

                public void bindItem(@NonNull ActionSheetViewHolder holder, int position) {
                    AppMethodBeat.i(21402);
                    // The second argument marks the last row: with 3 items, only position 2 gets
                    // true.
                    holder.bind(options.items.get(position), position == options.items.size() - 1);

                    // A new listener is set on each bind, replacing the one from the row this view
                    // showed before, so the reported index matches the current row.
                    holder.itemView.setOnClickListener(view -> onItemClicked(position, view));

                    AppMethodBeat.o(21402);
                }

                @Override
                public int getItemCount() {
                    AppMethodBeat.i(21403);
                    int size = options.items.size();
                    AppMethodBeat.o(21403);
                    return size;
                }

                private void onItemClicked(int position, View view) {
                    AppMethodBeat.i(21406);
                    // Item clicks only notify the listener and do not dismiss the sheet.
                    if (options.listener != null) {
                        options.listener.onItemClick(position);
                    }
                    AppMethodBeat.o(21406);
                }
            });

        }
        AppMethodBeat.o(21447);
    }

    private void onOutsideClick(View view) {
        AppMethodBeat.i(21455);
        if (isCanceledOnTouchOutside()) {
            dismiss();
        }
        AppMethodBeat.o(21455);
    }

    private void onCancelClick(View view) {
        AppMethodBeat.i(21454);
        // options is non-null here, because this handler is attached only by setupCancelButton
        // after its null check.
        if (options.listener != null) {
            options.listener.onCancel();
        }
        // The listener's onCancel runs first, and the sheet is dismissed whether or not a listener
        // exists.
        dismiss();
        AppMethodBeat.o(21454);
    }

    public void setActionListener(ActionSheetListener listener) {
        AppMethodBeat.i(21452);
        if (options == null) {
            AppMethodBeat.o(21452);
            return;
        }
        // This writes into the shared builder, and the click handlers read options.listener at
        // click time, so the change applies to later clicks even while the sheet is shown.
        options.listener = listener;
        AppMethodBeat.o(21452);
    }

    public final void setupCancelButton() {
        AppMethodBeat.i(21450);
        if (options == null) {
            AppMethodBeat.o(21450);
            return;
        }

        // Null colors, a zero text color and empty text count as unset and keep the layout's
        // defaults, so a color of exactly 0 cannot be applied.
        if (options.buttonColors != null) {
            cancelButton.setNormalColors(options.buttonColors);
        }

        if (options.buttonTextColor != 0) {
            cancelButton.setTextColor(options.buttonTextColor);
        }

        if (!TextUtils.isEmpty(options.buttonText)) {
            cancelButton.setText(options.buttonText);
        }

        cancelButton.setOnClickListener(view -> onCancelClick(view));
        AppMethodBeat.o(21450);
    }

    public final void setupTitle() {
        AppMethodBeat.i(21451);
        if (options == null) {
            AppMethodBeat.o(21451);
            return;
        }

        // The text is set before the empty check, so a null or empty title clears any text in the
        // layout.
        titleView.setText(options.title);

        if (options.titleSize != 0) {
            titleView.setTextSize(options.titleSize);
        }

        if (options.titleColor != 0) {
            titleView.setTextColor(options.titleColor);
        }

        titleView.getPaint().setFakeBoldText(options.boldTitle);

        if (TextUtils.isEmpty(options.title)) {
            titleContainer.setVisibility(View.GONE);
            // Without a title, the list keeps no top offset.
            itemList.setPadding(0, 0, 0, 0);
        } else {
            titleContainer.setVisibility(View.VISIBLE);

            // 隐藏状态下无法测量出高度，只能post后再调整padding
            titleContainer.post(() -> adjustListPadding());
        }
        AppMethodBeat.o(21451);
    }

    private void adjustListPadding() {
        AppMethodBeat.i(21453);
        // The top padding equals the measured title height, so a 120 px title gives 120 px of
        // padding.
        int titleHeight = titleContainer.getHeight();
        itemList.setPadding(0, titleHeight, 0, 0);
        // 让列表滑到顶端，防止上拉效果
        itemList.scrollToPosition(0);
        AppMethodBeat.o(21453);
    }

    /**
     * 配置
     */
    public final static class Builder {
        /**
         * Rows shown in the list; null leaves the list without an adapter.
         */
        public List<ActionSheetModel> items;
        public ActionSheetListener listener;

        /**
         * Empty or null keeps the button's layout text.
         */
        public String buttonText;
        @ColorInt
        public int buttonTextColor;
        @ColorInt
        public int[] buttonColors;
        public String title;
        @ColorInt
        public int titleColor;
        /**
         * 0 keeps the layout size; any other value goes to setTextSize, which reads it in sp.
         */
        public int titleSize;
        public boolean boldTitle;
        /**
         * Values at or below 0 become 0.5 in computeDimAmount.
         */
        public float dimAmount;
        /**
         * Defaults to true, which matches the sheet's behaviour when it has no options.
         */
        public boolean cancelable = true;

        public Builder setItems(List<ActionSheetModel> items) {
            this.items = items;
            return this;
        }

        /**
         * 设置操作选项。
         * <p>
         * 快速快熟配置，点击时仅返回角标，没设置外观，建议直接使用 {@link #setItems(List)}
         *
         * @param items 选项集
         */
        public Builder setItemTexts(List<String> items) {
            AppMethodBeat.i(21435);
            // A null or empty list leaves any items set earlier in place instead of clearing them.
            if (items != null && !items.isEmpty()) {
                List<ActionSheetModel> models = new ArrayList<>();
                for (String text : items) {
                    // Each text becomes a model built from the text alone, so the listener
                    // receives only the row index.
                    models.add(new ActionSheetModel(text));
                }

                setItems(models);
            }
            AppMethodBeat.o(21435);
            return this;
        }

        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public LuxActionSheet show(FragmentManager fragmentManager) {
            AppMethodBeat.i(21436);
            // Each call builds a new sheet that shares this builder, so showing twice gives two
            // dialogs with the same settings and the same listener.
            LuxActionSheet sheet = new LuxActionSheet(this);
            sheet.showDialog(fragmentManager);
            AppMethodBeat.o(21436);
            return sheet;
        }
    }
}
