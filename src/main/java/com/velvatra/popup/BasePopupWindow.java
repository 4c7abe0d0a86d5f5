package com.velvatra.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the app's pop-up windows: a subclass builds its content in onCreateContentView, the
 * window shows it over a dimmed screen at the chosen gravity. Shown in a Dialog window.
 */
public abstract class BasePopupWindow {

    /**
     * Sees each key event first; returning true consumes it.
     */
    public interface KeyEventListener {
        boolean onKeyEvent(KeyEvent event);
    }

    private final Context context;
    private Dialog dialog;
    private boolean outSideDismiss = true;
    private int popupGravity = -1;
    private KeyEventListener keyEventListener;

    public BasePopupWindow(Context context) {
        this.context = context;
    }

    public abstract View onCreateContentView();

    public Context getContext() {
        return context;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null, false);
    }

    public BasePopupWindow setOutSideDismiss(boolean outSideDismiss) {
        this.outSideDismiss = outSideDismiss;
        return this;
    }

    public BasePopupWindow setPopupGravity(int gravity) {
        this.popupGravity = gravity;
        return this;
    }

    public BasePopupWindow setKeyEventListener(KeyEventListener listener) {
        this.keyEventListener = listener;
        return this;
    }

    public void showPopupWindow() {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(onCreateContentView());
            dialog.setOnKeyListener((d, keyCode, event) -> keyEventListener != null && keyEventListener.onKeyEvent(event));
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
                if (popupGravity != -1) {
                    window.setGravity(popupGravity);
                }
            }
        }
        dialog.setCanceledOnTouchOutside(outSideDismiss);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
