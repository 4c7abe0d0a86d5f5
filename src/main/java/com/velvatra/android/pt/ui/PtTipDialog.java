/*
 * Shows a short tip dialog whose content is added into the container of one shared layout. The
 * constructor stops outside taps from dismissing it, and onCreate widens its window to the full
 * screen width. Builder adds an optional loading spinner or status icon, then an optional message,
 * into that container. LayoutDialogBuilder instead inflates a caller-chosen layout into the same
 * container. Both builders read their settings when create is called, and each call makes a new
 * dialog.
 */
package com.velvatra.android.pt.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.bx.calmelor.trace.core.AppMethodBeat;

import app.dialog.ColorRes2;
import app.dialog.DrawableIds;
import app.dialog.ViewIds;
import app.dialog.LayoutRes2;
import app.dialog.DialogStyles;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.util4.ScreenUtils;

import androidx.core.content.ContextCompat;

/**
 * 信息提示语
 */
public class PtTipDialog extends Dialog {

    public PtTipDialog(Context context) {
        // Uses DialogStyles.defaultStyle as the theme.
        this(context, DialogStyles.defaultStyle);
    }

    public PtTipDialog(Context context, int themeResId) {
        super(context, themeResId);
        AppMethodBeat.i(2787);
        // Outside taps never dismiss the dialog; whether the back key does is set separately
        // through setCancelable.
        setCanceledOnTouchOutside(false);
        AppMethodBeat.o(2787);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(2788);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the window exists and its attributes can be changed.
        setFullWidth();
        AppMethodBeat.o(2788);
    }

    /**
     * Only the width changes, to MATCH_PARENT; the height keeps its current value, and nothing
     * happens if there is no window.
     */
    public final void setFullWidth() {
        AppMethodBeat.i(2789);
        Window window = getWindow();
        if (window != null) {
            ViewGroup.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // getAttributes returns a WindowManager.LayoutParams, so the cast holds; setAttributes
            // is needed for the new width to take effect.
            window.setAttributes((WindowManager.LayoutParams) params);
        }
        AppMethodBeat.o(2789);
    }

    public static class Builder {
        public final Context context;
        // 0: 无图标, 1: 加载中, 2-4: 图片图标
        @IconType
        public int iconType = 0;
        public CharSequence message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setType(@IconType int iconType) {
            this.iconType = iconType;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * Makes a cancelable dialog; call createDialog(false) for one the back key cannot close.
         */
        public PtTipDialog create() {
            AppMethodBeat.i(2784);
            PtTipDialog dialog = createDialog(true);
            AppMethodBeat.o(2784);
            return dialog;
        }

        public PtTipDialog createDialog(boolean cancelable) {
            AppMethodBeat.i(2785);
            PtTipDialog tipDialog = new PtTipDialog(context);
            tipDialog.setCancelable(cancelable);
            tipDialog.setContentView(LayoutRes2.dialogLayout);
            // The layout must contain ViewIds.contentContainer; otherwise this is null and the
            // first addView throws.
            ViewGroup contentContainer = tipDialog.findViewById(ViewIds.contentContainer);

            // Type 1 adds a white spinner sized 32 dp, converted to pixels.
            if (iconType == 1) {
                PtLoadingView loadingView = new PtLoadingView(context);
                loadingView.setColor(Color.WHITE);
                loadingView.setSize(ScreenUtils.dpToPx(32.0F));
                LinearLayout.LayoutParams loadingLayoutParams
                        = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                loadingView.setLayoutParams(loadingLayoutParams);
                contentContainer.addView(loadingView);
            } else if (iconType == 2 ||
                    iconType == 3 ||
                    iconType == 4) {
                ImageView iconView = new ImageView(context);
                LinearLayout.LayoutParams iconLayoutParams
                        = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                iconView.setLayoutParams(iconLayoutParams);
                // Types 2, 3 and 4 each pick a different drawable; the final else is reached only
                // for 4.
                if (iconType == 2) {
                    iconView.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.iconSuccess));
                } else if (iconType == 3) {
                    iconView.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.iconWarning));
                } else {
                    iconView.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.iconError));
                }
                contentContainer.addView(iconView);
            }

            // Nothing is added for a null or empty message, so type 0 with no message leaves the
            // container empty.
            if (message != null && message.length() > 0) {
                TextView textView = new TextView(context);
                LinearLayout.LayoutParams textLayoutParams
                        = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Any non-zero type adds a 12 dp gap, even a value with no icon: type 5 with a
                // message adds no icon but still puts the margin above the text.
                if (iconType != 0) {
                    textLayoutParams.topMargin = ScreenUtils.dpToPx(12.0F);
                }
                textView.setLayoutParams(textLayoutParams);
                //文字末尾显示省略号：
                textView.setEllipsize(TextUtils.TruncateAt.END);
                //居中:
                textView.setGravity(Gravity.CENTER);
                //最多显示2行文本:
                textView.setMaxLines(2);
                //文字color:
                textView.setTextColor(ContextCompat.getColor(context, ColorRes2.textColor));
                //文字size：
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                textView.setText(message);
                // Added after any icon, so the text sits below it.
                contentContainer.addView(textView);
            }

            AppMethodBeat.o(2785);
            return tipDialog;
        }

        /**
         * Declares no allowed values, so it does not limit which ints are passed.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface IconType {
        }
    }


    // 展示自定义布局
    public static class LayoutDialogBuilder {
        public final Context context;

        public LayoutDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Stays 0 if setLayoutRes is never called; inflating resource id 0 throws
         * Resources.NotFoundException.
         */
        @LayoutRes
        public int layoutRes;

        public LayoutDialogBuilder setLayoutRes(@LayoutRes int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        /**
         * setCancelable is not called here, so the dialog keeps the Dialog default, while outside
         * taps stay disabled by the constructor.
         */
        public PtTipDialog create() {
            AppMethodBeat.i(2786);
            PtTipDialog tipDialog = new PtTipDialog(context);
            tipDialog.setContentView(LayoutRes2.dialogLayout);
            ViewGroup contentContainer = tipDialog.findViewById(ViewIds.contentContainer);
            // With attachToRoot true, the inflated views are added straight into the container.
            LayoutInflater.from(context).inflate(layoutRes, contentContainer, true);

            AppMethodBeat.o(2786);
            return tipDialog;
        }
    }
}
