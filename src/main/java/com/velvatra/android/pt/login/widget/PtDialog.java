/*
 * Alert dialog with a title, a message or custom view, and up to two text buttons, configured
 * through a Params bag. Builder fills Params, and create() builds the dialog and applies
 * cancelable and the cancel and dismiss listeners. On onCreate the layout is inflated, its views
 * are looked up, and applyParams fills them through setCustomView or setContent. Those setters use
 * the view fields, so they work only after onCreate. A button click runs the matching listener and
 * then always dismisses.
 */
package com.velvatra.android.pt.login.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import res.ids.IdRes2;
import res.ids.LayoutRes2;
import res.ids.StringRes2;
import res.StyleRes2;

import app.tracker.AutoTrackerHelper;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.tracker.annotation.TrackerDataInstrumented;

public class PtDialog extends AlertDialog implements View.OnClickListener {

    public final Params params;
    public FrameLayout contentLayout;
    public TextView negativeButton;

    public TextView positiveButton;
    public View buttonDivider;
    public View buttonBar;
    public View titleDivider;
    public TextView titleView;

    public DialogInterface.OnClickListener positiveListener, negativeListener;

    /**
     * params must not be null, because its context is read for the super call.
     */
    public PtDialog(Params params) {
        super(Params.getContext2(params), StyleRes2.dialogTheme);
        AppMethodBeat.i(17581);
        this.params = params;
        AppMethodBeat.o(17581);
    }

    public void applyParams() {
        AppMethodBeat.i(17584);
        if (this.params == null) {
            AppMethodBeat.o(17584);
            return;
        }

        // A custom view takes precedence over a message; when one is set, the message is ignored.
        if (Params.getCustomView(params) != null) {
            this.setCustomView(Params.getTitle(params), Params.getCustomView(params), Params.getPositiveText(params),
                    Params.getPositiveListener(params), Params.getNegativeText(params), Params.getNegativeListener(params));
        } else {
            this.setContent(Params.getTitle(params), Params.getMessage(params), Params.getPositiveText(params),
                    Params.getPositiveListener(params), Params.getNegativeText(params), Params.getNegativeListener(params));
        }
        AppMethodBeat.o(17584);
    }

    /**
     * Passes an empty message so setContent adds no message view, then appends customView at full
     * width and its own height.
     */
    public PtDialog setCustomView(final CharSequence title, final View customView,
                                     final CharSequence positiveText, final DialogInterface.OnClickListener positiveListener,
                                     final CharSequence negativeText, final DialogInterface.OnClickListener negativeListener) {
        AppMethodBeat.i(17586);
        this.setContent(title, "", positiveText, positiveListener, negativeText, negativeListener);
        if (null != customView) {
            contentLayout.addView(customView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        AppMethodBeat.o(17586);
        return this;
    }

    /**
     * 设置弹窗显示内容
     */
    public PtDialog setContent(final CharSequence title, final CharSequence message,
                                     final CharSequence positiveText, final DialogInterface.OnClickListener positiveListener,
                                     final CharSequence negativeText, final DialogInterface.OnClickListener negativeListener) {
        AppMethodBeat.i(17585);
        // Each call appends a new message view to contentLayout and does not replace an earlier
        // one.
        final Params p = params;
        // 设置显示标题
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        // 设置显示消息
        if (!TextUtils.isEmpty(message)) {
            final TextView messageView = new TextView(getContext());

            // A null gravity falls back to centered text.
            if (p != null && Params.getGravity(p) != null) {
                messageView.setGravity(Params.getGravity(params));
            } else {
                messageView.setGravity(Gravity.CENTER);
            }

            messageView.setTextColor(0xff2f2f2f);
            messageView.setTextSize(16);
            messageView.setLineSpacing(0, 1.2f);
            messageView.setText(message);

            // Converts 20dp horizontal and 25dp vertical padding to pixels for this screen; at
            // density 2.0 that gives 40px and 50px.
            if (p != null && Params.getContext2(p) != null) {
                int paddingLr = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                        Params.getContext2(params).getResources().getDisplayMetrics());
                int paddingTp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25,
                        Params.getContext2(params).getResources().getDisplayMetrics());
                messageView.setPadding(paddingLr, paddingTp, paddingLr, paddingTp);
            }

            contentLayout.addView(messageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        // 设置显示正向button 和 反向button
        if (TextUtils.isEmpty(positiveText) && TextUtils.isEmpty(negativeText)) {
            titleDivider.setVisibility(View.GONE);
            buttonBar.setVisibility(View.GONE);
        } else {
            // An empty positive text still shows the button, with default text, when a listener is
            // given. With text present, only the label is set and visibility stays as inflated.
            if (TextUtils.isEmpty(positiveText)) {
                if (positiveListener != null) {
                    positiveButton.setText(StringRes2.defaultPositiveText);
                    positiveButton.setVisibility(View.VISIBLE);
                    buttonDivider.setVisibility(View.VISIBLE);
                } else {
                    positiveButton.setVisibility(View.GONE);
                    buttonDivider.setVisibility(View.GONE);
                }
            } else {
                positiveButton.setText(positiveText);
            }

            // This runs after the positive branch and sets buttonDivider again, so the negative
            // button decides the divider. For example, an empty positive text with a listener and
            // no negative text ends with the divider hidden.
            if (TextUtils.isEmpty(negativeText)) {
                negativeButton.setVisibility(View.GONE);
                buttonDivider.setVisibility(View.GONE);
            } else {
                negativeButton.setText(negativeText);
                // Text color follows highlightNegative only when params exist; otherwise the
                // layout's color is kept.
                if (null != p) {
                    if (p.highlightNegative) {
                        negativeButton.setTextColor(0xff1D9AFF);
                    } else {
                        negativeButton.setTextColor(0xff9B9B9B);
                    }
                }
                buttonDivider.setVisibility(View.VISIBLE);
            }
        }
        // 保持点击事件监听器供onClick 方法调用
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
        AppMethodBeat.o(17585);
        return this;
    }

    @TrackerDataInstrumented
    @Override
    public void onClick(View v) {
        AppMethodBeat.i(17587);
        // Buttons are told apart by view id. The dialog dismisses after any click, even when no
        // listener is set.
        if (v.getId() == IdRes2.positiveButton) {
            if (this.positiveListener != null)
                this.positiveListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
        } else if (v.getId() == IdRes2.negativeButton) {
            if (this.negativeListener != null)
                this.negativeListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
        }
        this.dismiss();
        AutoTrackerHelper.onViewClick(v);
        AppMethodBeat.o(17587);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(17583);
        // The window feature must be requested before setContentView; requesting it afterwards
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        d(1);
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.ptDialog);

        titleView = (TextView) findViewById(IdRes2.title);
        contentLayout = (FrameLayout) findViewById(IdRes2.content);
        negativeButton = (TextView) findViewById(IdRes2.negativeButton);
        if (null != negativeButton)
            negativeButton.setOnClickListener(this);
        positiveButton = (TextView) findViewById(IdRes2.positiveButton);
        if (null != positiveButton)
            positiveButton.setOnClickListener(this);
        buttonDivider = findViewById(IdRes2.buttonDivider);
        titleDivider = findViewById(IdRes2.titleDivider);
        buttonBar = findViewById(IdRes2.buttonBar);
        // Runs last, because setContent needs every view field found above.
        applyParams();
        AppMethodBeat.o(17583);
    }

    /**
     * Plain field bag read by PtDialog. The static accessors read or write one field, and each
     * setter returns the value it stored.
     */
    public static class Params {
        /**
         * Defaults to false, so a built dialog cannot be cancelled by back press unless this field
         * is changed.
         */
        public boolean cancelable = false;
        public boolean highlightNegative = false;
        public Context context;
        public DialogInterface.OnCancelListener cancelListener;
        public DialogInterface.OnDismissListener dismissListener;
        public View customView;
        // 弹框标题
        public CharSequence title;
        // 弹框信息
        public CharSequence message;
        // 确定文案
        public CharSequence positiveText;
        // 取消文案
        public CharSequence negativeText;
        // 确定监听
        public DialogInterface.OnClickListener positiveListener;
        // 取消监听
        public DialogInterface.OnClickListener negativeListener;
        // 文字对齐方式
        public Integer gravity;

        public static Context getContext2(Params x) {
            return x.context;
        }

        public static Context setContext(Params x, Context val) {
            x.context = val;
            return x.context;
        }

        public static View getCustomView(Params x) {
            return x.customView;
        }

        public static DialogInterface.OnDismissListener getDismissListener(Params x) {
            return x.dismissListener;
        }

        public static CharSequence getTitle(Params x) {
            return x.title;
        }

        public static CharSequence getPositiveText(Params x) {
            return x.positiveText;
        }

        public static CharSequence setPositiveText(Params x, CharSequence val) {
            x.positiveText = val;
            return x.positiveText;
        }

        public static DialogInterface.OnClickListener getPositiveListener(Params x) {
            return x.positiveListener;
        }

        public static DialogInterface.OnClickListener setPositiveListener(Params x, DialogInterface.OnClickListener val) {
            x.positiveListener = val;
            return x.positiveListener;
        }

        public static CharSequence getNegativeText(Params x) {
            return x.negativeText;
        }

        public static CharSequence setNegativeText(Params x, CharSequence val) {
            x.negativeText = val;
            return x.negativeText;
        }

        public static DialogInterface.OnClickListener getNegativeListener(Params x) {
            return x.negativeListener;
        }

        public static DialogInterface.OnClickListener setNegativeListener(Params x, DialogInterface.OnClickListener val) {
            x.negativeListener = val;
            return x.negativeListener;
        }

        public static CharSequence getMessage(Params x) {
            return x.message;
        }

        public static CharSequence setMessage(Params x, CharSequence val) {
            x.message = val;
            return x.message;
        }

        public static Integer getGravity(Params x) {
            return x.gravity;
        }

        public static DialogInterface.OnCancelListener getCancelListener(Params x) {
            return x.cancelListener;
        }
    }

    /**
     * Exposes setters for the message and the buttons only. Other Params fields keep their
     * defaults unless they are set on params directly.
     */
    public static class Builder {
        public final Params params;

        /**
         * 初始化参数
         */
        public Builder(Context context) {
            AppMethodBeat.i(17556);
            params = new Params();
            Params.setContext(params, context);
            AppMethodBeat.o(17556);
        }

        /**
         * 弹框信息
         */
        public Builder setMessage(CharSequence message) {
            AppMethodBeat.i(17558);
            Params.setMessage(params, message);
            AppMethodBeat.o(17558);
            return this;
        }

        /**
         * 正向文案
         */
        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            AppMethodBeat.i(17563);
            Params.setPositiveText(params, text);
            Params.setPositiveListener(params, listener);
            AppMethodBeat.o(17563);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            AppMethodBeat.i(17565);
            Params.setNegativeText(params, text);
            Params.setNegativeListener(params, listener);
            AppMethodBeat.o(17565);
            return this;
        }

        /**
         * 创建DIALOG
         */
        public PtDialog create() {
            AppMethodBeat.i(17569);
            // Only wires params in; the views are filled later in onCreate, when the dialog is
            // first shown.
            final PtDialog dialog = new PtDialog(params);
            dialog.setCancelable(params.cancelable);
            dialog.setOnCancelListener(Params.getCancelListener(params));
            dialog.setOnDismissListener(Params.getDismissListener(params));
            AppMethodBeat.o(17569);
            return dialog;
        }

        public PtDialog createAndShow() {
            AppMethodBeat.i(17570);
            final PtDialog dialog = create();
            dialog.show();
            AppMethodBeat.o(17570);
            return dialog;
        }
    }
}
