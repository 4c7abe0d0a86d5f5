/*
 * Fills a dialog whose body is the builder's custom view, placing it in the content container,
 * capping heights, and showing or hiding the title, both buttons, the whole button row and the
 * close icon from builder fields. When the title or button row is hidden, the root's matching
 * padding is set to zero. Close and cancel taps reach onDismiss with their source and confirm taps
 * reach onConfirm, each skipped when the callback is null.
 */
package dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.lux.widget.LuxIconFont;
import com.velvatra.lux.widget.button.LuxButton;
import com.velvatra.lux.widget.dialog.LuxDialog;
import com.velvatra.lux.widget.dialog.luxdialog.LuxDialogDismissEventSource;

import callback.DialogActionCallback;

import app.indicator.ViewIds;

import androidx.constraintlayout.widget.ConstraintSet;

import layout.ConstraintViewHelper;

import ui.util.ScreenUtils;

public class StandardDialogBinder implements DialogBinder {

    @Override
    public void bind(View rootView, final LuxDialog.Builder builder, final DialogActionCallback callback) {
        AppMethodBeat.i(21525);
        if (rootView == null || builder == null) {
            AppMethodBeat.o(21525);
            return;
        }

        final LuxButton confirmBtn = rootView.findViewById(ViewIds.confirmButton);
        TextView cancelBtn = rootView.findViewById(ViewIds.cancelButton);
        TextView tvTitle = rootView.findViewById(ViewIds.titleText);
        FrameLayout clContent = rootView.findViewById(ViewIds.contentContainer);
        ConstraintLayout clBtnContainer = rootView.findViewById(ViewIds.buttonContainer);
        ConstraintLayout flRootContainer = rootView.findViewById(ViewIds.rootContainer);
        LuxIconFont closeIcon = rootView.findViewById(ViewIds.closeIcon);

        // The root is capped at three quarters of the screen height; a 2000 px screen gives 1500
        // px.
        flRootContainer.setMaxHeight((int) (ScreenUtils.getScreenHeight() * 0.75));
        // 处理内容
        if (builder.customView.getParent() != null) {
            ((ViewGroup) builder.customView.getParent()).removeView(builder.customView);
        }
        // The custom view must be non-null and is first detached from any old parent, since
        // addView throws if the view already has one; clearing the container keeps a repeated bind
        // from stacking views.
        clContent.removeAllViews();
        clContent.addView(builder.customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //确认按钮
        if (!TextUtils.isEmpty(builder.confirmText)) {
            confirmBtn.setVisibility(View.VISIBLE);
            confirmBtn.setText(builder.confirmText);
        } else {
            // Unlike the message dialog, empty confirm text hides the button here.
            confirmBtn.setVisibility(View.GONE);
        }
        //取消按钮
        if (!TextUtils.isEmpty(builder.cancelText)) {
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setText(builder.cancelText);
            // Same weight and bias pairs as the message dialog: 0.47 and 1 with a cancel button,
            // 0.72 and 0.5 without.
            ConstraintViewHelper.applyWeightAndBias(confirmBtn, 0.47f, 1f);
        } else {
            cancelBtn.setVisibility(View.GONE);
            ConstraintViewHelper.applyWeightAndBias(confirmBtn, 0.72f, 0.5f);
        }
        if (!TextUtils.isEmpty(builder.title)) {
            tvTitle.setText(builder.title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
            ConstraintViewHelper.setTopPadding(flRootContainer, 0);
        }
        // Hiding the button row also zeroes the root's bottom padding; the row is never made
        // visible here, so it keeps the layout's state when hideBottomBtn is false.
        if (builder.hideBottomBtn) {
            clBtnContainer.setVisibility(View.GONE);
            ConstraintViewHelper.setBottomPadding(flRootContainer, 0);
        }
        if (builder.dialogStyle != null && builder.dialogStyle.maxHeight > 0) {
            // A positive style maxHeight caps the content container through a ConstraintSet cloned
            // from the root's current constraints and applied back; zero or negative leaves only
            // the 75% cap on the root.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(flRootContainer);
            constraintSet.constrainMaxHeight(clContent.getId(), builder.dialogStyle.maxHeight);
            constraintSet.applyTo(flRootContainer);
        }

        if (builder.isShowCloseIcon) {
            closeIcon.setVisibility(View.VISIBLE);
        } else {
            closeIcon.setVisibility(View.GONE);
        }
        // Attached regardless of the icon's visibility.
        closeIcon.setOnClickListener(v -> {
            AppMethodBeat.i(21530);
            if (callback != null) {
                callback.onDismiss(v, LuxDialogDismissEventSource.CLOSEICON);
            }
            AppMethodBeat.o(21530);
        });
        // 按钮点击事件设置
        confirmBtn.setOnClickListener(v -> {
            AppMethodBeat.i(21528);
            if (callback != null) {
                callback.onConfirm(v);
            }
            AppMethodBeat.o(21528);
        });

        cancelBtn.setOnClickListener(v -> {
            AppMethodBeat.i(21526);
            if (callback != null) {
                callback.onDismiss(v, LuxDialogDismissEventSource.CANCEL);
            }
            AppMethodBeat.o(21526);
        });
        AppMethodBeat.o(21525);
    }

}
