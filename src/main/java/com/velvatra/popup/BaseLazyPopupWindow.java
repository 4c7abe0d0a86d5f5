package com.velvatra.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * A BasePopupWindow whose content is created when it is first shown, so the subclass's own
 * fields are set by then.
 */
public abstract class BaseLazyPopupWindow extends BasePopupWindow {

    public BaseLazyPopupWindow(Context context) {
        this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public BaseLazyPopupWindow(Context context, int width, int height) {
        super(context, anchorOf(context), width, height, false);
    }

    public BaseLazyPopupWindow(Fragment fragment, int width, int height) {
        this(fragment.requireActivity(), width, height);
    }

    public BaseLazyPopupWindow(Dialog dialog, int width, int height) {
        super(dialog.getContext(), dialog.getWindow() != null ? dialog.getWindow().getDecorView() : null,
                width, height, false);
    }

    private static android.view.View anchorOf(Context context) {
        android.app.Activity activity = ui.util.ScreenUtils.findActivity(context);
        return activity != null ? activity.getWindow().getDecorView() : null;
    }
}
