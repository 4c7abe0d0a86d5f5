/*
 * Builds a centered, cancelable dialog from a fixed layout, fills in the title, subtitle and two
 * button labels, and wires each button to dismiss the dialog before calling the listener.
 * createDialog returns the dialog without showing it; showDialog builds one with no subtitle, sets
 * the root height and the button colors, then shows it.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bx.calmelor.trace.core.AppMethodBeat;

import app.dialog.DialogStyles;
import app.dialog.LayoutRes2;
import app.dialog.ViewIds;
import app.util.ActivityUtils;

public class DialogHelper {

    /**
     * 显示dialog
     *
     * @param title         标题
     * @param tvPositive    第一个按钮文字
     * @param tvNegative    第二个按钮文字
     * @param colorPositive 第一个按钮文字颜色
     * @param colorNegative 第二个按钮文字颜色
     * @param height        dialog布局的高度
     * @param l             监听器
     */
    public static void showDialog(Context context, String title, String tvPositive, String tvNegative, int colorPositive, int colorNegative, int height, final ButtonListener l) {
        AppMethodBeat.i(3094);
        // For an invalid context the method returns without building a dialog and without calling
        // the listener.
        if (ActivityUtils.isContextInvalid(context)) {
            AppMethodBeat.o(3094);
            return;
        }
        // A null subtitle makes createDialog hide the subtitle view.
        Dialog dialog = createDialog(context, title, null, tvPositive, tvNegative, l);
        // The view with id layoutRoot must be a RelativeLayout, or this assignment throws
        // ClassCastException.
        RelativeLayout v = dialog.findViewById(ViewIds.layoutRoot);
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        // The given height goes on the root layout; the width matches the parent.
        lp.height = height;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        v.setLayoutParams(lp);
        TextView positive = dialog.findViewById(ViewIds.btnPositive);
        TextView negative = dialog.findViewById(ViewIds.btnNegative);
        // The colors are packed ARGB values read by setTextColor(int), not color resource ids.
        positive.setTextColor(colorPositive);
        negative.setTextColor(colorNegative);
        dialog.show();
        AppMethodBeat.o(3094);
    }

    public static Dialog createDialog(Context context, String title, String subtitle, String positive, String negative, final ButtonListener l) {
        AppMethodBeat.i(3097);
        final Dialog dialog = new Dialog(context, DialogStyles.dialogTheme);
        // Window features must be requested before setContentView, which would otherwise throw.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutRes2.dialogLayout);
        // Cancelling with back or an outside touch calls neither listener method, since only the
        // button clicks call the listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // Copying the current attributes first keeps every other window setting and changes
            // only the size.
            layoutParams.copyFrom(window.getAttributes());
            // The width fills the screen width, and the height wraps the content.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.setWindowAnimations(DialogStyles.dialogAnimation);
        }
        final TextView tvTitle = dialog.findViewById(ViewIds.tvTitle);
        TextView tvSubtitle = dialog.findViewById(ViewIds.tvSubtitle);
        TextView tvPositive = dialog.findViewById(ViewIds.btnPositive);
        TextView tvNegative = dialog.findViewById(ViewIds.btnNegative);


        // TextUtils.isEmpty is true for both null and an empty string; GONE then takes the view
        // out of the layout.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(subtitle)) {
            tvSubtitle.setText(subtitle);
            tvSubtitle.setVisibility(View.VISIBLE);
        } else {
            tvSubtitle.setVisibility(View.GONE);
        }

        // An empty label leaves the button with the text the layout already gives it.
        if (!TextUtils.isEmpty(positive)) {
            tvPositive.setText(positive);
        }

        if (!TextUtils.isEmpty(negative)) {
            tvNegative.setText(negative);
        }
        //按钮 - 点击响应区域
        tvPositive.setOnClickListener(view -> {
            AppMethodBeat.i(3099);
            // Dismissing first means the dialog closes even when the listener is null or its
            // callback throws.
            dialog.dismiss();
            if (l != null) {
                l.onPositive();
            }
            AppMethodBeat.o(3099);
        });

        tvNegative.setOnClickListener(view -> {
            AppMethodBeat.i(3098);
            dialog.dismiss();
            if (l != null) {
                l.onNegative();
            }
            AppMethodBeat.o(3098);
        });

        AppMethodBeat.o(3097);
        return dialog;
    }

    /**
     * Each method is called only after its button has dismissed the dialog.
     */
    public interface ButtonListener {
        void onPositive();
        void onNegative();
    }

}
