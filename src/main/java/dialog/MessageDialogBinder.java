/*
 * Fills a text-message dialog from builder fields: confirm and cancel buttons, title and message,
 * whose visibility and text follow whether each string is empty. The confirm button's layout
 * depends on whether a cancel button is shown, and the content container's top margin is removed
 * when exactly one of title and message is present. Confirm taps go to onConfirm, while cancel and
 * close-icon taps go to onDismiss with their source.
 */
package dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bx.calmelor.trace.core.AppMethodBeat;
import com.velvatra.lux.widget.LuxIconFont;
import com.velvatra.lux.widget.button.LuxButton;
import com.velvatra.lux.widget.dialog.LuxDialog;
import com.velvatra.lux.widget.dialog.luxdialog.LuxDialogDismissEventSource;

import callback.DialogActionCallback;

import app.indicator.ColorDimenRes;
import app.indicator.ViewIds;

import layout.ConstraintViewHelper;

import ui.util.ResourcesKt;

public class MessageDialogBinder implements DialogBinder {

    @Override
    public void bind(View rootView, final LuxDialog.Builder builder, final DialogActionCallback callback) {
        AppMethodBeat.i(21538);
        // Null view or builder returns at once, still closing the trace bracket opened above.
        if (rootView == null || builder == null) {
            AppMethodBeat.o(21538);
            return;
        }

        LuxButton confirmBtn = rootView.findViewById(ViewIds.confirmButton);
        TextView cancelBtn = rootView.findViewById(ViewIds.cancelButton);
        TextView tvTitle = rootView.findViewById(ViewIds.titleText);
        TextView tvContent = rootView.findViewById(ViewIds.messageText);
        FrameLayout clContent = rootView.findViewById(ViewIds.contentContainer);
        LuxIconFont closeIcon = rootView.findViewById(ViewIds.closeIcon);

        //确认按钮
        if (!TextUtils.isEmpty(builder.confirmText)) {
            // Only runs for non-empty confirm text; otherwise the button keeps whatever visibility
            // the layout gave it.
            confirmBtn.setVisibility(View.VISIBLE);
            confirmBtn.setText(builder.confirmText);
        }
        //取消按钮
        if (!TextUtils.isEmpty(builder.cancelText)) {
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setText(builder.cancelText);
            // The confirm button's weight and bias follow the cancel button: 0.47 and 1 when
            // cancel is shown, 0.72 and 0.5 when it is gone.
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
        }
        if (!TextUtils.isEmpty(builder.message)) {
            tvContent.setVisibility(View.VISIBLE);
            // Gravity is only overridden when a style is set; otherwise the layout's gravity
            // stays.
            if (builder.dialogStyle != null) {
                tvContent.setGravity(builder.dialogStyle.messageGravity);
            }
            tvContent.setText(builder.message);
        } else {
            tvContent.setVisibility(View.GONE);
        }

        confirmBtn.setOnClickListener(v -> {
            AppMethodBeat.i(21543);
            if (callback != null) {
                callback.onConfirm(v);
            }
            AppMethodBeat.o(21543);
        });

        cancelBtn.setOnClickListener(v -> {
            AppMethodBeat.i(21542);
            if (callback != null) {
                callback.onDismiss(v, LuxDialogDismissEventSource.CANCEL);
            }
            AppMethodBeat.o(21542);
        });
        // 如果没有标题则调整文字颜色
        if (!hasText(builder.title) && hasText(builder.message)) {
            // Cases: no title with a message recolors the message and drops the container's top
            // margin; a title without a message only drops the margin; both or neither keep the
            // margin.
            tvContent.setTextColor(ResourcesKt.getColorCompat(ColorDimenRes.messageTextColor));
            clearTopMargin(clContent);
        }
        if (hasText(builder.title) && !hasText(builder.message)) {
            clearTopMargin(clContent);
        }
        // Unlike the other binders here, the close listener is attached only when the icon is
        // shown.
        if (builder.isShowCloseIcon) {
            closeIcon.setVisibility(View.VISIBLE);
            closeIcon.setOnClickListener(v -> {
                AppMethodBeat.i(21541);
                if (callback != null) {
                    callback.onDismiss(v, LuxDialogDismissEventSource.CLOSEICON);
                }
                AppMethodBeat.o(21541);
            });
        } else {
            closeIcon.setVisibility(View.GONE);
        }
        AppMethodBeat.o(21538);
    }

    public final void clearTopMargin(View view) {
        AppMethodBeat.i(21540);
        // The cast requires the parent to supply margin layout params, otherwise it throws
        // ClassCastException; setLayoutParams makes the changed margin take effect.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.topMargin = 0;
        view.setLayoutParams(layoutParams);
        AppMethodBeat.o(21540);
    }

    /**
     * True for any non-null, non-empty text; null and zero length both count as empty.
     */
    public final boolean hasText(CharSequence text) {
        AppMethodBeat.i(21539);
        boolean hasText = !TextUtils.isEmpty(text);
        AppMethodBeat.o(21539);
        return hasText;
    }

}
